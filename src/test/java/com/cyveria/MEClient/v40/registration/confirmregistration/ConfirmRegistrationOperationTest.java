/*
 * Creates a user with one password and runs ConfirmRegistrationOperation synchronously with
 * another. The operation must fail, with the server's text as the message of its exception's
 * cause.
 */
package com.cyveria.MEClient.v40.registration.confirmregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** Signing in with a wrong password: the registration service's message reaches the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ConfirmRegistrationOperationTest {

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        StandInServer.User user = SharedServer.newUser("secret-2");
        ConfirmRegistrationOperation operation = new ConfirmRegistrationOperation("device-2", user.email, "wrong");
        // Running synchronously makes execute return after the operation has finished, so
        // hasFailed can be read straight away.
        operation.setAsynchronous(false);
        operation.execute();

        assertTrue(operation.hasFailed());
        // The server's message sits one level down, as the cause of the exception the operation
        // reports.
        assertEquals("The e-mail address or password is not correct.", operation.getException().getCause().getMessage());
    }
}
