/*
 * Runnable that performs one refresh: it builds a RefreshAccessTokenRequest, has the configured
 * executor fill in the response, then reports either the parsed credentials or the failure to the
 * listener through CommunicationManager.
 */
package com.cyveria.oauth;

class RefreshAccessTokenTask implements Runnable {
	
	private OAuthServerParameters params;
	private OAuthListener listener;
	private OAuthCredentials credentials;
	
	public RefreshAccessTokenTask(OAuthServerParameters params, OAuthListener listener, OAuthCredentials validCredentials) {
		this.params = params;
		this.listener = listener;
		this.credentials = validCredentials;
	}
	
	@Override
	public void run () {
		try {
			Configuration.logger.info("Refresh oAuth Credentials task started");
			RefreshAccessTokenRequest request = new RefreshAccessTokenRequest(params, credentials);
			Configuration.requestExecutor.executeRequest(request);
			// If the response is invalid, getNewCredentials throws, and the listener receives null
			// credentials plus that exception instead.
			CommunicationManager.fireListener(listener, request.getNewCredentials(), null);
			Configuration.logger.info("Refresh oAuth Credentials task ended");
		} catch (OAuthException e) {
			Configuration.logger.error("Failed to refresh user credentials", e);
			CommunicationManager.fireListener(listener, null, e);
		}
	}

}
