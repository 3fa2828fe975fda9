package com.cyveria.MEClient.v40.exception;

/**
 * Exception thrown by the utilities classes
 */
public class UtilitiesException extends GeneralException {
	
	/**
	 * Fixed so serialized instances stay readable across builds with compatible fields.
	 */
	private static final long serialVersionUID = -1477249200913511463L;

	/**
	 * Initializes a {@link UtilitiesException} instance
	 * 
	 * @param message The message description of the error occurred
	 * @param cause The exception causing the failure
	 */
	public UtilitiesException(String message, Throwable cause) {
		// Keeping the cause preserves the underlying failure in the stack trace.
		super(message, cause);
	}
	
	/**
	 * Initializes a {@link UtilitiesException} instance
	 * 
	 * @param message The message description of the error occurred
	 */
	public UtilitiesException(String message) {
		super(message);
	}

}
