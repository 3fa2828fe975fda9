/*
 * DefaultHttpClient whose https scheme uses SchemeSSLSocketFactoryWrapper. That wrapper adapts the
 * SSLSocketFactory from SpokDefaultTLSSocketFactory to HttpClient's scheme socket interfaces. It
 * checks the host name on every SSL socket it connects or layers, while plain http uses the stock
 * factory on port 80.
 */
package com.cyveria.MEClient.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SpokSSLHttpClient extends DefaultHttpClient {

    public SpokSSLHttpClient() {
        super();
    }

    public SpokSSLHttpClient(HttpParams hp) {
        super(hp);
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        // DefaultHttpClient calls this when it first needs a connection manager. The
        // SingleClientConnManager returned handles one connection at a time.
        SchemeRegistry registry = new SchemeRegistry();
        // http scheme
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // https scheme
        registry.register(new Scheme("https",
                new SchemeSSLSocketFactoryWrapper(SpokDefaultTLSSocketFactory.getInstance()),
                443));
        return new SingleClientConnManager(getParams(), registry);
    }

    public class SchemeSSLSocketFactoryWrapper implements SocketFactory,LayeredSocketFactory{

        private final SSLSocketFactory socketFactory;

        private final X509HostnameVerifier hostnameVerifier = new BrowserCompatHostnameVerifier();

        public SchemeSSLSocketFactoryWrapper(SSLSocketFactory socketFactory)
        {
            this.socketFactory = socketFactory;
        }

        /**
         * Checks the host against the server certificate with BrowserCompatHostnameVerifier. On
         * mismatch the socket is closed before the IOException is rethrown, so a rejected
         * connection is not left open.
         */
        private void verifyHostname(SSLSocket sslSocket, String host) throws IOException {
            try {
                hostnameVerifier.verify(host, sslSocket);
            } catch (IOException e) {
                try {
                    sslSocket.close();
                } catch (Exception ignored) {
                    // ignore
                }
                throw e;
            }
        }

        @Override
        public Socket createSocket() throws IOException {
            return this.socketFactory.createSocket();
        }

        @Override
        public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
            // Both timeouts come from the params in milliseconds; 0 means wait without limit.
            int CONNECTION_TIMEOUT = HttpConnectionParams.getConnectionTimeout(params);
            int SO_TIMEOUT = HttpConnectionParams.getSoTimeout(params);
            InetSocketAddress remoteAddress;
            remoteAddress = new InetSocketAddress(host, port);


            SSLSocket sock;
            if (socket != null) {
                // A socket passed in must already be an SSLSocket, normally one from
                // createSocket(); anything else fails the cast.
                sock = (SSLSocket) socket;
            } else {
                sock = (SSLSocket) createSocket();
            }
            // Binds locally only when an address or a positive port is requested. A negative port
            // becomes 0, letting the system choose one.
            if ((localAddress != null) || (localPort > 0)) {
                // we need to bind explicitly
                if (localPort < 0)
                    localPort = 0; // indicates "any"
                InetSocketAddress isa =
                        new InetSocketAddress(localAddress, localPort);
                sock.bind(isa);
            }

            sock.connect(remoteAddress, CONNECTION_TIMEOUT);
            sock.setSoTimeout(SO_TIMEOUT);
            // Checked only after connect, since the verifier needs the server certificate from the
            // session.
            verifyHostname(sock, host);

            return sock;
        }

        @Override
        public boolean isSecure(Socket socket) throws IllegalArgumentException {
            // Every socket from this factory is TLS, so the scheme is reported secure whatever
            // socket is given.
            return true;
        }

        @Override
        public Socket createSocket (Socket socket, String host, int port, boolean autoClose)
                throws IOException, UnknownHostException {
            // Layers TLS over an existing connection, such as a proxy tunnel, and applies the same
            // host check.
            SSLSocket sslSocket = (SSLSocket) this.socketFactory.createSocket(socket, host, port, autoClose);
            verifyHostname(sslSocket, host);
            return sslSocket;
        }


        @Override
        public boolean equals(Object object) {

            // All instances compare equal and share one hash code, whatever SSLSocketFactory they
            // hold.
            return object != null && object.getClass().equals(SchemeSSLSocketFactoryWrapper.class);
        }



        @Override
        public int hashCode() {

            return SchemeSSLSocketFactoryWrapper.class.hashCode();
        }
    }
}
