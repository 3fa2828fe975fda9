package com.cyveria.oauth;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * The application should implement this interface to specify the application specific details about the requests sent towards the oauth server
 *
 */
public interface OAuthRequestConfigurator {
	
	/**
	 * 
	 * @param request Request has assigned the headers and query params calculated by the framework. The application may add the specific headers, cookies and query parameters
	 */
	void configureRequest(HttpUriRequest request);
	
	/**
	 * Specifies the behavior of application in case a service call executed with an access token results in an unauthorized access response.
	 */
	void onUnauthorizedAccess();
}
