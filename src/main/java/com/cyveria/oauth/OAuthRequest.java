package com.cyveria.oauth;

/**
 * Contract for requests run by RequestExecutor, which stores the reply through setResponse.
 */
interface OAuthRequest {
	
	void setResponse(String response);
	
	String getId();
	
	String getUri();
	
	String getResponse();
	
	String getBody();
	
	Header[] getHeaders();
	
	/**
	 * @return 1 for POST, any other value for GET
	 */
	int getMethod();
}
