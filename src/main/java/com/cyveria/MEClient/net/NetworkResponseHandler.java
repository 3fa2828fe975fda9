package com.cyveria.MEClient.net;

import android.content.Context;

import javax.annotation.Nullable;

/**
 * Handler to be run after an HTTP request has finished, failed or been canceled.
 */
public interface NetworkResponseHandler {

	/** Invoked when a response was returned for an HTTP request.*/
	public void onHttpRequestFinished(Context context, final Request req, final String response);

	/** Invoked if there was any exception retrieving a response from an HTTP request.*/
	public void onHttpRequestError(Context context, final Request req, final String exceptionMessage);

	/**
	 * Invoked when a request was canceled.
	 * @param req
	 */
	public void onRequestCanceled(Context context, final Request req);

	/**
	 * Optional result code for the most recent Request.
	 */
	public @Nullable Integer getResultCode();

}
