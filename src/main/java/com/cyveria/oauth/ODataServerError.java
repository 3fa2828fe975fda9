package com.cyveria.oauth;

import com.msopentech.odatajclient.engine.data.ODataError;

/**
 * Wraps an OData error returned by the server, containing the actual data about the problem
 */
public class ODataServerError extends RuntimeException {

	private static final long serialVersionUID = 620693407419084238L;

	private ODataError error;

	/**
	 * The exception message stays null; the details are in the wrapped ODataError.
	 */
	public ODataServerError(ODataError error) {
		this.error = error;

	}

	public ODataError getError() {
		return error;
	}

	public void setError(ODataError error) {
		this.error = error;
	}
}
