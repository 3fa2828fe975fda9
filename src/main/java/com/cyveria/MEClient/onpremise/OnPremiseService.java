package com.cyveria.MEClient.onpremise;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;
import com.cyveria.MEClient.util.AndroidVersionUtil;

/**
 * On Premise push service.
 */
public class OnPremiseService extends Service implements SpokService {

    // Intent actions handled in onStartCommand
    public static final String ACTION_STOP   = "com.cyveria.MEClient.onpremise.stop";
    public static final String ACTION_UPDATE = "com.cyveria.MEClient.onpremise.update";
    public static final String ACTION_BOOT   = "com.cyveria.MEClient.onpremise.boot";

    // The manager this service works with.
    private static final OnPremiseManager mqttManager = OnPremiseManager.Instance.get();

    // Whether the service is currently running.
    private static boolean running = false;

    // Whether onMainResume should request an update.
    private static boolean hasUpdate = true;

    // Receivers registered on the application context, released in onDestroy.
    private ServiceDozeReceiver dozeReceiver;
    private PowerSaverReceiver powerSaverReceiver;

    /**
     * Resets the update state so that onMainResume will need to update.
     */
    public static void resetUpdateState(){
        hasUpdate = true;
    }

    /**
     * Stops the service.
     *
     * @param context Context used to stop the service.
     */
    public static void stop(Context context) {
        // Stop is delivered as a start command. If the service is not running it is created, and
        // onStartCommand then stops it again.
        Intent intent = new Intent(context, OnPremiseService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);

        mqttManager.log("Service Action = STOP");

        hasUpdate = true;
    }

    /**
     * Updates the service.
     * This works if the service is running or is not running.
     *
     * @param context Context used to update the service.
     */
    public static void update(Context context) {
        Intent intent = new Intent(context, OnPremiseService.class);
        intent.setAction(ACTION_UPDATE);
        context.startService(intent);

        mqttManager.log("Service Action = UPDATE");
    }

    /**
     * Starts the service.
     *
     * @param context Context used to start the service.
     */
    public static void startFromBoot(Context context) {
        Intent intent = new Intent(context, OnPremiseService.class);
        intent.setAction(ACTION_BOOT);
        context.startService(intent);

        mqttManager.log("Service Action = BOOT");
    }

    /**
     * Called when the main activity resumes.
     *
     * @param context Context.
     */
    public static void onMainResume(Context context) {
        if (hasUpdate) {
            // Cleared before the update so later resumes do nothing until the flag is re-armed.
            hasUpdate = false;
            mqttManager.log("Service update called");

            OnPremiseService.update(context);
        } else {
            // OnPremiseService has no update.
            mqttManager.log("Service has no update");
        }
    }

    /**
     * Is our service running as a foreground service?
     *
     * @param context Context
     * @return true if it is. false if not.
     */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            // Only the first 50 running services are inspected. If this service is not among them,
            // it is reported as not in the foreground.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(50)) {
                if (service.service.getClassName().equals(OnPremiseService.class.getName())) {
                    return service.foreground;
                }
            }
        }
        return false;
    }

    /**
     * @return True if the OnPremiseService is running.
     * Note: this is a static variable in SERVICE so if the process gets kill, this will be false.
     */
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked on every start, including a system restart with a null intent.
        final boolean forOnPremise = OnPremiseUtils.isConfiguredForOnPremise();

        if (!forOnPremise) {
            // device is not configured for on premise, stop the service
            mqttManager.log("Service stopping (device not using OPN)");
            stopSelf();
            // NOT_STICKY so the system does not restart a service that has nothing to serve.
            return Service.START_NOT_STICKY;
        } else {
            // we have an intent so handle it via the commands like start, stop, etc
            final String command = intent != null ? intent.getAction() : null;

            if (command == null) {
                // No Command, just start it.
                // This will happen when Spok service is killed in the background and restarted
                updateServiceState();
            } else {
                switch (command) {
                    case ACTION_BOOT:
                    case ACTION_UPDATE:
                    case ACTION_STOP:
                        // Handled below.
                        break;
                    // An unknown action changes nothing but keeps the service sticky.
                    default:
                        // Unknown command, ignore.
                        return Service.START_STICKY;
                }

                // STOP stops the service, BOOT and UPDATE start or update it
                if (ACTION_STOP.equals(command)) {
                    mqttManager.log("Service stopping");
                    stopSelf();
                } else {
                    mqttManager.log("Service updating/starting");
                    updateServiceState();
                }
            }
        }

        // signal that we want the service to restart after it is killed
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called Before SERVICE is completely killed.
     * -Destroys all resources from OnPremiseService
     */
    @Override
    public void onDestroy() {
        // destroy all connections
        mqttManager.log("Service destroying");
        // Disconnects every handler and disposes the data source before the service goes away.
        mqttManager.dispose();
        if (dozeReceiver != null) {
            getApplicationContext().unregisterReceiver(dozeReceiver);
            dozeReceiver = null;
        }
        if (powerSaverReceiver != null) {
            getApplicationContext().unregisterReceiver(powerSaverReceiver);
            powerSaverReceiver = null;
        }
        super.onDestroy();

        running = false;

        // When killed and re-launched by system
        // Allow update to be called again
        hasUpdate = true;

        SpokServiceMonitor.onDestroy(this);
    }

    /**
     * Connects for the current user's registrations, or stops the service if that is not possible
     */
    private void updateServiceState() {

        final PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
        // With no user or no registrations, success stays false and the service stops below.
        final boolean hasRegistrations = physicalUser != null && physicalUser.hasRegistrations();
        boolean success = false;

        if (hasRegistrations) {
            try {
                mqttManager.log("Service connecting");

                // will re-connect
                mqttManager.connectAll();
                success = true;
            } catch (Exception e) {
                mqttManager.log("Failed to connect");
            }


            // Doze and power-save handling runs only below Oreo. Each receiver is registered
            // once on the application context.
            if (!AndroidVersionUtil.isOreoAtLeast()) {// not android oreo, regular service will work fine

                if (AndroidVersionUtil.isMarshAtLeast()) {
                    // support default Android Doze mode.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

                    if (dozeReceiver == null) {
                        dozeReceiver = new ServiceDozeReceiver();
                        getApplicationContext().registerReceiver(dozeReceiver, intentFilter);
                    }

                    //if application starts while device is already in idle mode or service is not running yet :(
                    //hopefully the scenario is not too common, however we can make it right immediately
                    //by starting foreground notification if could be false positive sometimes
                    if (!isForeground(getApplicationContext()) && isAppInDoze()) {
                        startForeground();
                    }
                }
                if (AndroidVersionUtil.isLolliAtLeast()) {

                    // support default Android power save mode.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);

                    if (powerSaverReceiver == null) {
                        powerSaverReceiver = new PowerSaverReceiver();
                        getApplicationContext().registerReceiver(powerSaverReceiver, intentFilter);
                    }

                    //if application starts while device is already in power save mode or service is not running yet :(
                    //hopefully the scenario is not too common, however we can make it right immediately
                    //by starting foreground notification if could be false positive sometimes
                    if (!isForeground(getApplicationContext()) && isAppInPowerSaver()) {
                        startForeground();
                    }

                }
            }
        }

        if (!success) {
            // stop if all registrations are removed
            // or there are any failures when trying to connect
            mqttManager.log("Service stopping (failed to start)");
            stopSelf();
        }
    }

    /**
     * Runs this service in foreground (put it into the notification tab) to overcome
     * doze and power save mode limitations, which defer background operations and
     * interrupt the socket connection.
     */
    private void startForeground() {

        Intent notificationIntent = new Intent(getApplicationContext(), MainFragmentActivity.class);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);

        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setContentTitle("Spok Mobile Messaging Service");
        notificationBuilder.setContentText("This is Spok Messaging push service.");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_spok_notification_icon);
        notificationBuilder.setNumber(0);

        Notification notification =
                notificationBuilder.build();
        // A fixed id means repeated calls replace the same notification instead of adding new
        // ones.
        startForeground(1001, // the ID must be > 0
                notification);
    }

    private void stopForeground() {
        stopForeground(true);
    }

    private class ServiceDozeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Leaving doze drops the foreground state only if power saver is also off, so either
            // mode alone keeps it.
            if (isAppInDoze()) {
                startForeground();
            } else if (!isAppInPowerSaver()) {
                stopForeground();
            }
        }
    }

    private class PowerSaverReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAppInPowerSaver()) {
                startForeground();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isAppInDoze()) {
                stopForeground();
            }
        }
    }

    /**
     * TargetApi only silences lint. Callers must check the API level before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isAppInDoze() {
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isDeviceIdleMode();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean isAppInPowerSaver() {
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }
}
