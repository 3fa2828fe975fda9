package com.cyveria.oauth;

/**
 * Where and how to ask an OAuth server for credentials: the server's base URL (or a full URL that
 * replaces base URL and path), an optional bearer token for the requests, and one parameter group
 * per request: auth code, access token and refresh token. Text parameters start empty, as the
 * requests form-encode every one of them.
 */
public class OAuthServerParameters {

    private final String baseUrl;
    private String fullUrl;
    private String accessToken;
    private final AuthcodeParams authcodeParams = new AuthcodeParams();
    private final AccessTokenParams accessTokenParams = new AccessTokenParams();
    private final RefreshTokenParams refreshTokenParams = new RefreshTokenParams();

    public OAuthServerParameters(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    /**
     * Bearer token sent with the requests to the OAuth server; null sends none.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public AuthcodeParams getAuthcodeParams() {
        return authcodeParams;
    }

    public AccessTokenParams getAccessTokenParams() {
        return accessTokenParams;
    }

    public RefreshTokenParams getRefreshTokenParams() {
        return refreshTokenParams;
    }

    /**
     * The auth code request: GET urlPath?username=..&password=..&client=..&scope=..
     */
    public static class AuthcodeParams {
        private String urlPath = "";
        private String client = "";
        private String scope = "";

        public String getUrlPath() {
            return urlPath;
        }

        public String getClient() {
            return client;
        }

        public String getScope() {
            return scope;
        }
    }

    /**
     * The token request trading an auth code for credentials.
     */
    public static class AccessTokenParams {
        private String urlPath = "";
        private String grantType = "authorization_code";
        private String clientId = "";
        private String clientSecret = "";
        private String redirect_url = "";
        private String scope = "";

        public String getUrlPath() {
            return urlPath;
        }

        public void setUrlPath(String urlPath) {
            this.urlPath = urlPath;
        }

        public String getGrantType() {
            return grantType;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getScope() {
            return scope;
        }
    }

    /**
     * The token request trading a refresh token for a new access token.
     */
    public static class RefreshTokenParams {
        private String urlPath = "";
        private String grantType = "refresh_token";
        private String clientId = "";
        private String clientSecret = "";

        public String getUrlPath() {
            return urlPath;
        }

        public void setUrlPath(String urlPath) {
            this.urlPath = urlPath;
        }

        public String getGrantType() {
            return grantType;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }
    }
}
