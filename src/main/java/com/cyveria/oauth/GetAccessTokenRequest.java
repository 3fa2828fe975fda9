/*
 * Builds a form-encoded POST that exchanges an auth code (or, without one, only the client data)
 * for OAuth credentials, then parses and checks the server reply. The constructor draws a
 * sequential id from CommunicationManager and fills uri, body and headers in that order; the
 * executor later reads getUri, getMethod, getHeaders and getBody and passes the reply text to
 * setResponse, which fills credentials for getCredentials. Configuration.logger and
 * Configuration.jsonParser must be set before use.
 */
package com.cyveria.oauth;

import java.net.URLEncoder;

public class GetAccessTokenRequest implements OAuthRequest {
	

    private final String id;
    private String uri;
    private String body;
    private String response;
    private Header[] headers = null;
    private OAuthCredentials credentials;

    public GetAccessTokenRequest(OAuthServerParameters params)
    {
        this(params, null);
    }

    public GetAccessTokenRequest(OAuthServerParameters params, String authCode)
    {
        // Ids take the form GetAccessTokenRequest:N, with N from a synchronized counter shared
        // with other request types, so log lines from concurrent requests can be told apart.
        this.id = "GetAccessTokenRequest:" + CommunicationManager.nextRequestId();

        Configuration.logger.info("[" + this.id + "] Created");

        this.createUri(params);
        this.createBody(authCode, params);
        this.createHeaders(params);

        Configuration.logger.info("[" + this.id + "] Initialized");
    }

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getUri() {
		return this.uri;
	}

	@Override
	public String getBody() {
		return this.body;
	}

	@Override
	public void setResponse(String response)
	{
		this.response = response;

        try {
            // With the Android parser an empty reply gives null, and the getAccessToken call below
            // then throws, which the catch turns into a parse failure.
            this.credentials =  Configuration.jsonParser.parseCredentialsResponse(response);

            // A token that is null or only whitespace is rejected; the resulting OAuthException is
            // itself caught below and wrapped in the generic parse-failure exception.
            if (credentials.getAccessToken() == null ||
            		credentials.getAccessToken().trim().length() == 0)
            {
            	throw new OAuthException("The credentials received are invalid");
            }

            // Runs only once the token has passed the check, so expiry is set just for credentials
            // that will be kept.
            credentials.updateExpirationTime();

            Configuration.logger.info("[" + this.id + "] Credentials Obtained");
            Utils.printCredentials(credentials);
        } catch (Exception e) {
            throw new OAuthException("Failed to parse " + this.id + " response", e);
        }
	}

	@Override
	public String getResponse() {
		return this.response;
	}

	@Override
	public int getMethod() {
		return Constants.RequestMethod.POST;
	}

	@Override
	public Header[] getHeaders() {
		return headers;
	}

    public OAuthCredentials getCredentials()
    {
    	return this.credentials;
    }

    private void createHeaders(OAuthServerParameters params)
    {
    	// Two headers without an existing access token, three with one; the Authorization header,
    	// when present, sits at index 2 after Content-Type and Accept.
    	if (params.getAccessToken() == null)
    	{
    		this.headers = new Header[2];
    	}
    	else
    	{
	    	this.headers = new Header[3];
	    	this.headers[2] = Utils.createAuthorizationHeader(params.getAccessToken());
    	}

    	this.headers[0] = new Header("Content-Type", "application/x-www-form-urlencoded");
    	this.headers[1] = new Header("Accept", "application/json");
    }

    private void createUri(OAuthServerParameters params)
    {
    	try
    	{
    		// A non-blank full URL takes precedence; otherwise the base URL is joined with the
    		// token path. Any failure here becomes an OAuthException without its cause.
    		if (params.getFullUrl() != null &&
                    params.getFullUrl().trim().length() > 0)
    		{
    			this.uri = params.getFullUrl();
    		}
    		else
    		{
	    		this.uri = Utils.appendUrl(params.getBaseUrl(),
	    				params.getAccessTokenParams().getUrlPath());
    		}
    	}
    	catch (Throwable t)
        {
            throw new OAuthException("Failed to construct request URI");
        }
    }

    private void createBody(String authCode, OAuthServerParameters params) {
        try {
        	// Each name and value goes through URLEncoder, so for example a scope of read write
        	// becomes scope=read+write.
        	StringBuilder nameValuePairs = new StringBuilder();

        	// grant_type=...&code=...&client_id=...&client_secret=...
            // &redirect_uri=...&scope=...

        	nameValuePairs.append(URLEncoder.encode(Constants.GetAccessToken.GRANT_TYPE, Constants.URL_ENCODING))
        			.append("=")
        			.append(URLEncoder.encode(params.getAccessTokenParams().getGrantType(), Constants.URL_ENCODING))
        			.append("&");

        	// The code pair is left out entirely when no auth code was given, so the body starts
        	// grant_type=...&client_id=...
        	if (authCode != null)
        	{
	        	nameValuePairs.append(URLEncoder.encode(Constants.GetAccessToken.CODE, Constants.URL_ENCODING))
		        	.append("=")
		        	.append(URLEncoder.encode(authCode, Constants.URL_ENCODING))
		        	.append("&");
        	}

        	// URLEncoder throws on a null value, so a missing client id, secret, redirect URL or
        	// scope ends in the OAuthException thrown from the catch below.
        	nameValuePairs.append(URLEncoder.encode(Constants.GetAccessToken.CLIENT_ID, Constants.URL_ENCODING))
        			.append("=")
        			.append(URLEncoder.encode(params.getAccessTokenParams().getClientId(), Constants.URL_ENCODING))
        			.append("&")
        			.append(URLEncoder.encode(Constants.GetAccessToken.CLIENT_SECRET, Constants.URL_ENCODING))
        			.append("=")
        			.append(URLEncoder.encode(params.getAccessTokenParams().getClientSecret(), Constants.URL_ENCODING))
        			.append("&")
        			.append(URLEncoder.encode(Constants.GetAccessToken.REDIRECT_URI, Constants.URL_ENCODING))
        			.append("=")
        			.append(URLEncoder.encode(params.getAccessTokenParams().getRedirect_url(), Constants.URL_ENCODING))
        			.append("&")
        			.append(URLEncoder.encode(Constants.GetAccessToken.SCOPE, Constants.URL_ENCODING))
        			.append("=")
        			.append(URLEncoder.encode(params.getAccessTokenParams().getScope(), Constants.URL_ENCODING));

            this.body = nameValuePairs.toString();

            Configuration.logger.info("[" + this.id + "] Body built");
        } catch (Exception e) {
            throw new OAuthException("Failed to create " + this.id + " body", e);
        }
    }


}
