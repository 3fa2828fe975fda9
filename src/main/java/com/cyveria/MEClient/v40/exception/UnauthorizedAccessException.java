package com.cyveria.MEClient.v40.exception;

/**
 * Thrown when client tries to access the server without proper authorization.
 */
public class UnauthorizedAccessException extends GeneralException {
	
	private static final long serialVersionUID = 8509054572518722193L;

	/**
	 * Only a message constructor; no variant takes a cause.
	 */
	public UnauthorizedAccessException(String message) {
		super(message);
	}

}
