package com.cyveria.MEClient.util;

import java.nio.charset.StandardCharsets;

/**
 * Percent-encodes text as UTF-8 for use in a URL path or query; only the unreserved characters
 * A-Z a-z 0-9 - _ . ~ are left as they are (a space becomes %20).
 */
public class URLUTF8Encoder {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String encode(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.' || c == '~') {
				sb.append(c);
			} else {
				sb.append('%').append(HEX[c >> 4]).append(HEX[c & 0xf]);
			}
		}
		return sb.toString();
	}
}
