/*
 * Static helpers for the client with no shared state: joining and shortening URLs, logging
 * headers, a polling sleep, converting UUIDs to and from strings, cursors and ContentValues,
 * checking connectivity, finding a no-argument constructor by reflection, and pulling a message
 * out of a server error body. The UUID helpers work as pairs: a null UUID is stored as an empty
 * string, and an empty string reads back as null. The picture URL builder and the asset id parser
 * share the Assets(guid'...') form, so one reads what the other writes.
 */
package com.cyveria.MEClient.v40.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.talsaro.utils.FileHelper;

import java.lang.reflect.Constructor;
import java.util.UUID;

import org.apache.http.Header;

public class Utilities {

	/**
	 * Treats a null Boolean as false, so callers can unbox an optional flag without a null check.
	 */
	public static boolean getBooleanValue(Boolean value) {
		return value == null ? false : value;
	}

	/**
	 * Joins two URL parts with exactly one slash between them: "a/" + "/b" drops one slash to give
	 * "a/b", "a" + "b" adds one to give "a/b", and when only one side has the slash the parts are
	 * joined as they are.
	 */
	public static final String appendUrl(String url, String appendUrl) {
		if (url.endsWith("/") && appendUrl.startsWith("/")) {
			return url + appendUrl.substring(1);
		} else if (!url.endsWith("/") && !appendUrl.startsWith("/")) {
			return url + "/" + appendUrl;
		} else {
			return url + appendUrl;
		}
	}

	/**
	 * Anonymous classes have an empty simple name, so for them the superclass's simple name is
	 * reported instead; null gives "Unknown".
	 */
	public static final String getClassName(Object obj) {
		if (obj == null) {
			return "Unknown";
		} else if (TextUtils.isEmpty(obj.getClass().getSimpleName())) {
			return obj.getClass().getSuperclass().getSimpleName();
		} else {
			return obj.getClass().getSimpleName();
		}
	}

	/**
	 * Keeps start - 1 leading and start trailing characters around "...". For a 10-character url
	 * and minSize 8, start is 4, giving the first 3 characters, "..." and the last 4. A minSize
	 * below 2, or a url shorter than start, makes substring throw.
	 */
	public static final String hideUrl(String url, int minSize) {
		int start = minSize / 2;
		return url.substring(0, start - 1) + "..." + url.substring(url.length() - start);
	}

	public static final void printHeaders(String headetPrefix, Header[] headers) {
		if (headers != null && headers.length > 0) {
			for (Header h : headers) {
				AmcLogger.i(headetPrefix + " Header - " + h.getName() + " : " + h.getValue());
			}
		}
	}

	/**
	 * Polls in 10 ms steps until the end time has passed and swallows interruptions, so an
	 * interrupt cannot cut the wait short; a zero or negative time returns at once.
	 */
	public static final void sleepThread(long sleepTimeMillis) {
		long threadSleepEndTime = System.currentTimeMillis() + sleepTimeMillis;

		while (threadSleepEndTime > System.currentTimeMillis()) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A null or empty column value reads as null; any other text must be a valid UUID, or
	 * UUID.fromString throws IllegalArgumentException.
	 */
	public static UUID getUUIDFromCursor(Cursor cursor, String columnName) {
		String idString = cursor.getString(cursor.getColumnIndex(columnName));
		if (!TextUtils.isEmpty(idString)) {
			return UUID.fromString(idString);
		} else {
			return null;
		}
	}

	/**
	 * Stores a null UUID as an empty string, which getUUIDFromCursor reads back as null.
	 */
	public static void putUUIDInContentValues(ContentValues values, String keyName, UUID value) {
		if (value != null) {
			values.put(keyName, value.toString());
		} else {
			values.put(keyName, "");
		}
	}

	/**
	 * getActiveNetworkInfo returns null when there is no default network, and that case is
	 * reported as not connected.
	 */
	public static boolean isConnectedToInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni != null) {
			return ni.isConnected();
		} else {
			return false;
		}
	}

	/**
	 * Returns the first constructor in the array that takes no parameters, or null for a null
	 * array or when none qualifies.
	 */
	private static Constructor<?> findFirstConstructorWithNoParams(Constructor<?>[] constructors) {
		if (constructors != null) {
			for (Constructor<?> c : constructors) {
				if (c.getParameterTypes() == null || c.getParameterTypes().length == 0) {
					return c;
				}
			}
		}

		return null;
	}

	/**
	 * Tries the public constructors, then all declared ones including private ones, then recurses
	 * up the superclass chain. A constructor found on an ancestor builds an instance of that
	 * ancestor, not of clz.
	 */
	public static Constructor<?> findConstructorWithNoParams(Class<?> clz) throws Exception {
		Constructor<?> result = findFirstConstructorWithNoParams(clz.getConstructors());

		if (result == null) {
			result = findFirstConstructorWithNoParams(clz.getDeclaredConstructors());
		}

		if (result == null) {
			Class<?> superClass = clz.getSuperclass();
			if (superClass != null) {
				result = findConstructorWithNoParams(superClass);
			}
		}

		return result;
	}

	/**
	 * In a JSON error body, reads messages.message.expanded under otherException or else under
	 * businessException; otherException wins when both are present. A JSON body with neither key
	 * yields null.
	 */
	public static String parseODataServerErrorMessage(String errorFilled) {
		String errorMessage = null;
		try {
			Gson gson = new Gson();
			JsonObject errorJsonObj = GsonInstrumentation.fromJson(gson, errorFilled, JsonObject.class);
			//have "otherException" or "businessException" object
			JsonObject exceptionJsonObj = (errorJsonObj.has("otherException")) ?
					errorJsonObj.getAsJsonObject("otherException") :
					(errorJsonObj.has("businessException")) ?
							errorJsonObj.getAsJsonObject("businessException") : null;
			if (exceptionJsonObj == null) return null;
			// If the exception object lacks this path, the resulting exception is not a
			// JsonSyntaxException, so it is not caught here and reaches the caller.
			errorMessage = exceptionJsonObj.getAsJsonObject("messages")
					.getAsJsonObject("message").get("expanded").getAsString();
		} catch(JsonSyntaxException e) {
			// Not JSON: fall back to extracting the <expanded> element
			int start = errorFilled.indexOf("<expanded>");
			// Text that Gson rejects is scanned for the first <expanded>...</expanded> pair. For
			// "<e><expanded>Bad</expanded></e>", start moves past the 10-character open tag and
			// the result is "Bad"; a missing tag gives null.
			if (start < 0) return null;
			int stop = errorFilled.indexOf("</expanded>");
			if (stop < 0) return null;
			start += "<expanded>".length();
			errorMessage = errorFilled.substring(start, stop);
			FileHelper.e("Utilities", "Json exception throw: ", e);
		}
		return errorMessage;
	}

	public static String uuidToString(UUID uuid) {
		return uuid != null ? uuid.toString() : "";
	}

	/**
	 * Inverse of uuidToString: null or empty text gives null, and malformed text throws.
	 */
	public static UUID stringToUUID(String uuid) {
		return !TextUtils.isEmpty(uuid) ? UUID.fromString(uuid) : null;
	}

	/**
	 * True only for non-empty text that UUID.fromString accepts; any exception it throws means
	 * false.
	 */
	public static boolean isStringUUID(String uuidString) {
		if(!TextUtils.isEmpty(uuidString)) {
			try {
				UUID.fromString(uuidString);
				return true;
			}
			catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Takes the 36 characters after the first single quote, which is the length of a UUID in
	 * standard text form and matches the Assets(guid'...') shape built by
	 * constructPictureURLWithUUID. With no quote, indexOf gives -1, so the slice starts at index
	 * 0; text shorter than start + 36 makes substring throw.
	 */
	public static UUID getAssetIDFromPictureURL(String pictureURL) {
		if(!TextUtils.isEmpty(pictureURL)) {
			int startIndex = pictureURL.indexOf('\'') + 1;
			String uuidString = pictureURL.substring(startIndex, startIndex + 36);
			if(isStringUUID(uuidString)) { // check if UUID is valid
				return stringToUUID(uuidString);
			}
		}
		return null;
	}

	/**
	 * Builds baseURL + "Assets(guid'<uuid>')/$value". The base URL is read from preferences for
	 * the given checksum under the cyveria.core.url key and appended as it is; a null uuid or a
	 * missing base URL gives null.
	 */
	public static String constructPictureURLWithUUID(UUID uuid, String checksum) {

		if (null == uuid) return null;

		PreferenceManager pm = PreferenceManager.getInstance();
		String baseURL = pm.getString(checksum, "cyveria.core.url", null);

		if (null == baseURL) return null;

		return baseURL + "Assets(guid'" + uuid.toString() + "')/$value";
	}

}
