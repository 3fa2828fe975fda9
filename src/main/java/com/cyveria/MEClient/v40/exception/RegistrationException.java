package com.cyveria.MEClient.v40.exception;

/**
 * Exception thrown on registration errors
 */
public class RegistrationException extends GeneralException {
	
	/**
	 * Fixed so serialized instances stay readable across builds with compatible fields.
	 */
	private static final long serialVersionUID = 3656320233996049841L;

	/**
	 * Initializes a {@link RegistrationException} instance
	 * 
	 * @param message The message description of the error occurred
	 * @param cause The exception causing the failure
	 */
	public RegistrationException(String message, Throwable cause) {
		// Keeping the cause preserves the underlying failure in the stack trace.
		super(message, cause);
	}
	
	/**
	 * Initializes a {@link RegistrationException} instance
	 * 
	 * @param message The message description of the error occurred
	 */
	public RegistrationException(String message) {
		super(message);
	}

}
