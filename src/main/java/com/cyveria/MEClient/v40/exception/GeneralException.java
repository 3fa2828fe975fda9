package com.cyveria.MEClient.v40.exception;

/**
 * This exception is thrown when no more exception fit the reason for the error
 */
public class GeneralException extends RuntimeException {
	
	/**
	 * Fixed so serialized instances stay readable across builds with compatible fields.
	 */
	private static final long serialVersionUID = -5968206941330085827L;

	/**
	 * Builds a new {@link GeneralException}. This error is called when we have failed with no specific reason.
	 * 
	 * @param message The message description of the error occurred
	 * @param cause The exception causing the failure
	 */
	public GeneralException(String message, Throwable cause) {
		// As a RuntimeException this needs no throws clause; every exception in this package
		// extends it.
		super(message, cause);
	}
	
	/**
	 * Builds a new {@link GeneralException}. This error is called when we have failed with no specific reason.
	 * 
	 * @param message The message description of the error occurred
	 */
	public GeneralException(String message) {
		super(message);
	}
}
