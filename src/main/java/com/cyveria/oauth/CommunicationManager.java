package com.cyveria.oauth;

public class CommunicationManager
{
    private static int requestId = 0;

    static final synchronized int nextRequestId() {
        return requestId++;
    }

    /**
     * Method to obtain the OAuth Credentials from an GET request with user and password
     * 
     * @param params
     *            instance of the wrapper class whose interface OAuthServerParameters
     * @param username
     *            user name to be used to retrieve OAuth Credentials
     * @param password
     *            user password to be used to retrieve OAuth Credentials
     * @param listener
     *            instance of the class whose interface OAuthListener - Mandatory
     * @param async
     *            the request run asynchronously
     */
    public static void getUserCredentials(OAuthServerParameters params, String username,
            String password, OAuthListener listener, boolean async)
    {
        if (username == null || username.length() == 0)
        {
            fireListener(listener, null, new OAuthException("Username should not be null"));
            return;
        }

        try
        {
            GetUserCredentialsTask task = new GetUserCredentialsTask(params, listener);
            task.setUsername(username);
            task.setPassword(password);
            executeTask(task, async);
        }
        catch (Exception e)
        {
            fireListener(listener, null, new OAuthException("Failed to create new Thread", e));
        }
    }

    /**
     * Method to obtain the OAuth Credentials from an GET request and an auth_code
     * 
     * @param params
     *            instance of the wrapper class whose interface OAuthServerParameters
     * @param authCode
     *            auth_code to be used to retrieve OAuth Credentials
     * @param listener
     *            instance of the class whose interface OAuthListener - Mandatory
     * @param async
     *            the request run asynchronously
     */
    public static void getUserCredentials(OAuthServerParameters params, String authCode,
            OAuthListener listener, boolean async)
    {
        if (authCode == null)
        {
            fireListener(listener, null, new OAuthException("Authentication Code should not be null"));
            return;
        }

        try
        {
            GetUserCredentialsTask task = new GetUserCredentialsTask(params, listener);
            task.setAuthCode(authCode);
            executeTask(task, async);
        }
        catch (Exception e)
        {
            fireListener(listener, null, new OAuthException("Failed to create new Thread", e));
        }
    }

    /**
     * Refresh expired OAuth Credentials
     * 
     * @param params
     *            instance of the wrapper class whose interface OAuthServerParameters
     * @param credentials
     *            current oAuth credentials to be refreshed
     * @param listener
     *            instance of the class whose interface OAuthListener(optional)
     * @param async
     *            the request run asynchronously
     */
    public static void refreshUserCredentials(OAuthServerParameters params,
            OAuthCredentials credentials, OAuthListener listener, boolean async)
    {
        try
        {
            executeTask(new RefreshAccessTokenTask(params, listener, credentials), async);
        }
        catch (Exception e)
        {
            fireListener(listener, null, new OAuthException("Failed to create new Thread", e));
        }
    }

    static void fireListener(OAuthListener listener, OAuthCredentials credentials,
            OAuthException exception)
    {
        if (listener != null)
        {
            listener.onRequestCompleted(credentials, exception);
        }
    }

    private static final void executeTask(Runnable task, boolean async)
    {
        if (async)
        {
            Thread td = new Thread(task);
            td.start();
        }
        else
        {
            task.run();
        }
    }
}
