package com.cyveria.MEClient.healthcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsaro.firebase.SpokFirebaseManager;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes a finished health check broadcast to the updater with fromHealthCheck set to true.
 */
public class HealthCheckFinishedBroadcastReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "AMC_HealthCheckFinishedBroadcastReceiver";
    private IHealthCheckUpdater updater;
    private static Timer firebaseCheckTimer;

    public HealthCheckFinishedBroadcastReceiver(IHealthCheckUpdater updater) {
        this.updater = updater;
        checkForfirebaseconnection();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerFactory.getInstance(LOG_TAG).info("HealthCheckTask has finished! Notifying : " + updater.getClass().getName());
        updater.onHealthCheckStatusUpdate(true, intent);
    }

    /**
     * Method checks for firebase connection periodically
     * and logs whether the connection is present
     */
    private void checkForfirebaseconnection() {
        // One timer is shared by all receivers and started by the first one: the first check
        // runs at once, then every 600000 ms, which is 10 minutes.
        synchronized (HealthCheckFinishedBroadcastReceiver.class) {
            if (firebaseCheckTimer != null) {
                return;
            }
            firebaseCheckTimer = new Timer(true);
        }
        firebaseCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // An empty id is treated as not connected; getId() must not return null here.
                if (SpokFirebaseManager.getId().isEmpty()) {
                    FileHelper.i(LOG_TAG, "Not connected with Firebase server");
                } else {
                    FileHelper.i(LOG_TAG, "Connected with Firebase server");
                }
            }
        }, 0, 600000L);
    }

}
