/*
 * Credentials that carry only a refresh token, with no access token; passed as old credentials,
 * they make OAuthRequestHandler issue a refresh call.
 */
package com.cyveria.MEClient.v40.network.oauth;

import com.cyveria.oauth.OAuthCredentials;

class OAuthRefreshCredentials extends OAuthCredentials {

    private String refreshToken;
    
    OAuthRefreshCredentials(String refreshToken) {
        this.refreshToken = refreshToken;
    }
    
    /**
     * Ignored, so the token given at construction stays fixed.
     */
    @Override
    public void setRefreshToken(String refreshToken) {
        // do nothing
    }
    
    @Override
    public String getRefreshToken() {
        return refreshToken;
    }
    
    @Override
    public String getAccessToken() {
        return null;
    }
    
    @Override
    public String getExpiresIn() {
        return "0";
    }
}
