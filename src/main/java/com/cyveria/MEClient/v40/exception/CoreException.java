package com.cyveria.MEClient.v40.exception;

/**
 * Exception thrown when a base operation fails
 */
public class CoreException extends GeneralException {
	
	/**
	 * Fixed so serialized instances stay readable across builds with compatible fields.
	 */
	private static final long serialVersionUID = -1102139596660609748L;

	/**
	 * Initializes a {@link CoreException} instance
	 * 
	 * @param message The message description of the error occurred
	 * @param cause The exception causing the failure
	 */
	public CoreException(String message, Throwable cause) {
		// Keeping the cause preserves the failing child's exception, as QueueOperation does.
		super(message, cause);
	}
	
	/**
	 * Initializes a {@link CoreException} instance
	 * 
	 * @param message The message description of the error occurred
	 */
	public CoreException(String message) {
		super(message);
	}

}
