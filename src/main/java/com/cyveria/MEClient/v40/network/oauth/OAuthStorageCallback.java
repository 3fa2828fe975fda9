package com.cyveria.MEClient.v40.network.oauth;

import com.cyveria.oauth.OAuthCredentials;

/**
 * Callback interface for storing oAuth credentials when requested.
 */
public interface OAuthStorageCallback {

    /**
     * The callback called when new credentials are retrieved.
     * 
     * @param newCredentials The new credentials to store
     */
    public void onStoreCredentials(OAuthCredentials newCredentials);
    
    /**
     * Gets the refresh token from the intended storage of the callback implementation. If none
     * is available in storage, then null should be returned.
     * 
     * @return The stored refresh token
     */
    public String getRefreshToken();
}
