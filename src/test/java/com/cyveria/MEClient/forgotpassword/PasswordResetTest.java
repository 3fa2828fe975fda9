package com.cyveria.MEClient.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** A password reset with a wrong one-time password fails with the server's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class PasswordResetTest {

    @Test
    public void aWrongOneTimePasswordIsRefusedWithTheServersMessage() throws Exception {
        // The user is created with the password forgotten, which the last assertion expects to
        // survive.
        StandInServer.User user = SharedServer.newUser("forgotten");
        OtpForgotPasswordOperation otp = new OtpForgotPasswordOperation(user.email);
        // Turning off asynchronous mode makes execute finish before the next step starts.
        otp.setAsynchronous(false);
        otp.execute();

        // 000000x cannot match any code the server issued, so the reset must be refused.
        ForgotPasswordOperation wrong = new ForgotPasswordOperation(user.email, "new-password", "000000x");
        wrong.setAsynchronous(false);
        wrong.execute();

        assertTrue(wrong.hasFailed());
        assertEquals("The one-time password is not correct.", wrong.getServerMessage());
        assertEquals("forgotten", user.password);
    }
}
