/*
 * Platform hook turning server JSON into credentials or a plain string.
 */
package com.cyveria.oauth;

public interface JsonParser {
	public OAuthCredentials parseCredentialsResponse(String response);
	
	public String parseJsonString(String response);
}
