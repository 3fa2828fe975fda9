package com.cyveria.MEClient.net;

// Define an interface for matching an HTTP Request
public interface IRequestMatcher {
	/**
	 * NetworkService passes its active request, which is null when nothing is in flight, so
	 * implementations must accept null.
	 */
	public boolean requestMatches(Request request);
}
