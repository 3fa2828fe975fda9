/*
 * Subclass of Error carrying a message and an optional cause, so catch blocks for Exception do not
 * catch it.
 */
package com.cyveria.oauth;

public class ServiceConfigurationError extends Error {

	private static final long serialVersionUID = 74132770414881L;

	public ServiceConfigurationError(String message) {
		super(message);
	}

	public ServiceConfigurationError(String message, Throwable cause) {
		super(message, cause);
	}

}
