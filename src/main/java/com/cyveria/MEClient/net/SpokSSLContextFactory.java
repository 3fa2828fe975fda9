/*
 * Builds an SSLContext for the requested protocol name from the platform's default trust managers,
 * default key managers and a new SecureRandom. Each X509 trust manager is wrapped in
 * TrustManagerWrapper, so rejected certificates get logged.
 */
package com.cyveria.MEClient.net;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SpokSSLContextFactory {

    public static SSLContext createDefaultSSLContext(String TLSVersion) throws Exception {

        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init((KeyStore)null);



        TrustManager[] wrappedTrustManagers = new TrustManager[trustManagerFactory.getTrustManagers().length];

        for(int i = 0; i < trustManagerFactory.getTrustManagers().length; i++)
        {
            TrustManager trustManager = trustManagerFactory.getTrustManagers()[i];
            if(trustManager instanceof X509TrustManager)
            {
                // Wrapped managers keep their index; non-X509 managers are passed through
                // unchanged.
                wrappedTrustManagers[i] = new TrustManagerWrapper((X509TrustManager)trustManager);
            }
            else
            {
                wrappedTrustManagers[i] = trustManager;
            }
        }



        KeyManagerFactory kmf = KeyManagerFactory
                .getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(null, null);

        KeyManager[] kms = kmf.getKeyManagers();

        SecureRandom secureRandom = new SecureRandom();

        // An unknown protocol name throws NoSuchAlgorithmException, which reaches callers through
        // the declared Exception.
        SSLContext context = SSLContext.getInstance(TLSVersion);
        context.init(kms,wrappedTrustManagers, secureRandom);

        return context;

    }
}
