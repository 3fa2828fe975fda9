package com.cyveria.MEClient.util;

/**
 * The user is registered with no site.
 */
public class NoSitesException extends Exception {
	public NoSitesException(String message) {
		super(message);
	}
}
