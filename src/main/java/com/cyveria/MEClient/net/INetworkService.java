package com.cyveria.MEClient.net;

/**
 * Requests queued here are sent later on a background worker thread, not on the caller's thread.
 */
public interface INetworkService {

	/**
	 * Add a request to the Network Service's queue for dispatch.
	 * 
	 * @param request  The Request to be dispatched
	 * @throws Exception 
	 */
	public void queueRequest(Request request) throws Exception;

	/**
	 * Add a request to the Network Service while removing all requests that match the RequestMatcher.
	 * Also removes active request if it matches. 
	 * 
	 * @param request  The Request to be dispatched
	 * @param matcher  The matcher that defines which requests should be removed
	 * @throws Exception
	 */
	public void queueRequestWhileRemovingMatchingRequests(Request request, IRequestMatcher matcher) throws Exception;

}
