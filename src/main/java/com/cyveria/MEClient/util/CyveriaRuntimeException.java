package com.cyveria.MEClient.util;

/**
 * Unchecked failure the app can't recover from where it happens.
 */
public class CyveriaRuntimeException extends RuntimeException {
	public CyveriaRuntimeException(String message) {
		super(message);
	}
}
