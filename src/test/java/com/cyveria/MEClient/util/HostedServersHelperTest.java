/*
 * Checks that ApplicationConfiguration.getValue gives the first hosted server for CORE_URL while
 * no setting names another. It also checks that the self-registration form URL starts with that
 * same address, and that a global string stored under CORE_URL then takes over.
 */
package com.cyveria.MEClient.util;

import static org.junit.Assert.assertEquals;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostedServersHelperTest {

    @Test
    public void coreUrlDefaultsToTheFirstHostedServerUntilTheSettingNamesAnother() {
        assertEquals("http://localhost/", ApplicationConfiguration.getValue(ApplicationConfiguration.CORE_URL));
        assertEquals("http://localhost/", PreferenceManager.getInstance()
                .getGlobalString(ApplicationConfiguration.SELF_REGISTRATION_FORM_URL, null));

        // Setting the global string under the CORE_URL key is enough for getValue to return it on
        // the next call.
        PreferenceManager.getInstance().setGlobalString(ApplicationConfiguration.CORE_URL, "http://core.test/");
        assertEquals("http://core.test/", ApplicationConfiguration.getValue(ApplicationConfiguration.CORE_URL));
    }
}
