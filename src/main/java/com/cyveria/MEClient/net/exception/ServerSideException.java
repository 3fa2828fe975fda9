/*
 * Checked exception carrying a server's numeric response code and description, both set once in
 * the constructor and read back through the two getters.
 */
package com.cyveria.MEClient.net.exception;

public class ServerSideException extends Exception {

	private static final long serialVersionUID = -1941081018645346550L;

	private int responseCode;

	private String description;

	public ServerSideException(int responseCode, String description) {
		// For example, 503 with "Busy" produces the message "Server error: 503 - Busy".
		super("Server error: " + responseCode + " - " + description);

		this.responseCode = responseCode;
		this.description = description;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseDescription() {
		return description;
	}

}
