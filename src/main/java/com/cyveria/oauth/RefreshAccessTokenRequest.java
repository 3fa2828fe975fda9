/*
 * Builds a form-encoded POST that trades a refresh token for new credentials, then parses the
 * server's reply. The constructor sets URI, body and headers. A RequestExecutor sends the request
 * and stores the raw reply through setResponse, after which getNewCredentials turns that reply
 * into credentials.
 */
package com.cyveria.oauth;

import java.net.URLEncoder;

public class RefreshAccessTokenRequest implements OAuthRequest {
	
	private String body;

	private String response;

	private String uri;

	/**
	 * Prefix for every log line of this request, made from a fixed label and
	 * CommunicationManager.nextRequestId().
	 */
	private String id = "RefreshAccessToken:" + CommunicationManager.nextRequestId();

	private Header[] headers = null;

	private OAuthCredentials credentials;

	public RefreshAccessTokenRequest(OAuthServerParameters params, OAuthCredentials validCredentials) {
		Configuration.logger.info("[" + this.id + "] Created");
		// Must be set before createBody runs, because createBody reads the refresh token from it.
		this.credentials = validCredentials;
		createUri(params);
		createBody(params);
		createHeaders(params);
		Configuration.logger.info("[" + this.id + "] Initialized");
	}

	private void createHeaders(OAuthServerParameters params) {
		// Without an access token, only Content-Type and Accept are sent; with one, a third Bearer
		// Authorization header is added.
		if(null == params.getAccessToken()) {
			this.headers = new Header[2];
		}
		else {
			this.headers = new Header[3];
			this.headers[2] = Utils.createAuthorizationHeader(params.getAccessToken());
		}
		this.headers[0] = new Header("Content-Type", "application/x-www-form-urlencoded");
		this.headers[1] = new Header("Accept", "application/json");
		
	}

	private void createUri(OAuthServerParameters params) {
		try {
			// A non-blank full URL takes priority. Otherwise the base URL and path are joined with
			// a single slash: base "a/" and path "/token" give "a/token".
			if (params.getFullUrl() != null && params.getFullUrl().trim().length() > 0) {
				this.uri = params.getFullUrl();
			} else {
				this.uri = Utils.appendUrl(params.getBaseUrl(), params.getRefreshTokenParams().getUrlPath());
			}
		} catch (Exception e) {
			throw new OAuthException("Failed to construct request URI", e);
		}
	}

	private void createBody(OAuthServerParameters params) {
		try {
			if(credentials != null) {
				// Each name and value is URL-encoded as UTF-8 and joined with "&", which matches
				// the form-urlencoded Content-Type header.
				this.body = URLEncoder.encode("grant_type", "UTF-8") + "="
				+ URLEncoder.encode(params.getRefreshTokenParams().getGrantType(), "UTF-8") + "&"
				+ URLEncoder.encode("client_id", "UTF-8") + "="
				+ URLEncoder.encode(params.getRefreshTokenParams().getClientId(), "UTF-8") + "&"
				+ URLEncoder.encode("client_secret", "UTF-8") + "="
				+ URLEncoder.encode(params.getRefreshTokenParams().getClientSecret(), "UTF-8") + "&"
				+ URLEncoder.encode("refresh_token", "UTF-8") + "="
				+ URLEncoder.encode(this.credentials.getRefreshToken(), "UTF-8");
				Configuration.logger.info("[" + this.id + "] Body built");
				
			} else {
				// The catch below also wraps this exception, so callers see the create-body
				// message with this one as its cause.
				throw new OAuthException("No expired credentials passed");
			}
			
		} catch (Exception e) {
			throw new OAuthException("Failed to create " + this.id + " body", e);
		}
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getId() {
		return this.id;
	}

	public String getUri() {
		return this.uri;
	}

	public String getResponse() {
		return this.response;
	}

	public String getBody() {
		return this.body;
	}

	public OAuthCredentials getNewCredentials() {
		try {
			// Needs the response to have been set by the executor first; any parse or validation
			// failure is rethrown as an OAuthException.
			OAuthCredentials credentials = Configuration.jsonParser.parseCredentialsResponse(this.response);
			if(credentials.getAccessToken() == null || credentials.getAccessToken().trim().length() == 0) {
				throw new OAuthException("The credentials received are invalid");
			}

			// Expiry counts from the moment the response is parsed, not from when the request was
			// sent.
			credentials.updateExpirationTime();
			// keep the refresh token of the previous credentials unless the server issued a new one
			if(credentials.getRefreshToken() == null || credentials.getRefreshToken().trim().length() == 0) {
				credentials.setRefreshToken(this.credentials.getRefreshToken());
			}
			Configuration.logger.info("[" + this.id + "] Credentials updated");
			Utils.printCredentials(credentials);
			return credentials;
		} catch (Exception e) {
			throw new OAuthException("Failed to parse " + this.id + " response", e);
		}
	}

	public Header[] getHeaders() {
		return this.headers;
	}

	/**
	 * This request uses POST
	 */
	public int getMethod() {
		return 1;
	}

}
