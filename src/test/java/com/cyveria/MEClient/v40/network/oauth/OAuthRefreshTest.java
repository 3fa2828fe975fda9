package com.cyveria.MEClient.v40.network.oauth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsOperation;
import com.cyveria.MEClient.v40.registration.getfeatures.RegistrationGetFeaturesOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.cyveria.oauth.OAuthCredentials;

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

    @Test
    public void aListenerThatAsksForCredentialsAgainFromItsCallbackGetsThem() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        AmcRegistration registration = SharedServer.register(user, "retry-device").getRegistrationData().findBySiteId(server.siteId);
        OAuthRequestConfig config = new RegistrationOAuthConfigurator(registration).getConfig();
        OAuthCredentials[] again = new OAuthCredentials[1];

        // As after a service refuses the token: the credentials are invalidated and asked for
        // again, here from the callback of the request that brought them.
        OAuthManager.invalidateCredentials(config);
        SharedServer.call(() -> {
            OAuthManager.requestCredentials(config, (credentials, exception) -> {
                OAuthManager.invalidateCredentials(config);
                OAuthManager.requestCredentials(config, (renewed, failure) -> again[0] = renewed);
            });
            return null;
        });

        assertNotNull(again[0]);
    }
}
