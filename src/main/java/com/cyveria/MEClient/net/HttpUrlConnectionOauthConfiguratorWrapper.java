package com.cyveria.MEClient.net;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;

/**
 * This is a wrapper class to allow the OAuth signature configuration a way to modify the UrlConnection
 * HTTP headers before the request goes out over the wire.<br/>
 * <br/>
 * Note: a WeakReference is used to hold onto the UrlConnection object to make sure that HttpUrlConnections
 * do not hang around after they should expire.<br/>
 * <br/>
 * Note also that most of this class is not implemented.  Only the addHeader(String, String) method
 * forwards to the connection.
 */
@Deprecated
public class HttpUrlConnectionOauthConfiguratorWrapper implements HttpUriRequest {
	
	/**
	 * get() returns null once the connection has been collected, so the caller must keep the
	 * connection reachable until all headers are added.
	 */
	private final WeakReference<HttpURLConnection> httpConnectionReference;
	
	public HttpUrlConnectionOauthConfiguratorWrapper( HttpURLConnection connection )
	{
		this.httpConnectionReference = new WeakReference<HttpURLConnection>( connection );
	}
	
	/*
	 * Adds the header as a request property of the wrapped connection.
	 * @see org.apache.http.HttpMessage#addHeader(java.lang.String, java.lang.String)
	 */
	@Override
	@Deprecated
	public void addHeader(String name, String value) {
		// This is the only method with an effect; headers go straight onto the connection as
		// request properties, so they must be added before it connects.
		httpConnectionReference.get().addRequestProperty( name, value );
	}
	

    // All below methods from the HttpUriRequest interface are stubs that only satisfy
    // the interface's requirements.

	@Override
	public void abort() throws UnsupportedOperationException {
	}

	/**
	 * The stubs never fail: getters return null or empty arrays, and setters and abort do nothing.
	 */
	@Override
	public boolean isAborted() {
		return false;
	}

	@Override
	public String getMethod() {
		return "";
	}

	@Override
	public URI getURI() {
		return null;
	}

	@Override
	public void addHeader(Header header) {
	}

	@Override
	public boolean containsHeader(String name) {
		return false;
	}

	@Override
	public Header[] getAllHeaders() {
		// Returns an empty array rather than null, so callers that loop over the headers see none.
		return new Header[0];
	}

	@Override
	public Header getFirstHeader(String name) {
		return null;
	}

	@Override
	public Header[] getHeaders(String name) {
		return new Header[0];
	}

	@Override
	public Header getLastHeader(String name) {
		return null;
	}

	@Override
	public HeaderIterator headerIterator() {
		// Unlike getAllHeaders, this returns null, so callers must not iterate the result.
		return null;
	}

	@Override
	public HeaderIterator headerIterator(String name) {
		return null;
	}

	@Override
	public void removeHeader(Header header) {
	}

	@Override
	public void removeHeaders(String name) {
	}

	@Override
	public void setHeader(Header header) {
	}

	@Override
	public void setHeader(String name, String value) {
	}

	@Override
	public void setHeaders(Header[] headers) {
	}

	@Override
	public HttpParams getParams() {
		return null;
	}

	@Override
	public void setParams(HttpParams params) {
	}

	@Override
	public ProtocolVersion getProtocolVersion() {
		return null;
	}

	@Override
	public RequestLine getRequestLine() {
		return null;
	}

}
