/*
 * X509TrustManager decorator that leaves every decision to the wrapped manager. It logs each
 * rejected client or server chain as a warning, then rethrows the same exception, so failed
 * handshakes leave a trace in the log.
 */
package com.cyveria.MEClient.net;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class TrustManagerWrapper implements X509TrustManager
{
    private final X509TrustManager originalTrustManager;

    private Logger logger = LoggerFactory.getInstance().get();

    public TrustManagerWrapper(X509TrustManager originalTrustManager)
    {
        this.originalTrustManager = originalTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            originalTrustManager.checkClientTrusted(chain, authType);
        }
        catch (Exception e)
        {
            logger.warn(e,"Exception");
            // Rethrowing the caught Exception compiles because the try block can only throw
            // CertificateException or unchecked exceptions.
            throw e;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        try {
            originalTrustManager.checkServerTrusted(chain, authType);
        }catch (Exception e)
        {
            logger.warn(e,"Exception");
            throw e;
        }


    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return originalTrustManager.getAcceptedIssuers();
    }
}
