/*
 * Signs two users in on the shared server, one after the other, and then reads registrations with
 * the stored token. The read mirrors the handler: an ODataNetworkRequest with
 * GetRegistrationsInstruction, its request config and the credentials configurator. Exactly one
 * registration must come back, belonging to the user who signed in last. Its id, email, user id,
 * tenant base URL and OAuth capability must match.
 */
package com.cyveria.MEClient.v40.registration.getregistrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.v40.network.odata.ODataNetworkRequest;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** After sign-in: the registration OData service, read with the registration token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class RegistrationDetailsTest {

    /** What GetRegistrationsHandler does for the token the sign-in stored. */
    private static AmcRegistrationData readRegistrations() {
        // Detaching before the request makes it build its factory from this configuration.
        // Detaching again afterwards leaves none behind for other code.
        EntityContainerFactoryWrapperFactory.detachAll();
        // Both callbacks are empty, since the result is read through getResult after the
        // synchronous execute.
        ODataNetworkRequest<AmcRegistrationData> request = new ODataNetworkRequest<AmcRegistrationData>() {
            @Override
            public void onOperationFailed() {
            }

            @Override
            public void onCompleted() {
            }
        };
        request.setODataInstruction(new GetRegistrationsInstruction());
        request.setServerConfiguration(new GetRegistrationsRequestConfig());
        // The configurator carries the token stored by the most recent sign-in.
        request.setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
        request.setAsynchronous(false);
        request.execute();
        EntityContainerFactoryWrapperFactory.detachAll();
        return request.getResult();
    }

    @Test
    public void theTokenReadsOnlyItsUsersRegistration() throws Exception {
        // The other user signs in first. Because the second sign-in's token does the reading, the
        // server must filter by token instead of listing every registration.
        StandInServer.User other = SharedServer.newUser("pw-other");
        SharedServer.signIn(other, "pw-other", "details-0");
        StandInServer.User user = SharedServer.newUser("pw-details");
        SharedServer.signIn(user, "pw-details", "details-1");

        AmcRegistrationData data = readRegistrations();

        assertEquals(1, data.getRegistrations().size());
        AmcRegistration registration = data.getRegistrations().iterator().next();
        assertEquals(user.registrationId, registration.getId());
        assertEquals(user.email, registration.getEmail());
        assertEquals(user.id, registration.getRegUser().getUserId());
        // The tenant's base URL must be the shared server's own base URL.
        assertEquals(SharedServer.get().baseUrl(), registration.getRegUser().getRegTenant().getBaseUrl());
        assertTrue(registration.isOAuthCapable());
    }
}
