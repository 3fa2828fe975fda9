package com.cyveria.MEClient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the server writes them: the JSON form "/Date(ms)/" or "/Date(ms+hhmm)/" (ms since the
 * epoch, UTC; the offset doesn't move the instant), or ISO 8601 "yyyy-MM-ddTHH:mm:ss" with optional
 * fraction and "Z" or "+hh:mm" zone (UTC when there is none).
 */
public class DateTimeUtil {
	private static final Pattern JSON_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");
	private static final Pattern ISO_DATE = Pattern.compile(
			"(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?");

	/**
	 * The date in text; text in neither form gives the current time, as the callers do for dates
	 * too short to parse.
	 */
	public static Date parseServerDate(String text) {
		String s = text == null ? "" : text.trim();
		Matcher json = JSON_DATE.matcher(s);
		if (json.matches()) {
			return new Date(Long.parseLong(json.group(1)));
		}
		Matcher iso = ISO_DATE.matcher(s);
		if (iso.matches()) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			String zone = iso.group(3);
			format.setTimeZone(TimeZone.getTimeZone(zone == null || "Z".equals(zone) ? "UTC" : "GMT" + zone));
			try {
				long time = format.parse(iso.group(1)).getTime();
				String fraction = iso.group(2);
				if (fraction != null) {
					time += Math.round(Double.parseDouble("0" + fraction) * 1000);
				}
				return new Date(time);
			} catch (ParseException e) {
				// falls through to the current time
			}
		}
		return new Date();
	}
}
