/*
 * Pre-Oreo backend that runs commands one by one on a single background HandlerThread. Commands
 * are persisted through CommandDatabase's static methods; the first insert, update, delete or
 * queue call lazily creates the shared database object, thread and handler and starts
 * CommandService. Each start request re-queues every stored command with at least a 15 second
 * delay, and the handler callback executes a command only while a non-temporary physical user is
 * set. All state is static, so every instance shares one thread and queue.
 */
package com.cyveria.MEClient.Commands;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.json.JSONException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;

@Deprecated
public class CommandServiceLegacy implements ICommandService 
{
    private static final String LOG_TAG = "AMC_CmdService";
    /**
     * Non-null only after initialize; the storage methods use it as their lazy-initialization
     * check, while the actual reads and writes go through CommandDatabase's static methods.
     */
    private static CommandDatabase database;
    private static Handler handler;
    private static HandlerThread handlerThread;
    private static boolean running;

    private static final Logger logger = LoggerFactory.getInstance(LOG_TAG);

    @Override
    public void insertCommand(Context context, Command cmd) throws JSONException {
        // Creating the handler and starting the service here means onStartCommand will later
        // reload and queue the stored commands.
        if(database == null) {
            initialize();
            context.startService(new Intent(context, CommandService.class));
        }

        CommandDatabase.insert(cmd);
    }

    public void updateCommand(Context context, Command cmd) throws JSONException {
        if(database == null) {
            initialize();
            context.startService(new Intent(context, CommandService.class));
        }
        CommandDatabase.update(cmd);
    }

    public void deleteCommand(Context context, Command cmd) {
        if(database == null) {
            initialize();
            context.startService(new Intent(context, CommandService.class));
        }
        CommandDatabase.delete(cmd.getId());
    }

    public void queueCommand(Context context, Command command) throws Exception {
        // Checks handler rather than database because queueCommand(Command) passes handler to
        // Message.obtain and to the send calls.
        if(handler == null) {
            initialize();
            context.startService(new Intent(context, CommandService.class));
        }

        queueCommand(command);
    }

    @Override
    public void initialize() {
        // Each piece is created only when missing, so calls from onCreate and from the static
        // entry points can repeat without making a second thread or handler; the thread is started
        // before its looper is requested.
        if(database == null) {
            database = new CommandDatabase();
        }

        if(handlerThread == null) {
            handlerThread = new HandlerThread("AmcCmdSvc");
            handlerThread.start();
        }

        if(handler == null) {
            handler = new Handler(handlerThread.getLooper(), new HandlerCallback());
        }
    }

    @Override
    public IBinder onBind(CommandService service, Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(CommandService service, Intent intent, int flags, int startId) {
        handleStart(intent);

        // START_STICKY asks the system to recreate the service after it is killed, which re-runs
        // handleStart.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate(CommandService service) {
    }

    @Override
    public void onDestroy(CommandService service) {
    }

    private void handleStart(Intent intent) {
        try {
            // Every stored command is queued with a minimum delay of 15 * 1000 = 15,000 ms; if
            // loading or queueing throws, the error is logged and commands already queued stay
            // queued.
            ArrayList<Command> command = CommandDatabase.getAll();
            for (Command item : command) {
                queueCommand(item, 15 * 1000);
            }
        } catch (Exception e) {
            logger.error("Failed to load commands from database", e);
        }
    }

    public void queueCommand(Command command) {
        queueCommand(command, 0);
    }

    public void queueCommand(Command command, long initialDelay) {
        Message message = Message.obtain(handler, 0, command);
        // The delay is the later of the command's scheduled time and the minimum. Example: execute
        // time 5,000 ms ahead with minimum 15,000 gives 15,000; 30,000 ms ahead gives 30,000; a
        // past execute time with minimum 0 gives a value at or below zero, so the message is sent
        // at once.
        long delay = Math.max(command.getExecuteTime() - System.currentTimeMillis(), initialDelay);
        if (delay <= 0) {
            handler.sendMessage(message);
        } else {
            handler.sendMessageDelayed(message, delay);
        }
    }


    @Override
    public void onStartFromBoot(Context context) {
        CommandServiceLegacy.logger.debug("Received boot intent. Starting cmmand service.");
        Intent i = new Intent(context, CommandService.class);
        i.setAction(Intent.ACTION_BOOT_COMPLETED);
        context.startService(i);
    }

    private static class HandlerCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message message) {
            try {
                // With no current user, or only a temporary one, the command is skipped and the
                // message still counts as handled; it is not put back in the queue.
                if(PhysicalUser.getCurrentPhysicalUser() != null && !PhysicalUser.isTempPhysicalUser()) {
                    Command command = (Command)message.obj;
                    command.execute();
                }

                return true;
            } catch (Exception ex) {
                logger.error("Exception executing command", ex);
                // A command that throws is logged and not retried by this callback.
                return false;
            }
        }
    }
}
