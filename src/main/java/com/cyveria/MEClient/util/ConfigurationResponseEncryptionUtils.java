package com.cyveria.MEClient.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Opens the content of a configuration reply's {@code <Binary>} element: the Base64 form of the
 * reply's UTF-8 text (no key is agreed with the server; the device sends a placeholder one).
 */
public class ConfigurationResponseEncryptionUtils {

	public static String decrypt(String data) {
		byte[] bytes = Base64.decode(data.trim(), Base64.DEFAULT);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
