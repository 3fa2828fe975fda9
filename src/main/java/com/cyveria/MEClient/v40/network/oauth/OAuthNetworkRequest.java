/*
 * Operation describing an oAuth credentials request: it carries the request configuration and any
 * old credentials, and stores the credentials it receives as both its response and its result.
 */
package com.cyveria.MEClient.v40.network.oauth;

import com.cyveria.MEClient.v40.network.NetworkRequest;
import com.cyveria.oauth.OAuthCredentials;

public abstract class OAuthNetworkRequest extends NetworkRequest<Void, OAuthCredentials, OAuthCredentials> {

    private OAuthRequestConfig<Void> configuration;
    private OAuthCredentials oldCredentials;
    private OAuthCredentials credentials;

    public OAuthNetworkRequest() {
        super();
        setRetryCount(0);
    }

    @Override
    public Void getRequest() {
        // oAuth requests have no request object
        return null;
    }

    @Override
    public OAuthCredentials getResult() {
        return credentials;
    }

    @Override
    protected void setResult(OAuthCredentials result) {
        this.credentials = result;
    }

    public void setOldCredentials(OAuthCredentials oldCredentials) {
        this.oldCredentials = oldCredentials;
    }
    
    /**
     * OAuthRequestHandler makes a refresh call when this is non-null, otherwise a new credentials
     * request.
     */
    OAuthCredentials getOldCredentials() {
        return oldCredentials;
    }

    @Override
    public void setResponse(OAuthCredentials response) {
        this.credentials = response;
    }

    @Override
    public boolean hasFailed() {
        // Failure depends only on the exception; a null result without an exception still counts
        // as success.
        return getException() != null;
    }

    public void setConfiguration(OAuthRequestConfig configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean onRetry() {
        return true;
    }

    public OAuthRequestConfig getConfiguration() {
        return configuration;
    }

}
