package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.Preferences.AbstractPreferenceManager;
import com.talsaro.logger.Logger;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class responsible to control the automatic synchronisation with the server.
 */
public class AutoSyncController implements IAutoSyncController {

    private Logger logger;
    private Timer timer;
    private CoreController coreController;
    private SyncTimerTask timerTask;
    private int currentSyncInterval; // In minutes

    // Time of the next scheduled sync, null once the task has fired
    protected Date nextSyncTime;

    public AutoSyncController(Logger logger, Timer timer, CoreController coreController) {
        this.logger = logger;
        this.timer = timer;
        this.coreController = coreController;
    }

    /**
     * Schedules a sync task if none is pending.
     */
    public void startTimer() {
        // timerTask is never cleared when the task fires, so after the first sync this does
        // nothing until resetSyncIntervalTask is called.
        if (timerTask == null) {
            scheduleSyncTask();
        }
    }

    /**
     * Reschedules the sync task if the sync interval preference
     * differs from the one currently in use.
     */
    @Override
    public void onSyncIntervalPreferenceChanged() {

        if (coreController.getPreferenceManager().getSyncInterval() != currentSyncInterval) {
            // cancel old timer and schedule one with new sync interval
            resetSyncIntervalTask();
        }
    }

    /**
     * Cancels any pending sync task and schedules a new one.
     */
    @Override
    public void resetSyncIntervalTask() {

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        scheduleSyncTask();
    }

    protected void scheduleSyncTask() {
        if (timer != null) {
            AbstractPreferenceManager prefManager = coreController.getPreferenceManager();
            Date lastSyncTime = prefManager.getLastSyncFinishTime();
            // Recorded so that onSyncIntervalPreferenceChanged can detect a change.
            currentSyncInterval = prefManager.getSyncInterval();
            long delay = getSyncDelay(prefManager);
            // The time is measured from the last finished sync. If that is longer ago than the
            // delay, Timer runs the task at once.
            nextSyncTime = new Date(lastSyncTime.getTime() + delay);
            // A TimerTask cannot be scheduled twice, so a new one is created every time.
            timerTask = new SyncTimerTask();
            timer.schedule(timerTask, nextSyncTime);
            logger.debug("Next sync in ", delay, " millis");
        }
    }

    /**
     * @return The sync interval in milliseconds with a random variation of up to 20 percent
     */
    static long getSyncDelay(AbstractPreferenceManager prefManager) {
        long nextSyncMinutes = prefManager.getSyncInterval();
        long nextSync = nextSyncMinutes * 60L * 1000L;
        // Example: 900000 ms gives maxOffset 180000, and rand falls in [-180000, 180000) because
        // nextDouble is below 1.
        long maxOffset = (long) (nextSync * 0.2f);
        long minOffset = 0L - maxOffset;
        long rand = minOffset + (long) (new Random().nextDouble() * (double) (maxOffset - minOffset));
        return nextSync + rand;
    }

    private class SyncTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                // Cleared before the request, so the field is null even when the request throws.
                nextSyncTime = null;
                logger.debug("SyncTimerTask firing...");
                coreController.startGetMessagesRequest();
            } catch (Exception e) {
                // Catching here keeps the Timer thread alive. An uncaught exception would end it
                // and stop all later tasks.
                logger.error(e, "SyncTimerTask failed:" + e);
            }
        }
    }
}
