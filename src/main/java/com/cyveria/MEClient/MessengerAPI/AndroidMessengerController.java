/*
 * Sends the messenger channel's texts as SMS through the default SmsManager; getInstance creates
 * one shared controller on first use and returns it after that.
 */
package com.cyveria.MEClient.MessengerAPI;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * The messenger channel over the device's SMS.
 */
public class AndroidMessengerController extends MessengerController {

	private static AndroidMessengerController instance;

	private final Logger logger = LoggerFactory.getInstance("AMC_Messenger");
	public static synchronized AndroidMessengerController getInstance(Context context) {
		if (instance == null) {
			instance = new AndroidMessengerController();
		}
		return instance;
	}

	@Override
	protected void sendText(String address, String text) {
		// A null or empty address is logged and skipped instead of being passed to SmsManager.
		if (TextUtils.isEmpty(address)) {
			logger.warn("No messenger address, nothing sent");
			return;
		}
		// Null sent and delivery intents: nothing reports whether the SMS left or arrived.
		SmsManager.getDefault().sendTextMessage(address, null, text, null, null);
	}
}
