/*
 * Builds an HTTP POST from the configuration's URL, applies the shared headers, then attaches the
 * body entity encoded by the configuration.
 */
package com.cyveria.MEClient.v40.network.standard;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class StandardHttpPostRequest<RESULT_TYPE> extends
		StandardHttpRequest<RESULT_TYPE> {

	
	/**
	 * @category constructor
	 */
	public StandardHttpPostRequest() {
		super();
	}

	/**
	 * @category Override methods from <class>NetworkRequest</class> 
	 */
	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(configuration.getUrl());
		configureRequest(post);
		// The entity is null when the config has no body or no interpreter, which leaves the POST
		// without a body.
		post.setEntity(configuration.getBody());
		return post;
	}

}
