/*
 * Holds the process-wide CoreController and wires it with Android implementations of logging,
 * networking, preferences, site storage, server command handling and auto sync. getInstance
 * returns null until initInstance has run, and each initInstance call replaces the previous
 * controller.
 */
package com.cyveria.MEClient.CoreAPI;

import android.content.Context;

import com.cyveria.MEClient.Commands.GetServerCommands;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.net.NetworkServiceImpl;
import com.talsaro.logger.LoggerFactory;

public class AndroidCoreController {

    private static CoreController instance;

    public static CoreController initInstance(Context context) {
        instance = new CoreController(
                LoggerFactory.getInstance("CoreController"),
                NetworkServiceImpl.getInstance(context),
                PreferenceManager.getInstance(),
                SiteDatabase.getInstance(),
                new GetServerCommands.Handler(context)
        );

        instance.setAutoSyncController(new AndroidSyncService.AndroidAutoSyncController(context));

        return instance;
    }

    public static CoreController getInstance() {
        return instance;
    }
}
