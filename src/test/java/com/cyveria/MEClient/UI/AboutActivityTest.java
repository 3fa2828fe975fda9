/*
 * Checks that the about screen shows the configured core_url value, and that tapping the logo
 * seven times turns detailed logging on and an eighth tap turns it off again.
 */
package com.cyveria.MEClient.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class AboutActivityTest {

    @Test
    public void theScreenNamesTheServerAndSevenTapsOnTheLogoTurnOnDetailedLogging() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is read from ApplicationConfiguration, so the test holds for whatever
        // URL the build configures.
        assertEquals(ApplicationConfiguration.getValue("core_url"),
                ((TextView) about.findViewById(R.id.textview_hosted_core_url)).getText().toString());
        // Logging has to start off, or the seven taps below would prove nothing.
        assertFalse(ApplicationConfiguration.isLoggingEnabled());

        for (int i = 0; i < 7; i++) {
            about.findViewById(R.id.logo).performClick();
        }
        assertTrue(ApplicationConfiguration.isLoggingEnabled());
        // The eighth tap shows that further taps switch logging off again rather than leaving it
        // on.
        about.findViewById(R.id.logo).performClick();
        assertFalse(ApplicationConfiguration.isLoggingEnabled());
    }
}
