package com.cyveria.MEClient.v40.network.standard;

/**
 * Outcome of one standard HTTP request: failed until the handler sees a status below 300, plus
 * the status code and reason phrase of the reply.
 */
public class StandardNetworkResponse {

	private boolean failed = true;
	private int statusCode;
	private String statusMessage;

	public boolean isFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
