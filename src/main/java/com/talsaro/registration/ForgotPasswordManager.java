package com.talsaro.registration;

import com.cyveria.MEClient.Preferences.PreferenceManager;

/**
 * Paces the emails that reset a password: after a code was sent (the time ForgotPasswordActivity
 * stores as KEY_OTP_TIME) another may be asked for only once five minutes have passed.
 */
public class ForgotPasswordManager {

    private static final long RESEND_WAIT_MILLIS = 5 * 60 * 1000L;

    public static boolean isResendRegEmailLinkEnabled() {
        return getMinutesToWaitForResendRegistrationEmail() == 0;
    }

    /**
     * Whole minutes, rounded up, until another email may be sent; 0 when it may be sent now.
     */
    public static long getMinutesToWaitForResendRegistrationEmail() {
        long sentAt = PreferenceManager.getInstance().getGlobalLong("KEY_OTP_TIME", 0L);
        long left = sentAt + RESEND_WAIT_MILLIS - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + 59999) / 60000;
    }
}
