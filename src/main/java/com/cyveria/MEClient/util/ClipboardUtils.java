/*
 * Lazily created singleton around the system ClipboardManager. copy writes plain text with no
 * label, and paste reads back the first item as text.
 */
package com.cyveria.MEClient.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text copy and paste through the system clipboard.
 */
public class ClipboardUtils {
	private static ClipboardUtils instance;
	private final ClipboardManager clipboard;
	private final Context context;

	private ClipboardUtils(Context context) {
		this.context = context;
		this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public static synchronized ClipboardUtils getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the singleton holds no
			// activity; later calls ignore their context argument.
			instance = new ClipboardUtils(context.getApplicationContext());
		}
		return instance;
	}

	public void copy(String text) {
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * The clipboard's first item as text; "" when the clipboard is empty.
	 */
	public String paste() {
		ClipData clip = clipboard.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		// coerceToText also turns non-text items, such as a URI or intent, into text.
		CharSequence text = clip.getItemAt(0).coerceToText(context);
		return text == null ? "" : text.toString();
	}
}
