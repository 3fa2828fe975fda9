/*
 * Looks up display strings from Android resources. setResources must run before getString, which
 * reads the static field. The sender helpers take resources as an argument instead.
 */
package com.cyveria.MEClient.util;

import android.content.res.Resources;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.R;

public final class StringResolver {
	private static Resources resources;
	
	public static void setResources(Resources resources) {
		StringResolver.resources = resources;
	}
	
	public static String getString(int id) {
		return resources.getString(id);
	}
	
	public static String getLocalizedSender(AmcMessage message, Resources resources) {
		return getLocalizedSender(message.getSender(), message.getIsOutbound(), resources);
	}

	public static String getLocalizedSender(String sender, boolean isOutbound, Resources localizedResources) {
		// Outbound is checked first, so an outbound message never shows as unknown.
		if (isOutbound) {
			return localizedResources.getString(R.string.me);
		}
		if (AmcMessage.isSenderUnknown(sender)) {
			return localizedResources.getString(R.string.unknown);
		}
		return sender;
	}

	private StringResolver() {}
}
