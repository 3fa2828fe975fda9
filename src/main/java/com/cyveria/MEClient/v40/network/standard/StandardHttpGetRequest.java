/*
 * Builds an HTTP GET from the configuration's URL, query string included, and lets the shared
 * header setup fill in headers before returning it; each call creates a new HttpGet.
 */
package com.cyveria.MEClient.v40.network.standard;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class StandardHttpGetRequest<RESULT_TYPE> extends
		StandardHttpRequest<RESULT_TYPE> {

	protected HttpGet get = null;
	
	private final Logger logger = LoggerFactory.getInstance("StandardHttpGetRequest");
	/**
	 * @category constructor
	 */
	public StandardHttpGetRequest() {
		super();
	}

	
	/**
	 * @category Override methods from <class>NetworkRequest</class>
	 */
	@Override
	public HttpUriRequest getRequest() {
		// configuration must be set through setStandardRequestConfig before this call, otherwise
		// this dereference throws NullPointerException.
		HttpGet get = new HttpGet(configuration.getUrl());
		logger.debug("Creating request " + this.getClass().getSimpleName());
		configureRequest(get);
		logger.debug("Request configured " + get.getURI().toString());
		return get;
	}

	
}
