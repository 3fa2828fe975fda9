/*
 * Static facade that sends command storage, queueing and service lifecycle calls to one
 * ICommandService backend, chosen once when the class loads by platform version. The Android
 * service instance keeps only a static running flag and tells SpokServiceMonitor about its
 * creation and destruction, forwarding every other callback to the backend. The static methods can
 * be called while the service is stopped, because both backends start CommandService themselves
 * when they store or queue a command.
 */
package com.cyveria.MEClient.Commands;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.util.AndroidVersionUtil;

public class CommandService extends Service implements SpokService
{
    static final String LOG_TAG = "AMC_CmdService";
    /**
     * Static, so isRunning answers for the process; true from onCreate until onDestroy.
     */
    private static boolean running;
    /**
     * Shared by every static call and every service instance; never replaced after the static
     * initializer runs.
     */
    private static ICommandService commandServiceImpl;

    static {
        if (AndroidVersionUtil.isOreoAtLeast()) {
            commandServiceImpl = new CommandServiceOreo();
        } else {
            commandServiceImpl = new CommandServiceLegacy();
        }
    }

    public static void insertCommand(Context context, Command cmd)
        throws JSONException
    {
        commandServiceImpl.insertCommand(context, cmd);
    }

    public static void updateCommand(Context context, Command cmd)
        throws JSONException
    {
        commandServiceImpl.updateCommand(context, cmd);
    }

    public static void deleteCommand(Context context, Command cmd) {
        commandServiceImpl.deleteCommand(context, cmd);
    }

    public static void queueCommand(Context context, Command command)
        throws Exception 
    {
        commandServiceImpl.queueCommand(context, command);
    }

    private static void initialize() 
    {
        commandServiceImpl.initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the backend's onCreate, so isRunning already reports true while the backend
        // is setting up.
        CommandService.running = true;

        SpokServiceMonitor.onCreate(this);

        // The backend's onCreate runs before initialize: the Oreo backend builds its processor in
        // onCreate and has an empty initialize, while the legacy backend does nothing in onCreate
        // and creates its database, thread and handler in initialize.
        commandServiceImpl.onCreate(this);

        initialize();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // CommandServiceOreo may call stopSelf and return START_NOT_STICKY; CommandServiceLegacy
        // always returns START_STICKY.
        return commandServiceImpl.onStartCommand(this, intent, flags, startId);
    }

    public static void startFromBoot(Context context) {
        commandServiceImpl.onStartFromBoot(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // CommandServiceOreo and CommandServiceLegacy both return null here, so binding gives no
        // interface.
        return commandServiceImpl.onBind(this, intent);
    }

    @Override
    public boolean isRunning() {
        return CommandService.running;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the backend tears down, so isRunning is false during teardown.
        CommandService.running = false;
        commandServiceImpl.onDestroy(this);

        SpokServiceMonitor.onDestroy(this);
    }

    /**
     * Returns the application instance, which lets callers outside the service, such as
     * GetServerCommands, obtain a Context.
     */
    public static Context getContext() {
        return AmcApplication.getInstance();
    }

    public static void pause() {
        // Passes 10 * 1000 = 10,000 ms to NetworkBasedCommand.pauseFor.
        NetworkBasedCommand.pauseFor(10 * 1000);
    }
}
