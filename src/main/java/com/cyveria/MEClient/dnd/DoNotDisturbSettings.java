/*
 * Static helpers that read do-not-disturb state and policy-access permission from the system
 * NotificationManager, which is looked up from the given Context on each call. A missing service
 * yields false or no action. On API 23 and later, the event handler resets the global preference
 * Device.Warning.IsShown to false once policy access is granted.
 */
package com.cyveria.MEClient.dnd;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cyveria.MEClient.Preferences.GlobalBusEvent;
import com.cyveria.MEClient.Preferences.PreferenceManager;

public class DoNotDisturbSettings {
    public static boolean isDoNotDisturbModeOn(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The SDK check runs first, so older devices never reach the API 23 interruption-filter
        // call; any filter other than INTERRUPTION_FILTER_ALL counts as on.
        return Build.VERSION.SDK_INT >= 23 && null != notificationManager && notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL;
    }

    /**
     * This method has no SDK check of its own, so callers must already be on API 23 or later.
     */
    @TargetApi(23)
    public static boolean isDoNotDisturbAccessPrivilegesGranted(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return null != notificationManager && notificationManager.isNotificationPolicyAccessGranted();
    }

    public static void onGlobalEvent(final GlobalBusEvent ebe, Context context) {
        if (Build.VERSION.SDK_INT < 23)
            return;
        switch (ebe.eventId) {
            // Do-not-disturb access has changed
            case GlobalBusEvent.EVENT_DND_POLICY_PERMISSION_CHANGED:
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Only a grant resets the flag; a revoked permission leaves it as it was.
                if (null != notificationManager && notificationManager.isNotificationPolicyAccessGranted())
                    PreferenceManager.getInstance().setGlobalBool("Device.Warning.IsShown", false);
                break;
        }
    }
}
