/*
 * Unchecked OAuth failure; the two-argument constructor stores its cause in a private field that
 * getCause returns.
 */
package com.cyveria.oauth;

public class OAuthException extends RuntimeException {

	private static final long serialVersionUID = 2393221217751948091L;

	private Throwable cause;
	
	public OAuthException(String message, Throwable cause)
	{
		this(message);
		this.cause = cause;
	}
	
	public OAuthException(String message) {
		super(message);
	}
	
	public Throwable getCause()
	{
		return cause;
	}
}
