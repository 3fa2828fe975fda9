/*
 * Wraps the socket factory of a TLSv1.2 SSLContext obtained from SpokSSLContextFactory and hands
 * every socket request to it. Each createSocket overload passes the new socket through
 * setEnabledProtocols, which limits SSL sockets to TLSv1.2 and to the wrapped factory's default
 * cipher suites. Cipher-suite queries are forwarded unchanged. getInstance returns a factory and
 * logs, rather than throws, when construction fails.
 */
package com.cyveria.MEClient.net;

import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SpokDefaultTLSSocketFactory extends SSLSocketFactory
{
    private static final String TAG = "SpokDefaultTLSSocketFactory";

    private static SpokDefaultTLSSocketFactory cachedInstance;

    private final SSLSocketFactory originalSSLSocketFactory;

    /**
     * This is the only protocol set on the SSL sockets this factory returns, so they negotiate
     * neither older nor newer TLS versions.
     */
    private final String[] supportedProtocols = new String[] {"TLSv1.2"};

    /**
     * Any failure while building the SSLContext propagates as a checked Exception, which
     * getInstance catches.
     */
    public SpokDefaultTLSSocketFactory() throws Exception{
        SSLContext sslContextDefault = SpokSSLContextFactory.createDefaultSSLContext("TLSv1.2");
        originalSSLSocketFactory = sslContextDefault.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return originalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return originalSSLSocketFactory.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the
     * returned socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = originalSSLSocketFactory.createSocket(s, host, port, autoClose);
        setEnabledProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket =  originalSSLSocketFactory.createSocket(host, port);
        setEnabledProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket =  originalSSLSocketFactory.createSocket(host,port,localHost, localPort);
        setEnabledProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = originalSSLSocketFactory.createSocket(host,port);
        setEnabledProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = originalSSLSocketFactory.createSocket(address,port,localAddress, localPort);
        setEnabledProtocols(socket);
        return socket;
    }

    /**
     * Returns an unconnected socket; the protocol restriction is applied before any later connect
     * and handshake.
     */
    @Override
    public Socket createSocket() throws IOException {
        Socket socket = originalSSLSocketFactory.createSocket();
        setEnabledProtocols(socket);
        return socket;
    }

    private void setEnabledProtocols(Socket socket){
        // The instanceof check leaves non-SSL sockets from the wrapped factory as they are instead
        // of failing the cast.
        if ( socket instanceof SSLSocket){
            SSLSocket sslSocket = (SSLSocket)socket;
            sslSocket.setEnabledProtocols(supportedProtocols);
            // Enables only the default cipher suites of the wrapped factory.
            sslSocket.setEnabledCipherSuites(originalSSLSocketFactory.getDefaultCipherSuites());
        }
    }

    /**
     * Construction errors are written to both the SpokSSL logger and FileHelper, and the exception
     * is not rethrown to the caller.
     */
    public static SSLSocketFactory getInstance(){
        if (cachedInstance == null){
            try {
                return new SpokDefaultTLSSocketFactory();
            }catch(Exception e){
                LoggerFactory.getInstance("SpokSSL").error(e,"Failed to instantiate Socket Factory");
                FileHelper.e(TAG,"Failed to instantiate Socket Factory ", e);
            }
        }
        return cachedInstance;
    }
}
