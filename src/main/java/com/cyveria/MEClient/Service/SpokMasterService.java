/*
 * Keeps the app in a foreground service on Android 8 and later while other Spok services are
 * active. Static helpers decide when to send a start or stop action, and every action goes out as
 * an intent through startService(Context, String). onStartCommand then either promotes the
 * instance to the foreground once or stops it. The static running flag is set on start and cleared
 * in onDestroy; stopService and stopOnDemand use it to skip sending when no instance exists.
 * SpokServiceMonitor calls the background start and the on-demand stop.
 */
package com.cyveria.MEClient.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.util.AndroidVersionUtil;
import com.cyveria.MEClient.util.AppForegroundStateMonitor;

public class SpokMasterService extends Service {

    public static final String ACTION_START = "StartSrviceDefault";
    public static final String ACTION_START_FROM_BOOT = "StartDeviceBoot";
    public static final String ACTION_START_ON_DEMAND = "StaratOnDemand";
    public static final String ACTION_START_BACKGROUND = "StartServiceFromBackground";
    public static final String ACTION_STOP_SERVICE = "StopService";
    public static final String ACTION_STOP_SERVICE_ON_DEMAND = "StopServiceOnDemand";

    /**
     * Fixed when the class loads; before Oreo, every helper does nothing and onStartCommand
     * returns at once.
     */
    private static boolean enabled = AndroidVersionUtil.isOreoAtLeast();
    /**
     * Static, so the helpers can see whether an instance exists without binding to it.
     */
    private static boolean running = false;
    /** Set once this instance has called startForeground. */
    private boolean foreground = false;

    public static void startService(Context context) {
        if (enabled) {
            SpokMasterService.startService(context, SpokMasterService.ACTION_START);
        }
    }

    public static void startFromBackground(Context context) {
        // Starts only when the app is in the background.
        if (enabled && AppForegroundStateMonitor.get().isBackground()) {
            SpokMasterService.startService(context, SpokMasterService.ACTION_START_BACKGROUND);
        }
    }

    public static void startOnDemand(Context context) {
        // Starts only while at least one registered SpokService reports it is running.
        if (enabled && SpokServiceMonitor.isServiceRunning()) {
            SpokMasterService.startService(context, SpokMasterService.ACTION_START_ON_DEMAND);
        }
    }

    private static void startService(Context context, String action) {
        if (!enabled) { return; }
        Intent intent = new Intent(context, SpokMasterService.class);
        intent.setAction(action);
        // On Oreo and later, startForegroundService is the call that may start the service from
        // the background, and it requires the service to call startForeground shortly after.
        if (AndroidVersionUtil.isOreoAtLeast()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        if (enabled) {
            // Stop actions are sent only after an instance has started, so no new instance is
            // created just to stop.
            if (running) {
                SpokMasterService.startService(context, SpokMasterService.ACTION_STOP_SERVICE);
            }
        }
    }

    public static void stopOnDemand(Context context) {
        if (enabled) {
            // Stops only when an instance exists and no registered SpokService is still running.
            if (running && !SpokServiceMonitor.isServiceRunning()) {
                SpokMasterService.startService(context, SpokMasterService.ACTION_STOP_SERVICE_ON_DEMAND);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start action this instance handles calls startForeground; a start without
        // an intent or action (a sticky restart) does not count.
        boolean shouldConvertToForeground = !this.foreground;
        // Set before the checks, so it becomes true for any delivered command, including stop
        // actions; onDestroy resets it.
        SpokMasterService.running = true;

        if (!enabled) { return Service.START_NOT_STICKY; }

        // Null intents and intents without an action are not acted on, and they do not ask the
        // system to restart the service.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        if (intent.getAction() == null) {
            return Service.START_NOT_STICKY;
        }

        String intentAction = intent.getAction();
        switch (intentAction) {
            case ACTION_START:
            case ACTION_START_FROM_BOOT:
            case ACTION_START_ON_DEMAND:
            case ACTION_START_BACKGROUND:
                // START_STICKY asks the system to recreate the service if it is killed.
                if (shouldConvertToForeground) {
                    this.convertToForegroundService();
                }
                return Service.START_STICKY;
            case SpokMasterService.ACTION_STOP_SERVICE:
            case SpokMasterService.ACTION_STOP_SERVICE_ON_DEMAND:
            // Stop actions and any unknown action end the service through stopSelf.
            default:
                stopSelf();
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        SpokMasterService.running = false;
        super.onDestroy();
    }

    private void convertToForegroundService() {
        // On Oreo and later the channel id must name a notification channel that exists, or the
        // notification cannot be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "spok_notification_channel_service");
        builder.setContentText("Staying in the foreground so that Spok background components can run");
        builder.setContentTitle("Spok Foreground Service");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setNumber(0);

        Notification notification = builder.build();
        // startForeground needs a non-zero notification id. foreground is set afterwards, so later
        // start actions skip this step.
        this.startForeground(449449, notification);
        this.foreground = true;
    }

}
