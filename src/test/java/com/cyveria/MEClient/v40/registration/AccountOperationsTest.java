/*
 * Registers a new user and device on the StandInServer from SharedServer, then runs
 * RegistrationInviteOperation through SharedServer.run for a unique address. The operation must
 * not fail, and the server must have recorded the invitation and created a user for that address.
 */
package com.cyveria.MEClient.v40.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.v40.registration.invite.RegistrationInviteOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** Inviting a colleague, which no screen of the app offers, as the operation runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class AccountOperationsTest {

    @Test
    public void anInvitedColleagueGetsAnAccountOnTheSite() throws Exception {
        StandInServer server = SharedServer.get();
        SharedServer.register(SharedServer.newUser("pw"), "account-2");
        // nanoTime keeps the address unique across runs, so a user left on the shared server by an
        // earlier run cannot satisfy the checks.
        String colleague = "invited" + System.nanoTime() + "@example.com";

        RegistrationInviteOperation operation = SharedServer.run(new RegistrationInviteOperation(colleague) {
            // Nothing is done on completion; the test reads the operation's state after run
            // returns.
            @Override
            public void onCompleted() {
            }
        });

        // The exception's text becomes the assertion message when the operation failed.
        assertFalse(String.valueOf(operation.getException()), operation.hasFailed());
        assertTrue(server.invitations().contains(colleague));
        assertTrue(server.user(colleague) != null);
    }
}
