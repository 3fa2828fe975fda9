/*
 * Small string helpers, chiefly a hand-written phone number scanner. extractPhoneNumbers walks the
 * text once and collects runs that begin with a start character and continue with number
 * characters. It passes each run of three or more characters to addNewNumberToList, which trims
 * trailing separators and drops duplicates.
 */
package com.cyveria.MEClient.util;

import java.util.Vector;

public class StringUtilities {

	public static boolean isStringNotNullOrEmpty(String string) {
		return string != null && string.length() > 0;
	}

	public static Vector extractPhoneNumbers(String str) {
		char ch;
		Vector findings = new Vector();
		String lastNumber = "";

		int len = str.length();
		int i = 0;
		boolean number = false;
		while (i < len) {
			ch = str.charAt(i++);
			if (!number) {
				if (isValidStartPhoneNumberCharacter(ch)) {
					lastNumber += ch;
					number = true;
				}
			} else if (isValidPhoneNumberCharacter(ch)) {
				lastNumber += ch;
			} else {
				// Spaces end a run, so "Dial 555-1234. Now" collects "555-1234." and the trim
				// makes it "555-1234". Length is tested before trimming, so "12," still yields
				// "12".
				if (lastNumber.length() >= 3) {
					addNewNumberToList(findings, lastNumber);
				}
				lastNumber = "";
				number = false;
			}
		}
		// Flushes a run that reaches the end of the string without a terminating character.
		if (number && lastNumber.length() >= 3) {
			addNewNumberToList(findings, lastNumber);
		}

		return findings;
	}

	// trim ending dot, comma, dash and opening parenthesis, insert into the list, if it is not already there
	private static void addNewNumberToList(Vector list, String number) {
		while (number.endsWith(".") || number.endsWith(",") || number.endsWith("-") || number.endsWith("(")) {
			number = number.substring(0, number.length() - 1);
		}

		// avoid duplicates
		int i, size = list.size();
		for (i = 0; i < size; i++) {
			if (((String) list.elementAt(i)).equals(number)) {
				return;
			}
		}
		list.addElement(number);
	}

	private static boolean isValidPhoneNumberCharacter(char ch) {
		return Character.isDigit(ch) || ch == '-' || ch == '*' || ch == '#' || ch == ',' || ch == '.' || ch == '+' || ch == '(' || ch == ')';
	}

	private static boolean isValidStartPhoneNumberCharacter(char ch) {
		return Character.isDigit(ch) || ch == '*' || ch == '#' || ch == '+' || ch == '(';
	}
}
