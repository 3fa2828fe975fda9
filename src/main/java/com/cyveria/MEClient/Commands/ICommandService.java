/*
 * Contract for the platform-specific backends behind CommandService: command storage and queue
 * operations plus the Android service callbacks, each callback receiving the CommandService
 * instance so one backend object can serve successive service instances.
 */
package com.cyveria.MEClient.Commands;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyveria.MEClient.json.JSONException;

public interface ICommandService
{
    void insertCommand(Context context, Command cmd) throws JSONException;

    void updateCommand(Context context, Command cmd) throws JSONException;

    void deleteCommand(Context context, Command cmd);

    void queueCommand(Context context, Command command) throws Exception;

    void initialize();

    int onStartCommand(CommandService service, Intent intent, int flags, int startId);

    void onCreate(CommandService service);

    void onDestroy(CommandService service);

    void onStartFromBoot(Context context);

    IBinder onBind(CommandService service, Intent intent);
}
