/*
 * Holds an HTTP response as plain fields (status code, reason, protocol version, locale, params,
 * header list and a string body) so it can be serialized and replayed without a live connection.
 * The copying constructor snapshots a real response's status line, params and headers, and every
 * header that enters the list goes through convertHeader, so the list keeps only name and value
 * copies. The body is a string set through setContent and rebuilt as a UTF-8 StringEntity on each
 * getEntity call. Header lookups match names case-insensitively and keep insertion order, so
 * "first" and "last" refer to the order headers were added.
 */
package com.cyveria.MEClient.net.mock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicListHeaderIterator;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.Args;

@SuppressWarnings("deprecation")
public class HttpResponseSerializable implements HttpResponse, Serializable {

	/**
	 * Defaults of 0 and an empty reason stay in effect until a setStatusLine or setter call
	 * replaces them.
	 */
	private int statusCode = 0;

	private String reasonPhrase = "";

	/**
	 * Order matters: getFirstHeader and getLastHeader depend on it, and updateHeader replaces an
	 * entry in place rather than moving it to the end.
	 */
	private final List<Header> headers = new ArrayList<Header>();

	/**
	 * Typed as BasicHttpParams because setParams keeps only that implementation.
	 */
	private BasicHttpParams params;

	private Locale locale;

	private ProtocolVersion protocolVersion;

	private String content;

	public HttpResponseSerializable() {

	}

	/**
	 * The status line also carries a protocol version, so setStatusLine overwrites the version
	 * read on the previous line; both come from the same response, so normally they agree.
	 */
	public HttpResponseSerializable(HttpResponse response) {
		super();

		locale = response.getLocale();
		protocolVersion = response.getProtocolVersion();
		setStatusLine(response.getStatusLine());
		setParams(response.getParams());
		setHeaders(response.getAllHeaders());
	}

	@Override
	public StatusLine getStatusLine() {
		// A new status line is built on every call from the three fields, so later changes to
		// code, reason or version show up in later calls.
		return new BasicStatusLine(protocolVersion, statusCode, reasonPhrase);
	}

	@Override
	public void setStatusLine(StatusLine statusline) {
		this.protocolVersion = statusline.getProtocolVersion();
		this.statusCode = statusline.getStatusCode();
		this.reasonPhrase = statusline.getReasonPhrase();

	}

	/**
	 * This overload leaves reasonPhrase as it was, so an old reason can stay paired with a new
	 * code.
	 */
	@Override
	public void setStatusLine(ProtocolVersion ver, int code) {
		this.protocolVersion = ver;
		this.statusCode = code;
	}

	@Override
	public void setStatusLine(ProtocolVersion ver, int code, String reason) {
		this.protocolVersion = ver;
		this.statusCode = code;
		this.reasonPhrase = reason;
	}

	@Override
	public void setStatusCode(int code) throws IllegalStateException {
		this.statusCode = code;

	}

	@Override
	public void setReasonPhrase(String reason) throws IllegalStateException {
		this.reasonPhrase = reason;
	}

	@Override
	public HttpEntity getEntity() {
		return new StringEntity(content, "UTF-8");
	}

	@Override
	public void setEntity(HttpEntity entity) {

	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public void setLocale(Locale loc) {
		this.locale = loc;
	}

	@Override
	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	@Override
	public boolean containsHeader(String name) {
		for (int i = 0; i < this.headers.size(); i++) {
			Header header = this.headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Header[] getHeaders(String name) {
		// The list is created only on the first match, so lookups that find nothing allocate
		// nothing.
		List<Header> matching = null;
		for (int i = 0; i < this.headers.size(); i++) {
			Header header = this.headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				if (matching == null) {
					matching = new ArrayList<Header>();
				}
				matching.add(header);
			}
		}
		// When nothing matches, a new empty array is returned.
		return (matching != null) ? matching
				.toArray(new Header[matching.size()]) : new Header[0];
	}

	@Override
	public Header getFirstHeader(String name) {
		for (int i = 0; i < this.headers.size(); i++) {
			Header header = this.headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				return header;
			}
		}
		return null;
	}

	@Override
	public Header getLastHeader(String name) {
		// Scanning from the end returns the most recently added header with that name; with
		// "Set-Cookie" added twice, the second one is returned.
		for (int i = headers.size() - 1; i >= 0; i--) {
			Header header = headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				return header;
			}
		}
		return null;
	}

	@Override
	public Header[] getAllHeaders() {
		// The returned array is a fresh copy, so changing it does not alter the stored list.
		return this.headers.toArray(new Header[this.headers.size()]);
	}

	@Override
	public void addHeader(Header header) {
		// A null header is ignored instead of being stored.
		if (header == null) {
			return;
		}
		this.headers.add(convertHeader(header));
	}

	@Override
	public void addHeader(String name, String value) {
		Args.notNull(name, "Header name");
		this.addHeader(new BasicHeaderSerializable(name, value));
	}

	@Override
	public void setHeader(Header header) {
		updateHeader(convertHeader(header));
	}

	@Override
	public void setHeader(String name, String value) {
		Args.notNull(name, "Header name");
		updateHeader(new BasicHeaderSerializable(name, value));
	}

	@Override
	public void setHeaders(Header[] headers) {
		// The list is cleared before the null check, so passing null leaves the response with no
		// headers.
		this.headers.clear();
		if (headers == null) {
			return;
		}

		// All headers are converted first and then added together, so an exception during
		// conversion stops before anything is added.
		Header[] temp = new Header[headers.length];
		for (int i = 0; i < headers.length; i++) {
			temp[i] = convertHeader(headers[i]);
		}
		Collections.addAll(this.headers, temp);
	}

	@Override
	public void removeHeader(Header header) {
		if (header == null) {
			return;
		}
		this.headers.remove(header);
	}

	/**
	 * Replaces only the first header whose name matches case-insensitively, keeping its position;
	 * later duplicates stay. Setting "content-type" when "Content-Type" sits at index 2 overwrites
	 * index 2, and if no header matches, the new one is appended.
	 */
	public void updateHeader(Header header) {
		if (header == null) {
			return;
		}
		for (int i = 0; i < this.headers.size(); i++) {
			Header current = this.headers.get(i);
			if (current.getName().equalsIgnoreCase(header.getName())) {
				this.headers.set(i, convertHeader(header));
				return;
			}
		}
		this.headers.add(convertHeader(header));
	}

	@Override
	public void removeHeaders(String name) {
		if (name == null) {
			return;
		}
		// Removing through the iterator avoids skipping the element after each deleted one, which
		// index-based removal during a forward loop would do.
		for (HeaderIterator i = headerIterator(); i.hasNext();) {
			Header header = i.nextHeader();
			if (name.equalsIgnoreCase(header.getName())) {
				i.remove();
			}
		}
	}

	@Override
	public HeaderIterator headerIterator() {
		// A null name makes the iterator visit every header; a non-null name restricts it to
		// matching headers.
		return new BasicListHeaderIterator(this.headers, null);
	}

	@Override
	public HeaderIterator headerIterator(String name) {
		return new BasicListHeaderIterator(this.headers, name);
	}

	@Override
	public HttpParams getParams() {
		return params;
	}

	@Override
	public void setParams(HttpParams params) {
		// Any other HttpParams implementation is ignored, so the previously stored params stay.
		if (params instanceof BasicHttpParams)
			this.params = (BasicHttpParams) params;
	}

	public void setContent(String value) {
		this.content = value;
	}

	/**
	 * Only name and value are copied, giving every stored header this class's own header type.
	 */
	private BasicHeaderSerializable convertHeader(Header header) {
		return new BasicHeaderSerializable(header.getName(), header.getValue());
	}
}
