/*
 * Checked exception wrapping a cause; its detail message comes from the cause's toString.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class ConnectionException extends Exception {
    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
