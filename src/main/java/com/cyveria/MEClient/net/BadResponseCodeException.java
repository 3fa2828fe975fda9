/*
 * Exception for an HTTP status code the clients do not accept, holding the code and its reason
 * phrase. Its message is left null, so callers read getResponseCode and getReason.
 */
package com.cyveria.MEClient.net;

import java.io.IOException;

public class BadResponseCodeException extends IOException {

	private static final long serialVersionUID = 6545891640595453020L;

	public BadResponseCodeException(final int responseCode, final String errorReason) {
		super();
		this.responseCode = responseCode;
		this.errorReason  = errorReason;
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public String getReason() {
		return errorReason;
	}
		
	private int     responseCode;
	private String  errorReason;
	
}
