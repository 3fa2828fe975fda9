package com.cyveria.MEClient.forgotpassword;

/**
 * The make-up rule of a new password; its length and the absence of spaces and of the user name
 * are checked by the callers before it.
 */
public class PasswordUtil {

    /**
     * True when the password holds at least one upper-case letter, one lower-case letter and one
     * digit.
     */
    public static boolean passwordValidate(String password) {
        boolean upper = false, lower = false, digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            upper |= Character.isUpperCase(c);
            lower |= Character.isLowerCase(c);
            digit |= Character.isDigit(c);
        }
        return upper && lower && digit;
    }
}
