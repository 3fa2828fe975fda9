package com.cyveria.MEClient.v40.exception;

/**
 * Exception thrown when a network operation fails
 */
public class NetworkException extends GeneralException {
	
	/**
	 * Fixed so serialized instances stay readable across builds with compatible fields.
	 */
	private static final long serialVersionUID = 7538960820099250109L;

	/**
	 * Initializes a {@link NetworkException} instance
	 * 
	 * @param message The message description of the error occurred
	 * @param cause The exception causing the failure
	 */
	public NetworkException(String message, Throwable cause) {
		// Keeping the cause preserves the underlying failure in the stack trace.
		super(message, cause);
	}
	
	/**
	 * Initializes a {@link NetworkException} instance
	 * 
	 * @param errorMessage The message description of the error occurred
	 */
	public NetworkException(String errorMessage) {
		super(errorMessage);
	}

}
