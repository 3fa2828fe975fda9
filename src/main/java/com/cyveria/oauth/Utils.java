package com.cyveria.oauth;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Generic utility functions
 * 
 */
public class Utils {

	/**
	 * Obtains a string representing the contents of an input stream
	 * 
	 * @param streamToParse
	 *            Input stream to parse
	 * @return Output string
	 */
	public static String convertInputStreamToString(InputStream streamToParse) {
		// Returns null if reading fails, because every exception is swallowed.
		String output = null;
		InputStreamReader reader = null;
		try {
			StringBuilder result = new StringBuilder();
			reader = new InputStreamReader(streamToParse, "UTF-8");
			char[] buffer = new char[1024];
			int count;
			// read returns -1 at end of stream; a count of 0 appends nothing.
			while ((count = reader.read(buffer, 0, 1024)) >= 0) {
				result.append(buffer, 0, count);
			}
			output = result.toString();
		} catch (Exception e) {
		} finally {
			try {
				// If the reader was never created, for example because the stream was null, close
				// throws NullPointerException, which is ignored. Closing the reader also closes
				// the stream.
				reader.close();
			} catch (Exception e) {
			}
		}
		return output;
	}

	/**
	 * Logs credentials, with the token values masked
	 * 
	 * @param credentials
	 *            Credentials to print
	 */
	public static void printCredentials(OAuthCredentials credentials) {
		// Any Throwable is swallowed, so logging never interrupts the caller.
		try {
			if (Configuration.logger.isEnabled()) {
				Configuration.logger.info("oAuth Credentials:");
				// Tokens print as "***" when present and "null" when absent.
				Configuration.logger.info("\tAccess Token: " + (credentials.getAccessToken() != null ? "***" : null));
				Configuration.logger.info("\tRefresh Token: " + (credentials.getRefreshToken() != null ? "***" : null));
				Configuration.logger.info("\tExpires In: " + credentials.getExpiresIn());
				// An expiration time that was never set prints as the epoch.
				Configuration.logger.info("\tExpires At: " + new Date(credentials.getExpirationTime()).toString());
			}
		} catch (Throwable throwable) {
		}
	}

	/**
	 * Logs request, with the Authorization header value masked
	 * 
	 * @param request
	 *            Request to print
	 */
	public static void printRequest(OAuthRequest request) {
		try {
			if (Configuration.logger.isEnabled()) {
				String methodStr = request.getMethod() == 1 ? "POST" : "GET";
				Configuration.logger.info("[" + request.getId() + "] Uri - " + request.getUri());
				Configuration.logger.info("[" + request.getId() + "] Method - " + methodStr);
				if (request.getHeaders() != null) {
					for (int i = 0; i < request.getHeaders().length; i++) {
						Header header = request.getHeaders()[i];
						// The comparison ignores case, so the bearer token is masked whatever the
						// header's spelling.
						String value = "Authorization".equalsIgnoreCase(header.getName()) ? "***" : header.getValue();
						Configuration.logger.info("[" + request.getId() + "] Header - " + header.getName() + " : " + value);
					}
				}
			}
		} catch (Throwable throwable) {
		}
	}
	
	/**
	 * Joins with one slash at the boundary: "a/" + "/b", "a/" + "b" and "a" + "b" all give "a/b".
	 * Only one slash is checked on each side, so "a//" keeps its extra slash. Null arguments throw
	 * NullPointerException.
	 */
	public static String appendUrl(String baseUrl, String secondPart)
	{
		boolean base = baseUrl.endsWith("/");
		boolean second = secondPart.startsWith("/");
		if(base && second)
		{
			return baseUrl + secondPart.substring(1);
		}
		else if ((base && !second) || (!base && second) )
		{
			return baseUrl + secondPart;
		}
		else 
		{
			return baseUrl + "/" + secondPart;
		}
		
	}
	
	/**
	 * Closes each closeable passed in the arguments list
	 * @param streams Streams to close
	 */
	public static void closeStream(Closeable... streams) {
	    // Each close is attempted separately; failures, including null entries, are ignored.
	    if(streams != null && streams.length > 0) {
	        for (Closeable stream : streams) {
	            try {
	                stream.close();
	            } catch (Exception ignored) { }
	        }
	    }
	}

	/**
	 * Obtains a string representing the contents of an input stream using UTF-8 encoding
	 * 
	 * @param stream Input stream to parse
	 * @return Output string
	 */
	public static String convertStreamToString(InputStream stream) throws IOException {
		return convertStreamToString(stream, "UTF-8");
	}
	
	/**
	 * Obtains a string representing the contents of an input stream using the specified characterset
	 * 
	 * @param stream Input stream to parse
	 * @param charsetName Charset to use in reading from the input stream
	 * @return Output string
	 */
	public static String convertStreamToString(InputStream stream, String charsetName) throws IOException {
		// A null stream yields "" here, while convertInputStreamToString returns null on failure.
		if (stream != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(stream, charsetName));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				// The stream is closed even when reading fails. IOException, including an
				// unsupported charset name, propagates.
				stream.close();
			}
			return writer.toString();
		} else {
			return "";
		}
	}
	
	public static Header createAuthorizationHeader(String accessToken) {
		// A null token yields "Bearer null".
		return new Header("Authorization", "Bearer " + accessToken);
	}

}
