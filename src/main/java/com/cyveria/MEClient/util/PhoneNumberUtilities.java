/*
 * Finds phone numbers in message text and reduces a dialable number to bare digits. Both
 * extraction methods share one compiled pattern and return either the callback number alone or
 * every pattern match in the body in order of appearance. normalizeNumber stands apart from them.
 */
package com.cyveria.MEClient.util;

import android.telephony.PhoneNumberUtils;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtilities {
	private static final String LOG_TAG = "PhoneNumberUtils";

	public static final String phoneScheme = "tel:";
	/**
	 * Alternatives are tried in order: a parenthesized area code, separated 10- and 7-digit forms,
	 * a plain run of 3 to 11 digits, then two dashed forms, followed by any groups of digits after
	 * commas or one semicolon; "Call 555-1234,,12" yields "555-1234,,12".
	 */
	private static final String REG_PATERN = "((\\(\\d{3}\\)[ ]?\\d{3}[ .-]\\d{4})|(\\d{3}[ .-]\\d{3}[ .-]\\d{4})|(\\d{3}[ .-]\\d{4})|(\\d{3,11})|(\\d-\\d{4})|(\\d[ .-]\\d{3}[ .-]\\d{3}[ .-]\\d{4}))((,+|;{1})\\d+)*";
	
	public static final Pattern phonePattern = Pattern.compile(REG_PATERN, Pattern.DOTALL);
	
   
	public static Vector<String> getPhoneNumbersForMessageWithRegex(String callbackNumber, String body) {
		Vector<String> numbers = new Vector<String>();
		// a callback number takes precedence over numbers found in the body
		if (callbackNumber != null && callbackNumber.length() > 0) {
			numbers.add(callbackNumber);
		} else {
			Matcher m = phonePattern.matcher(body);
			while (m.find()) {
				numbers.add(m.group());
			}
		}

		return numbers;
	}

	public static Vector<String> getPhoneNumbersForMessageWithRegex(AmcMessage message) {
		Vector<String> numbers = new Vector<String>();
		// a callback number takes precedence over numbers found in the body
		String callbackNumber = message.getCallbackNumber();
		if (callbackNumber != null && callbackNumber.length() > 0) {
			
			numbers.add(callbackNumber);
		} else {
			Matcher m = phonePattern.matcher(message.getBody());
			while (m.find()) {
				numbers.add(m.group());
			}
		}

		return numbers;
	}

	
	
	/**
	 * Keeps digits, mapped to ASCII, and a plus only at index 0, and drops everything else, so "+1
	 * (800) 555-0199" gives "+18005550199"; the first letter restarts the whole input after keypad
	 * conversion.
	 */
	public static String normalizeNumber(String number) {
		StringBuilder sb = new StringBuilder();
		int len = number.length();
		for (int i = 0; i < len; i++) {
			char c = number.charAt(i);
			// Character.digit() supports ASCII and Unicode digits (fullwidth,
			// Arabic-Indic, etc.)
			int digit = Character.digit(c, 10);
			if (digit != -1) {
				sb.append(digit);
			} else if (i == 0 && c == '+') {
				sb.append(c);
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				return normalizeNumber(PhoneNumberUtils.convertKeypadLettersToDigits(number));
			}
		}
		return sb.toString();
	}
}
