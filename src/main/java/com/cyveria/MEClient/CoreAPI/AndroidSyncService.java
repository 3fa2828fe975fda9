/*
 * Runs background message syncs on Android: scheduleSync sets a wakeup alarm that starts this
 * service, and each start asks the core controller for new messages and then stops the service.
 * The pending alarm is kept in a static field so the next scheduleSync call can cancel it before
 * setting a new one. The nested controller lets the shared sync settings logic reschedule through
 * this alarm instead of a timer. A static flag reports whether the service is between onCreate and
 * onDestroy.
 */
package com.cyveria.MEClient.CoreAPI;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class AndroidSyncService extends Service implements SpokService {

    private static PendingIntent pendingSync;
    private static boolean running;

    private static final String LOG_TAG = "AndroidSyncService";
    private static final Logger logger = LoggerFactory.getInstance("AMC_CoreController");


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void scheduleSync(final Context context) {

        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // cancel any pending Sync
        if (pendingSync != null) {
            alarm.cancel(pendingSync);
        }

        logger.debug("Scheduling next sync");

        // schedule new sync. Sync time is now + sync interval +/- 20% randomisation
        long nextSyncTime = AutoSyncController.getSyncDelay(PreferenceManager.getInstance());

        logger.debug("Next sync time in " + nextSyncTime + "ms");

        pendingSync = PendingIntent.getService(
                context, 0,
                new Intent(context, AndroidSyncService.class),
                PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME_WAKEUP measures time since boot, including deep sleep, and wakes the
        // device when it goes off, so wall clock changes do not shift the sync.
        alarm.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + nextSyncTime,
                        pendingSync);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        handleStart(intent, startId);
    }

    /**
     * Not calling super keeps the base implementation from also invoking onStart, so handleStart
     * runs once per start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start service as sticky for all start types
        handleStart(intent, startId);
        return START_STICKY;
    }

    public void handleStart(Intent intent, int startId) {

        try {

            logger.debug("Sync Service firing...");
            AndroidCoreController.getInstance().startGetMessagesRequest();

        } catch (Exception e) {
            logger.error("Sync Service failed:" + e);
            FileHelper.e(LOG_TAG, "Sync Service failed:", e);
        }

        // The service stops after each run whether or not the request succeeded; a later run needs
        // another start, such as the alarm set by scheduleSync.
        this.stopSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        SpokServiceMonitor.onCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        SpokServiceMonitor.onDestroy(this);
    }

    public static class AndroidAutoSyncController implements IAutoSyncController {

        private Context context;

        public AndroidAutoSyncController(Context context) {
            // Storing the application context rather than the caller's keeps this object from
            // holding an Activity or other short-lived context.
            this.context = context.getApplicationContext();
        }

        @Override
        public void onSyncIntervalPreferenceChanged() {
            // Unlike AutoSyncController, this reschedules whether or not the interval actually
            // changed.
            scheduleSync(context);
        }

        /**
         * Reschedules the background sync with the server.
         */
        @Override
        public void resetSyncIntervalTask() {
            scheduleSync(this.context);
        }
    }
}
