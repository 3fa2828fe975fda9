package com.cyveria.MEClient.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** A forgotten password: a one-time password is sent, and with it a new password is set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class PasswordResetTest {

    private static <T extends com.cyveria.MEClient.v40.core.Operation> T run(T operation) {
        operation.setAsynchronous(false);
        operation.execute();
        return operation;
    }

    @Test
    public void theOneTimePasswordSetsANewPasswordAndAWrongOneIsRefused() throws Exception {
        StandInServer.User user = SharedServer.newUser("forgotten");

        assertFalse(run(new OtpForgotPasswordOperation(user.email)).hasFailed());
        assertNotNull(user.oneTimePassword());

        ForgotPasswordOperation wrong = run(new ForgotPasswordOperation(user.email, "new-password", "000000x"));
        assertTrue(wrong.hasFailed());
        assertEquals("The one-time password is not correct.", wrong.getServerMessage());

        assertFalse(run(new ForgotPasswordOperation(user.email, "new-password", user.oneTimePassword())).hasFailed());
        SharedServer.signIn(user, "new-password", "reset-1");
    }
}
