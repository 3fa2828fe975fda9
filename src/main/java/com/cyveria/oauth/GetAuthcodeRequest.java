/*
 * Builds the GET request that asks the server for an auth code using a username, optional
 * password, client and scope passed as query parameters. The constructor takes a sequential id,
 * builds the URI (which validates the username) and then the headers; after execution the executor
 * hands the reply to setResponse, which reduces it to a plain string through
 * Configuration.jsonParser. GetUserCredentialsTask then reads that string back through getResponse
 * as the auth code.
 */
package com.cyveria.oauth;

import java.net.URLEncoder;

/**
 * AuthCode request handler
 * 
 * 
 */
class GetAuthcodeRequest implements OAuthRequest {

    private String id;
    private String uri;
    private String response;
    private Header[] headers = null;

    public GetAuthcodeRequest(OAuthServerParameters params, String username,
            String password) {
        this.id = "GetAuthcodeRequest:" + CommunicationManager.nextRequestId();

        Configuration.logger.info("[" + this.id + "] Created");

        this.createUri(params, username, password);
        this.createHeaders(params);

        Configuration.logger.info("[" + this.id + "] Initialized");
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getBody() {
        // Always null, which keeps the executor from opening an output stream for this GET.
        return null;
    }

    @Override
    public void setResponse(String response) {
        // The reply is expected to be a bare JSON string; with the Android parser a reply of "abc"
        // including quotes is stored as abc, and a reply that is not valid JSON makes the parser
        // throw.
        this.response =  Configuration.jsonParser.parseJsonString(response);
        
        Configuration.logger.info("[" + this.id + "] Formatted response - " + this.response);
    }

    @Override
    public String getResponse() {
        return this.response;
    }

    @Override
    public int getMethod() {
        return Constants.RequestMethod.GET;
    }

    @Override
    public Header[] getHeaders() {
        return this.headers;
    }

    /**
     * Create the header for the get Authcode
     * 
     * @param params
     *            oAuth parameters
     */
    private void createHeaders(OAuthServerParameters params) {
        // One header without an access token, two with one; the Authorization header is at index 1
        // after Content-Type.
        if (params.getAccessToken() == null) {
            this.headers = new Header[1];
        } else {
            this.headers = new Header[2];
            this.headers[1] = Utils.createAuthorizationHeader(params
                    .getAccessToken());
        }

        this.headers[0] = new Header("Content-Type", "text/plain");
    }

    /**
     * Create request URI for the Authcode request
     * 
     * @param params
     *            oAuth parameters
     */
    private void createUri(OAuthServerParameters params, String username,
            String password) {
        // Checked before the try block, so a blank username surfaces as this OAuthException
        // directly rather than the wrapped build failure.
        if (username == null || username.trim().length() == 0) {
            throw new OAuthException("Username cannot be empty string");
        }

        try {
            String baseUri = "";

            if (params.getFullUrl() != null &&
                    params.getFullUrl().trim().length() > 0) {
                baseUri = params.getFullUrl();
            } else {
                baseUri = Utils.appendUrl(params.getBaseUrl(), params.getAuthcodeParams()
                        .getUrlPath());
            }

            StringBuilder url = new StringBuilder(baseUri);
            url.append("?");

            url.append(
                    URLEncoder.encode(Constants.GetAuthCode.USERNAME,
                            Constants.URL_ENCODING)).append("=")
                    .append(URLEncoder.encode(username, Constants.URL_ENCODING))
                    .append("&");

            // A null password drops the pair altogether, while an empty password still adds
            // password= with no value.
            if (password != null) {
                url.append(
                        URLEncoder.encode(Constants.GetAuthCode.PASSWORD,
                                Constants.URL_ENCODING)).append("=")
                        .append(URLEncoder.encode(password, Constants.URL_ENCODING))
                        .append("&");
            }

            url.append(
                    URLEncoder.encode(Constants.GetAuthCode.CLIENT,
                            Constants.URL_ENCODING)).append("=")
                    .append(URLEncoder.encode(params.getAuthcodeParams().getClient(),
                            Constants.URL_ENCODING)).append("&");

            url.append(
                    URLEncoder.encode(Constants.GetAuthCode.SCOPE,
                            Constants.URL_ENCODING)).append("=")
                    .append(URLEncoder.encode(params.getAuthcodeParams().getScope(),
                            Constants.URL_ENCODING));

            this.uri = url.toString();

            Configuration.logger.info("[" + this.id + "] Uri created");
        } catch (Throwable t) {
            throw new OAuthException("Failed to build " + this.id + " request URI",
                    t);
        }
    }
}
