/*
 * Posts an EVENT_DND_POLICY_PERMISSION_CHANGED event on the default EventBus when the user grants
 * or revokes the app's notification-policy access, then logs whether that access is now held.
 */
package com.cyveria.MEClient.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyveria.MEClient.Preferences.GlobalBusEvent;
import com.cyveria.MEClient.dnd.DoNotDisturbSettings;
import com.talsaro.utils.FileHelper;

import org.greenrobot.eventbus.EventBus;

public class DoNotDisturbNotificationPolicyChangedReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "DoNotDisturbNotificationPolicyChangedReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only API 23 (M) or later and only this action are handled; anything else, including a
        // null intent, is ignored.
        if (intent != null && (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) && NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED.equals(intent.getAction())) {
            GlobalBusEvent globalBusEvent = new GlobalBusEvent(GlobalBusEvent.EVENT_DND_POLICY_PERMISSION_CHANGED);
            EventBus.getDefault().post(globalBusEvent);
            // The access state is read after the event is posted, and it is used only to pick
            // which log line to write.
            if (DoNotDisturbSettings.isDoNotDisturbAccessPrivilegesGranted(context)) {
                FileHelper.i(LOG_TAG, "DND settings are enabled in the application.");
            } else {
                FileHelper.i(LOG_TAG, "DND settings are disabled in the application.");
            }
        }

    }
}
