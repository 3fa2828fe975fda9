package com.cyveria.MEClient.v40.network.oauth;

import static org.junit.Assert.assertFalse;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsOperation;
import com.cyveria.MEClient.v40.registration.getfeatures.RegistrationGetFeaturesOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** OAuth for a registered device: new credentials come from the refresh token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class OAuthRefreshTest {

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
