/*
 * Forwards ringer-mode and interruption-filter changes to the app's default EventBus as an
 * EVENT_DND_MODE_ACTION event, so subscribers can react to Do Not Disturb changes.
 */
package com.cyveria.MEClient.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.cyveria.MEClient.Preferences.GlobalBusEvent;
import com.talsaro.logger.LoggerFactory;

import org.greenrobot.eventbus.EventBus;

public class DoNotDisturbModeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Runs only on API 23 (M) or later and only for these two actions; null intents and any
        // other action are ignored.
        if (intent != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction()) || NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED.equals(intent.getAction()))) {
            try {
                GlobalBusEvent globalBusEvent = new GlobalBusEvent(GlobalBusEvent.EVENT_DND_MODE_ACTION);
                EventBus.getDefault().post(globalBusEvent);
            } catch (Exception e) {
                LoggerFactory.getInstance().get().warn(e, "Exception");
            }

        }

    }
}
