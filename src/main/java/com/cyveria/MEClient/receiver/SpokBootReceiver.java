/*
 * On device boot, starts the app's background services; for every broadcast it receives, boot or
 * not, it schedules a sync through AndroidSyncService.
 */
package com.cyveria.MEClient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Commands.CommandService;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;
import com.cyveria.MEClient.Service.SpokMasterService;
import com.cyveria.MEClient.net.AndroidNetworkService;
import com.cyveria.MEClient.onpremise.OnPremiseService;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class SpokBootReceiver extends BroadcastReceiver {

    private Logger logger = LoggerFactory.getInstance("Event");

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("Boot receiver triggered");
        // The action is compared ignoring case. A null intent fails the first test and takes the
        // boot branch, so it also starts the services.
        if (intent != null && !(Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction()))) {
            // Non-boot actions are logged only in debug builds and start no services.
            if (AmcApplication.isDebugBuild()) {
                logger.debug("Received " + intent.getAction() + " event");
            }
        } else {
            logger.debug("Received BOOT_COMPLETE event");
            SpokMasterService.startFromBackground(context);
            OnPremiseService.startFromBoot(context);
            AndroidNetworkService.startFromBoot(context);
            CommandService.startFromBoot(context);
        }

        // Runs after both branches, so every delivered broadcast schedules a sync.
        AndroidSyncService.scheduleSync(context);
    }

}
