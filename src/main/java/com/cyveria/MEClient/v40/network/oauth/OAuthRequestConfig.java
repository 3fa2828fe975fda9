package com.cyveria.MEClient.v40.network.oauth;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.cyveria.oauth.OAuthServerParameters;

import java.util.UUID;

/**
 * This class is simply a configurator for an oAuth credentials request. It holds different
 * options accessible through its available methods.
 * 
 * @param <REQUEST_TYPE> The type of body of the object request
 */
public class OAuthRequestConfig<REQUEST_TYPE> extends StandardRequestConfig<REQUEST_TYPE> {

    // ===================
    // ||BASE PARAMETERS||
    // ===================

    private OAuthRequestConfigurator registrationUpdateOAuthConfigurator;

    /**
     * Must be set before any request: OAuthManager reads its base URL for every log line, and the
     * handler builds the client from it.
     */
    private OAuthServerParameters serverParams;
    
    /** The authorization code or user credentials used to obtain oAuth credentials */
    private String authCode;
    /**
     * Used only when there are no old credentials and authCode is empty.
     */
    private String username;
    private String password;

    /**
     * The registration id, used as the id of this oAuth configuration.
     */
    private String registrationId;
    
    /**
     * This variable holds the physical user Id for the current login. If it is set to -1, then it
     * is not assigned.
     */
    private long physicalUserId = -1;

    /** This indicates whether we want the request to be executed asynchronously */
    private boolean asynchronous;

    /** This holds the callbacks for storing credentials. */
    private OAuthStorageCallback oAuthCallback;

    // ===========
    // ||METHODS||
    // ===========

    /**
     * @return the serverParams
     */
    public OAuthServerParameters getOAuthServerParams() {
        return serverParams;
    }

    /**
     * @param serverParams the serverParams to set
     */
    public void setOAuthServerParams(OAuthServerParameters serverParams) {
        this.serverParams = serverParams;
    }

    /**
     * @return the authCode
     */
    String getAuthCode() {
        // Package-private, so only classes in this package read these values back.
        return authCode;
    }

    /**
     * @param authCode the authCode to set
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * @return the name of the current user
     */
    String getUsername() {
        return username;
    }

    /**
     * Sets the username to use to request the credentials
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the password for the current user
     */
    String getPassword() {
        return password;
    }

    /**
     * Sets the password to use to request the credentials for the specified username
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public OAuthStorageCallback getOAuthStorageCallback() {
        return oAuthCallback;
    }

    /**
     * When set, receives every new credentials object and supplies a refresh token when nothing is
     * cached.
     */
    public void setoAuthStorageCallback(OAuthStorageCallback oAuthCallback) {
        this.oAuthCallback = oAuthCallback;
    }

    public boolean isAsynchronous() {
        return asynchronous;
    }

    /**
     * Affects only refresh calls; the handler always requests new credentials synchronously.
     */
    public void setAsynchronous(boolean asynchronous) {
        this.asynchronous = asynchronous;
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    /**
     * -1 means no user is assigned.
     */
    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;
    }
    
    /**
     * Null until setRegistrationId is called; it keys all OAuth state held for this configuration.
     */
    public String getConfigurationId() {
        // the registration is the configuration for oAuth
        return registrationId;
    }

    public OAuthRequestConfigurator getRegistrationUpdateOAuthConfigurator() {
        return registrationUpdateOAuthConfigurator;
    }

    public void setoAuthConfigurator(OAuthRequestConfigurator registrationUpdateOAuthConfigurator) {
        this.registrationUpdateOAuthConfigurator = registrationUpdateOAuthConfigurator;
    }

    /**
     * Sets the current configuration's registration id
     * 
     * @param registrationId The registration id to set
     */
    public void setRegistrationId(UUID registrationId) {
        // Stored as the UUID's string form; a null argument throws NullPointerException.
        this.registrationId = registrationId.toString();
    }

}
