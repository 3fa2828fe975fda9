/*
 * Checked exception that adds no state, message or constructors of its own.
 */
package com.cyveria.MEClient.net.exception;

public class UnauthorizedException extends Exception {

    private static final long serialVersionUID = 6506279689395066093L;

}
