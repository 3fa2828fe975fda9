/*
 * Receives client events from EventBus once it is registered there. It ignores every event except
 * MESSAGE_RECEIVED with non-empty text, turns that text into a PushNotification through
 * OnPremisePushMessageToPushNotificationInterpreter, and passes the result to
 * PushNotificationsHandler; a null result is dropped.
 */
package com.cyveria.MEClient.onpremise;

import android.text.TextUtils;

import com.talsaro.push.PushNotification;
import com.talsaro.push.PushNotificationsHandler;

import org.greenrobot.eventbus.Subscribe;

public class OnPremiseC2DMMessageHandler implements OnPremiseMessageHandler {
	@Override
	@Subscribe
	public void onMessageReceived(final OnPremiseClientEvent event) {
		if (event.getState() != OnPremiseClientEvent.State.MESSAGE_RECEIVED ||
				TextUtils.isEmpty(event.getMessage())) {
			return;
		}
		PushNotification pushNotification = new OnPremisePushMessageToPushNotificationInterpreter().encode(event.getMessage());
		if (pushNotification != null) {
			PushNotificationsHandler.handlePushNotification(pushNotification);
		}
	}
}
