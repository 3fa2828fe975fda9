package com.cyveria.oauth;

/**
 * Credentials as the OAuth server's JSON reply names them; Gson fills the fields.
 */
class AndroidOAuthCredentials extends OAuthCredentials {

    private String access_token;
    private String expires_in;
    private String refresh_token;

    @Override
    public String getAccessToken() {
        return access_token;
    }

    @Override
    public String getExpiresIn() {
        return expires_in;
    }

    @Override
    public String getRefreshToken() {
        return refresh_token;
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }
}
