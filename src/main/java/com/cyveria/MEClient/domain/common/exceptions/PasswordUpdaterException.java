/*
 * Checked exception with a message, declared by the password updater gateway.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class PasswordUpdaterException extends Exception {
    public PasswordUpdaterException(String message) {
        super(message);
    }
}
