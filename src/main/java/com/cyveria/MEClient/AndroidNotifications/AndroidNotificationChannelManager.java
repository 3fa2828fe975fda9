/*
 * Registers the app's three notification channels with the system NotificationManager and builds
 * the settings intent for one of them. registerNotificationChannels creates a silent
 * high-importance default channel, a low-importance service channel with no sound, badge, lights
 * or vibration that is hidden from the lock screen, and a silent minimum-importance channel under
 * CHANNEL_NOTIFICATION_ID. createMessagesNotificatinoChannelIntent opens the system settings
 * screen for the default channel, so that channel id is expected to be registered first.
 */
package com.cyveria.MEClient.AndroidNotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.cyveria.MEClient.R;

public class AndroidNotificationChannelManager {

	/**
	 * Notifications and the settings intent refer to channels by these ids, and the system treats
	 * a changed id as a new channel rather than a renamed one.
	 */
	public static final String CHANNEL_DEFAULT_ID = "spok_notification_channel_default";
	public static final String CHANNEL_SERVICE_ID = "spok_notification_channel_service";
	public static final String CHANNEL_NOTIFICATION_ID = "spok_notification_channel_count";

	public static void registerNotificationChannels(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Without the system service, no channel is created and the method returns silently.
		if (notificationManager != null) {
			NotificationChannel notificationChannel = new NotificationChannel(
					CHANNEL_DEFAULT_ID,
					context.getString(R.string.notification_channel_default_name),
					NotificationManager.IMPORTANCE_HIGH);
			// A null sound and null audio attributes make the channel silent.
			notificationChannel.setSound(null, null);
			notificationManager.createNotificationChannel(notificationChannel);

			// Make a channel for the Service
			NotificationChannel serviceChannel = new NotificationChannel(
					CHANNEL_SERVICE_ID, "Spok services",
					NotificationManager.IMPORTANCE_LOW);
			serviceChannel.setSound(null, null);
			notificationChannel.setShowBadge(false);
			serviceChannel.setShowBadge(false);
			serviceChannel.enableLights(false);
			serviceChannel.enableVibration(false);
			serviceChannel
					.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			notificationManager.createNotificationChannel(serviceChannel);

			NotificationChannel notificationChannelCount = new NotificationChannel(
					CHANNEL_NOTIFICATION_ID, "Spok Notification",
					NotificationManager.IMPORTANCE_MIN);
			notificationChannelCount.setSound(null, null);
			notificationManager.createNotificationChannel(notificationChannelCount);
		}
	}

	public static Intent createMessagesNotificatinoChannelIntent(Context context) {
		Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_DEFAULT_ID);
		return intent;
	}
}
