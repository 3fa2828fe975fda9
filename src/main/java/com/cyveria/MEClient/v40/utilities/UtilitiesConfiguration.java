/*
 * Shared constants: the preferences file name and the HTTP connection and socket timeout values.
 */
package com.cyveria.MEClient.v40.utilities;

public class UtilitiesConfiguration {

	public static final String PREFERENCES_FILENAME = "CyveriaPrefs";
	
	public static final int HTTP_CONNECTION_TIMEOUT = 5000;
	public static final int HTTP_SOCKET_TIMEOUT = 30000;
	
}
