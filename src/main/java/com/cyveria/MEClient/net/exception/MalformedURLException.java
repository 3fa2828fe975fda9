/*
 * Checked I/O exception whose wrapping constructor keeps only the wrapped exception's toString
 * text as its message, not the cause itself.
 */
package com.cyveria.MEClient.net.exception;

import java.io.IOException;

public class MalformedURLException extends IOException {

	private static final long serialVersionUID = -5654609397111392262L;

	public MalformedURLException() {
		super();
	}

	public MalformedURLException(Exception ex) {
		super(ex.toString());
	}

}
