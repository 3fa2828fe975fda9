package com.cyveria.MEClient.v40.network;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.oauth.OAuthRequestConfigurator;

/**
 * Abstract class for any network request
 */
public abstract class NetworkRequest<REQUEST_TYPE, RESULT_TYPE, RESPONSE_TYPE> extends Operation {

    /**
     * Public getter for the current request object
     * 
     * @return The request object
     */
    public abstract REQUEST_TYPE getRequest();

    /**
     * Public getter for the result of the current request object
     * 
     * @return The result
     */
    public abstract RESULT_TYPE getResult();

    /**
     * Setter for the response of the request. This response can be modified
     * before the result is passed to {@link NetworkRequest#setResult(Object)}
     * 
     * @param response The response from the request
     */
    public abstract void setResponse(RESPONSE_TYPE response);

    /**
     * This method is called by the request handler at the appropriate time of
     * the current request's execution.
     * 
     * @param result The result to set
     */
    protected abstract void setResult(RESULT_TYPE result);

    /**
     * Called when the request has completed
     */
    @Override
    public abstract void onCompleted();

    // ============
    // ||OAUTH||
    // ============

    private boolean requiresOAuth = false;
    /**
     * May be null. It is kept apart from requiresOAuth and neither setter checks the other, so a
     * request can require OAuth with no configurator set.
     */
    private OAuthRequestConfigurator configurator;

    /**
     * Checks if the current request needs oAuth credentials to be sent
     * 
     * @return True if auth headers are required for this request
     */
    public boolean requiresOAuth() {
        // False unless setRequiresOAuth(true) was called.
        return requiresOAuth;
    }

    /**
     * Sets if the request should be executed with oAuth credentials or not
     * 
     * @param requiresOAuth True if you want to send OAuth credentials
     */
    public void setRequiresOAuth(boolean requiresOAuth) {
        this.requiresOAuth = requiresOAuth;
    }

    /**
     * Gets the oAuth configuration that this request requires to be executed.
     * 
     * @return The oAuth configuration this request needs
     */
    public OAuthRequestConfigurator getOAuthConfigurator() {
        // Null until setOAuthConfigurator is called.
        return configurator;
    }

    /**
     * Sets the configurator that this request requires to execute the oAuth
     * credentials request.
     * 
     * @param configurator The OAuth client configuration to execute this
     *            request with credentials
     */
    public void setOAuthConfigurator(OAuthRequestConfigurator configurator) {
        this.configurator = configurator;
    }
}
