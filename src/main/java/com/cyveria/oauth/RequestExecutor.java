package com.cyveria.oauth;

/**
 * The request executor will get the oAuth URI and parameters and executes this request (by doing a POST or GET under the hood). The application must implement this functionality.
 *
 */
public interface RequestExecutor {
	/**
	 * Execute a request towards the authentication server. 
	 * The URI of the server can be obtained by calling OAuthRequest.getUri().
	 * If the request is performing an HTTP POST operation (OAuthRequest.getMethod() == 1), the adapter should add the contents of the body returned by OAuthRequest.getBody() to the HTTP POST request.
	 * The headers passed in the OAuthRequest.getHeaders() should be added to the request.
	 * On successful execution, response data should be stored inside the request by calling OAuthRequest.setResponse
	 * 
	 * @param request OAuth request to be executed.
	 */
	void executeRequest(OAuthRequest request);
}
