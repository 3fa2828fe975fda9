package com.cyveria.oauth;

/**
 * Interface for callback listener for oAuth request completion.
 */
public interface OAuthListener {
	
	/**
	 * This function will get called by the framework when an authentication request finished processing. If everything went well, credentials will be set and exception will be null. If not, credentials will be null and a non-null exception object should be checked to see the reason of failure.
	 * 
	 * @param credentials Credentials retrieved from the server
	 * @param exception Exception class in case something went wrong
	 */
	void onRequestCompleted(OAuthCredentials credentials, OAuthException exception);
}
