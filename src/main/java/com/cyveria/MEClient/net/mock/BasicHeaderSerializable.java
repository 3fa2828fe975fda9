package com.cyveria.MEClient.net.mock;

import org.apache.http.message.BasicHeader;

/**
 * A name/value header that is kept when HttpResponseSerializable is serialized.
 */
public class BasicHeaderSerializable extends BasicHeader {

	private static final long serialVersionUID = 1L;

	public BasicHeaderSerializable(String name, String value) {
		super(name, value);
	}
}
