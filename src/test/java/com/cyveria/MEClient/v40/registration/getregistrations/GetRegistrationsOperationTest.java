package com.cyveria.MEClient.v40.registration.getregistrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.v40.network.oauth.OAuthManager;
import com.cyveria.MEClient.v40.registration.AmcFeatureType;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.getfeatures.RegistrationGetFeaturesOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/**
 * The registration details step as the sign-in sequence runs it: the user's registrations, their
 * features (the 4.0 ones through OAuth), the site's configuration and the device's push address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class GetRegistrationsOperationTest {

    @Test
    public void theSiteIsStoredWithItsFeaturesConfigurationAndPushAddress() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");

        AmcRegistration registration = SharedServer.register(user, "details-device").getRegistrationData()
                .findBySiteId(server.siteId);

        assertTrue(registration.getFeatures().isFeatureEnabled(AmcFeatureType.MC_EDIT_STATUS));
        assertNotNull(SiteDatabase.getInstance().findSiteById(server.siteId));
        assertEquals(server.baseUrl() + "Amc/Contacts/",
                PreferenceManager.getInstance().getString(server.siteId, "contact.service.api.url", null));
        assertEquals("snf/android/details-device", server.onPremiseAddress(user.devices().get(0)));
    }

    @Test
    public void oAuthRenewsCredentialsWithTheRefreshToken() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        GetRegistrationsOperation details = SharedServer.register(user, "refresh-device");
        AmcRegistration registration = details.getRegistrationData().findBySiteId(server.siteId);

        // A new sign-in on the device replaces the authorization code the registration holds, so
        // new credentials now come only from the refresh token.
        OAuthManager.invalidateCredentials(new RegistrationOAuthConfigurator(registration).getConfig());
        SharedServer.signIn(user, "pw", "refresh-device");
        RegistrationGetFeaturesOperation features = SharedServer.run(
                new RegistrationGetFeaturesOperation(registration, details.getRegistrationData()));

        assertFalse(String.valueOf(features.getServerErrorMessage()), features.hasFailed());
    }
}
