/*
 * Decorates an existing SSL socket factory so the sockets it creates get extra protocols switched
 * on. Cipher-suite queries pass straight through. Each createSocket overload delegates to the
 * wrapped factory, then hands the socket to setEnabledProtocols before returning it. The wrapper
 * therefore only adds to what the wrapped factory already enables.
 */
package com.cyveria.MEClient.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SSLSocketFactoryWrapper extends SSLSocketFactory {
	private SSLSocketFactory originalSSLSocketFactory;
	@SuppressWarnings("unused")
	private String[] protocolsToEnable;

	/**
	 * The protocol names are kept as given; a null or empty list means every socket comes back
	 * unchanged.
	 */
	public SSLSocketFactoryWrapper(SSLSocketFactory originalSSLSocketFactory, String ... protocolsToEnable) {
		this.originalSSLSocketFactory = originalSSLSocketFactory;
		this.protocolsToEnable = protocolsToEnable;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return originalSSLSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return originalSSLSocketFactory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		Socket socket = originalSSLSocketFactory.createSocket(s, host, port, autoClose);
		setEnabledProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		Socket socket = originalSSLSocketFactory.createSocket(host, port);
		setEnabledProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		Socket socket = originalSSLSocketFactory.createSocket(host, port, localHost, localPort);
		setEnabledProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		Socket socket = originalSSLSocketFactory.createSocket(host, port);
		setEnabledProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		Socket socket = originalSSLSocketFactory.createSocket(address, port, localAddress, localPort);
		setEnabledProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Even an unconnected socket has its protocols set here, before it can start any
		// handshake.
		Socket socket = originalSSLSocketFactory.createSocket();
		setEnabledProtocols(socket);
		return socket;
	}

	private void setEnabledProtocols(Socket socket) {
		// Sockets that are not SSLSocket instances are returned untouched.
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			if (protocolsToEnable == null || protocolsToEnable.length == 0) {
				return;
			}
			// Only names the socket supports are added, because setEnabledProtocols rejects
			// unsupported ones, and names that are already enabled are skipped. For example, with
			// TLSv1 enabled, TLSv1 to TLSv1.2 supported, and TLSv1.2 and SSLv2 requested, the
			// result is TLSv1 and TLSv1.2.
			List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
			List<String> enabled = new ArrayList<String>(Arrays.asList(sslSocket.getEnabledProtocols()));
			for (String protocol : protocolsToEnable) {
				if (protocol != null && supported.contains(protocol) && !enabled.contains(protocol)) {
					enabled.add(protocol);
				}
			}
			// Protocols that are already enabled are never removed; the list only grows.
			sslSocket.setEnabledProtocols(enabled.toArray(new String[enabled.size()]));
		}
	}
}
