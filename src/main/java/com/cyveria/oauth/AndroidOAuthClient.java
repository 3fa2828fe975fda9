package com.cyveria.oauth;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class AndroidOAuthClient extends OAuthClient
{

    protected static HostnameVerifier customHostnameVerified = null;
    protected static SSLSocketFactory customSSLSocketFactory = null;

    static
    {
        setPlatformDependencies(new AndroidLogger(),
                new AndroidUrlConnectionRequestExecutor(),
                new AndroidJsonParser());
    }

    /**
     * Create new instance for OAuth Client
     *
     * @param params
     *            instance of the wrapper class whose interface OAuthServerParameters
     */
    public AndroidOAuthClient(OAuthServerParameters params)
    {
        super(params);
    }

    /**
     * Set the options to enable logging
     *
     * @param enabled
     */
    public static void setLoggingEnabled(boolean enabled)
    {
        AndroidLogger.setLoggingEnabled(enabled);
    }

    /**
     * Override default SSLContext to support trust certificates
     *
     * @param sslSocketFactory
     *            custom factory
     */
    public static void setCustomSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        AndroidOAuthClient.customSSLSocketFactory = sslSocketFactory;
    }

    /**
     * Override default HostnameVerifier to support trust certificates
     *
     * @param hostnameVerified
     *            custom hostname verified
     */
    public static void setCustomHostnameVerified(HostnameVerifier hostnameVerified)
    {
        AndroidOAuthClient.customHostnameVerified = hostnameVerified;
    }
}
