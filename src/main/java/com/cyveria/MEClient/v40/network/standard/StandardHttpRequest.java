/*
 * Shared header setup for GET and POST requests: copies the configuration's headers onto the
 * request, then supplies default Content-Type and Accept values only where none were given.
 */
package com.cyveria.MEClient.v40.network.standard;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class StandardHttpRequest<RESULT_TYPE> extends StandardNetworkRequest<RESULT_TYPE> {

	/**
	 * @category constructor
	 */
	public StandardHttpRequest() {
		super();	
	}

	
	
	
	/**
	 * Configure Generic Http header 
	 * @param request
	 */
	protected void configureRequest(HttpUriRequest request) {
		Map<String,String> headers = configuration.getHeaders();
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				request.addHeader(e.getKey(), e.getValue());
			}
		}
		// The defaults are applied after the copy so that a configured value wins: a configured
		// Accept of text/plain is kept, while a missing Content-Type becomes form-urlencoded, even
		// on a GET.
		verifyHeader(request, "Content-Type", "application/x-www-form-urlencoded");
		verifyHeader(request, "Accept", "application/json");
	}
	
	
	
	protected void verifyHeader(HttpUriRequest request, String key, String value) {
		Header[] header = request.getHeaders(key);
		if (header == null || header.length == 0) {
			request.setHeader(key, value);
		}
	}

}
