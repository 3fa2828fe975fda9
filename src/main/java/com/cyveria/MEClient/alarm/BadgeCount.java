package com.cyveria.MEClient.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.R;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeCount {
    private static final Logger logger = LoggerFactory.getInstance().get("BadgeCount");
    /**
     * A badge update failure is logged at info level and swallowed, so callers never see it. A
     * zero count removes the badge before the rest runs.
     */
    public void changeBadgeCount(Context context){
        int count = MessagePersistenceController.getInstance().getUnreadMessagesCount();
        try{
            if(count == 0) ShortcutBadger.removeCount(context);
            convertToForegroundService(context, count);
        }catch (Exception e){
            logger.info(e.getMessage());
        }
    }
    /**
     * On Android 8 and later the channel is deleted on every call. With a count of zero no channel
     * or notification is recreated. With a positive count the channel is rebuilt at minimum
     * importance and ongoing notification 0 is posted. The badge count is applied in both cases.
     */
    private void convertToForegroundService(Context context, int count) {
        NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("spok_notification_channel_count");
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "spok_notification_channel_count");
        builder.setContentText("Staying in the foreground so that Spok background components can run");
        builder.setContentTitle("Spok Foreground ");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setOngoing(true);

        if(count > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel("spok_notification_channel_count", "web_app", NotificationManager.IMPORTANCE_MIN);
                notificationManager.createNotificationChannel(chan);
            }
            notificationManager.notify(0, builder.build());
        }
        ShortcutBadger.applyCount( context, count);
    }

}
