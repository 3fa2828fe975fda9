package com.cyveria.oauth;

public class OAuthClient
{
    private OAuthServerParameters params = null;

    /**
     * Create new instance for OAuth Client
     *
     * @param params
     *            instance of the wrapper class whose interface OAuthServerParameters
     */
    public OAuthClient(OAuthServerParameters params)
    {
        if (params == null)
        {
            throw new OAuthException("ServerParameters cannot be null.");
        }

        if (params.getBaseUrl() == null ||
                params.getBaseUrl().trim().length() == 0)
        {
            throw new OAuthException("BaseUrl cannot be null or white string.");
        }

        this.params = params;
    }

    /**
     * Method to obtain the OAuth Credentials from an GET request with user and password
     * 
     * @param username
     *            user name to be used to retrieve OAuth Credentials
     * @param password
     *            user password to be used to retrieve OAuth Credentials
     * @param listener
     *            instance of the class whose interface OAuthListener - Mandatory
     * @param async
     *            the request run asynchronously
     */
    public final void getUserCredentials(String username, String password, OAuthListener listener,
            boolean async)
    {
        CommunicationManager.getUserCredentials(this.params, username, password, listener, async);
    }

    /**
     * Method to obtain the OAuth Credentials from an GET request and an auth_code
     * 
     * @param authCode
     *            auth_code to be used to retrieve OAuth Credentials
     * @param listener
     *            instance of the class whose interface OAuthListener - Optional
     * @param async
     *            the request run asynchronously
     */
    public final void getUserCredentials(String authCode, OAuthListener listener, boolean async)
    {
        CommunicationManager.getUserCredentials(this.params, authCode, listener, async);
    }

    /**
     * Refresh expired OAuth Credentials
     * 
     * @param credentials
     *            current oAuth credentials to be refreshed
     * @param listener
     *            instance of the class whose interface OAuthListener(optional)
     * @param async
     *            the request run asynchronously
     */
    public final void refreshUserCredentials(OAuthCredentials credentials, OAuthListener listener,
            boolean async)
    {
        CommunicationManager.refreshUserCredentials(this.params, credentials, listener, async);
    }

    /**
     * Set the platform dependencies
     * 
     * @param logger
     *            Logger implementation
     * @param requestExecutor
     *            RequestExecutor implementation
     * @param jsonParser
     *            JsonParser implementation
     */
    public static final void setPlatformDependencies(Logger logger, RequestExecutor requestExecutor, JsonParser jsonParser)
    {
        Configuration.requestExecutor = requestExecutor;
        Configuration.logger = logger;
        Configuration.jsonParser = jsonParser;
    }
}
