/*
 * The message is the given text followed directly by the cause's toString().
 */
package com.cyveria.MEClient.Registration;

public class DeviceConfirmationException extends Exception {

	public DeviceConfirmationException(String message, Exception innerException) {
		super( message + innerException.toString() );
	}

}
