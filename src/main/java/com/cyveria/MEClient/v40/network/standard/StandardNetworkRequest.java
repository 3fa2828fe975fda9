/*
 * Holds the per-request state that the handler reads and fills: the configuration, an optional
 * caller-supplied HttpClient, the response record, and an interpreter that turns a response body
 * stream into the typed result. The handler attaches a fresh response, builds the request through
 * getRequest, feeds the body to consumeInputStream and records the status on the response.
 */
package com.cyveria.MEClient.v40.network.standard;

import com.cyveria.MEClient.v40.network.NetworkRequest;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;

import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class StandardNetworkRequest<RESULT_TYPE> extends
		NetworkRequest<HttpUriRequest, RESULT_TYPE, StandardNetworkResponse> {

	private RESULT_TYPE result;
	private StandardNetworkResponse response;
	private Interpreter<InputStream, RESULT_TYPE> resultInterpreter;
	private HttpClient customHttpClient = null;
	
	protected StandardRequestConfig<?> configuration = null;
	
	
	public StandardNetworkRequest() {
	}
	
	@Override
	public RESULT_TYPE getResult() {
		return result;
	}
	
	@Override
	protected void setResult(RESULT_TYPE result) {
		this.result = result;
	}
	
	
	
	@Override
	public boolean hasFailed() {
		// Reports failure until a response has been attached, so a request that was never executed
		// counts as failed.
		return response == null || response.isFailed();
	}

	
	
	@Override
	public void setResponse(StandardNetworkResponse response) {
		this.response = response;
	}

	
	
	public void setStandardRequestConfig(
			StandardRequestConfig<?> configuration) {
		this.configuration = configuration;
	}
	
	protected StandardNetworkResponse getResponse() {
		return response;
	}

	/* package */void consumeInputStream(InputStream inputStream) {
		// Without an interpreter the body is ignored and the result keeps its previous value,
		// which starts as null.
		if (resultInterpreter != null) {
			setResult(resultInterpreter.encode(inputStream));
		}
	}
	
	public void setHttpClient(HttpClient customClient) {
		this.customHttpClient = customClient;
	}
	
	HttpClient getHttpClient() {
		return customHttpClient;
	}



	public void setResultInterpreter(Interpreter<InputStream,RESULT_TYPE> resultInterpreter) {
		this.resultInterpreter = resultInterpreter;
	}

}
