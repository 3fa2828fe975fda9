/*
 * Handles the dismissal of a notification by removing matching entries from
 * AmcAndroidNotificationsCenter, choosing the narrowest scope the intent's extras describe, and
 * then recalculating the app badge count.
 */
package com.cyveria.MEClient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.AndroidNotifications.SpokNotificationsIntentService;
import com.cyveria.MEClient.alarm.BadgeCount;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_SITE_ID = "siteId";
    public static final String EXTRA_MESSAGE_ROW_ID = "messageRowId";
    public static final String EXTRA_THREAD_ID = "threadId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This expects the intent to have extras; siteId is null when the key is absent and is
        // used only by the two site branches.
        String siteId = intent.getExtras().getString(EXTRA_SITE_ID);

        // A thread id takes priority over the site: with a message row id a single chat
        // notification is removed, and without one every notification for that thread is removed.
        if (intent.hasExtra(EXTRA_THREAD_ID)) {
            String threadId = intent.getExtras().getString(EXTRA_THREAD_ID);
            if (hasExtraMessageRowID(intent)) {
                int messageRowId = getExtraMessageRowID(intent);
                AmcAndroidNotificationsCenter.getInstance().removeChatNotification(threadId, messageRowId);
            } else {
                AmcAndroidNotificationsCenter.getInstance().removeChatNotifications(threadId);
            }
            // The dismiss action is sent to SpokNotificationsIntentService only on the chat-thread
            // path.
            context.startService(SpokNotificationsIntentService.createActionDismiss(context));
        } else if (hasExtraMessageRowID(intent)) {
            int messageRowId = getExtraMessageRowID(intent);
            AmcAndroidNotificationsCenter.getInstance().removeNotification(siteId, messageRowId);
        } else {
            AmcAndroidNotificationsCenter.getInstance().removeNotificationsForSite(siteId);
        }

        // The badge is recalculated after every branch.
        BadgeCount badgeCount = new BadgeCount();
        badgeCount.changeBadgeCount(context);
    }

    public boolean hasExtraMessageRowID(Intent intent) {
        return intent.hasExtra(EXTRA_MESSAGE_ROW_ID);

    }

    public int getExtraMessageRowID(Intent intent) {
        // The id is stored as a long and narrowed to int. Callers check hasExtraMessageRowID
        // first, so getLong's default of 0 is not reached through this class.
        return (int) intent.getExtras().getLong(EXTRA_MESSAGE_ROW_ID);
    }
}
