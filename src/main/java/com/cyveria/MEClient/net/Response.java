package com.cyveria.MEClient.net;

/**
 * Base for responses from the server. Holds keys that apply to
 * more than one request.
 */
public abstract class Response {

	/**
	 * Key names for the server's response code and description, shared by responses.
	 */
	public static final String KEY_RESPONSE_CODE = "ResponseCode";
	
	public static final String KEY_RESPONSE_DESCRIPTION = "ResponseDescription";

}
