/*
 * Oreo-and-later backend that runs commands through a CommandAsyncProcessor instead of a handler.
 * Each insert, update, delete or queue call starts CommandService with an action string;
 * onStartCommand then pauses the processor, picks a start delay from the action, replaces its work
 * list with the in-memory queued commands plus everything in CommandDatabase, and resumes it,
 * stopping the service when the list is empty. Queued commands live in a static map, each wrapped
 * with a random queue id, and are removed when the processor posts a completed or failed event on
 * the EventBus this instance subscribes to in its constructor.
 */
package com.cyveria.MEClient.Commands;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyveria.MEClient.json.JSONException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class CommandServiceOreo implements ICommandService
{
    public static final String LOG_TAG = "AMC_CmdService";

    private static final String ACTION_INSERT = "CommandDatabaseInsertAction";
    private static final String ACTION_DELETE = "CommandDatabaseDeleteAction";
    private static final String ACTION_UPDATE = "CommandDatabaseUpdateAction";
    private static final String ACTION_STOP = "CommandServiceStop";
    private static final String ACTION_QUEUE = "CommandDatabaseQueueAction";

    /**
     * Keyed by queue id and shared by all instances; an entry stays until a COMMAND_COMPLETE or
     * COMMAND_FAILED event arrives for its wrapper, so it is offered again on every start request
     * until then.
     */
    private static final Map<String, QueuedCommand> queuedCommands = new HashMap<>();

    private Logger logger;

    private CommandService service;
    private CommandProcessor processor;
    private Context context;

    public CommandServiceOreo() {
        logger = LoggerFactory.getInstance().get(LOG_TAG);

        // Lets onProcessorEvent receive processor events; registerObserver does nothing if this
        // object is already registered.
        CommandProcessor.Event.registerObserver(this);
    }

    @Override
    public void insertCommand(Context context, Command cmd) throws JSONException {
        // The start request is only posted here; the service handles it later, when it reloads the
        // database that now contains the new command.
        startService(context, ACTION_INSERT);
        CommandDatabase.insert(cmd);
    }

    @Override
    public void deleteCommand(Context context, Command cmd) {
        startService(context, ACTION_DELETE);
        CommandDatabase.delete(cmd.getId());
    }

    @Override
    public void queueCommand(Context context, Command command) throws Exception {
        // A new wrapper and random id on every call, so queueing the same command twice gives two
        // separate map entries.
        QueuedCommand queued = new QueuedCommand(command);
        queuedCommands.put(queued.getQueueId(), queued);
        startService(context, ACTION_QUEUE);
    }

    @Override
    public int onStartCommand(CommandService service, Intent intent, int flags, int startId) {
        // On false the service stops itself and returns START_NOT_STICKY so the system does not
        // recreate it.
        boolean canStay = handleStartCommand(intent);
        if (canStay) {
            return Service.START_STICKY;
        } else {
            service.stopSelf();
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onCreate(CommandService service) {
        // Drops any processor and service reference left from an earlier service instance before
        // building new ones.
        dispose();

        logger.debug("Creating service");

        this.service = service;
        // Only the first service's application context is kept; later creations reuse it.
        if(context == null) {
            this.context = service.getApplicationContext();
        }

        processor = new CommandAsyncProcessor();
    }

    @Override
    public void onDestroy(CommandService service) {
        // A destroy from a service instance other than the current one leaves the current
        // processor running.
        if(service != this.service) {
            return;
        }

        logger.debug("Destroying service");
        dispose();
        this.service = null;
    }



    @Override
    public void onStartFromBoot(Context context) {
        logger.debug("Received boot intent. Starting command service.");
        Intent i = new Intent(context, CommandService.class);
        i.setAction(Intent.ACTION_BOOT_COMPLETED);
        context.startService(i);
    }

    @Override
    public IBinder onBind(CommandService service, Intent intent) {
        return null;
    }

    private boolean handleStartCommand(Intent intent) {
        try {
            // Without a processor, that is before onCreate or after dispose, the start is refused
            // and the service is stopped.
            if (processor == null) {
                return false;
            }

            // The processor stays paused while its list is rebuilt and is resumed only when there
            // is work; on every false return it is left paused.
            processor.pause();

            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }

            // Example: a boot intent, a null intent or an empty action keeps 15,000 ms;
            // ACTION_STOP stops the service; any other non-empty action, including unknown ones,
            // sets the delay to 0.
            long startDelay = 15 * 1000; // 15 seconds
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case Intent.ACTION_BOOT_COMPLETED:
                        // Enqueue with delay.
                        break;
                    case ACTION_STOP:
                        return false;
                    case ACTION_INSERT:
                    case ACTION_UPDATE:
                    case ACTION_DELETE:
                    case ACTION_QUEUE:
                    default:
                        startDelay = 0;
                        break;
                }
            }

            // False when neither the queued map nor the database holds a command.
            if (!enqueueMoreCommands(startDelay)) {
                return false;
            }

            processor.resume();
            return true;
        } catch (Exception e) {
            logger.error(e, "Failed to load commands from database");
            return false;
        }
    }

    /**
     * Updates the processor with more commands to execute.
     *
     * @param startDelay the delay for the first command in milliseconds.
     *
     * @return true if there are actually commands to process.
     */
    private boolean enqueueMoreCommands(long startDelay) throws Exception {
        // Queued wrappers come first, then database rows; a command that was both inserted and
        // queued, as GetServerCommands does, appears twice, once as its wrapper and once from the
        // database.
        ArrayList<Command> commands = new ArrayList<>();
        Map<String, QueuedCommand> queued = CommandServiceOreo.queuedCommands;

        if (queued.size() > 0) {
            commands.addAll(queued.values());
        }

        ArrayList<Command> fromDatabase = CommandDatabase.getAll();
        if (fromDatabase.size() > 0) {
            commands.addAll(fromDatabase);
        }

        if (commands.size() == 0) {
            if (service != null) {
                service.stopSelf();
            }
            return false;
        }

        // The delay is set and the previous list is cleared before the new list is handed over.
        processor.startDelay(startDelay);
        processor.reset();
        processor.processCommands(commands);

        return true;
    }

    public void startService(Context context, String action) {
        Intent i = new Intent(context, CommandService.class);
        i.setAction(action);
        context.startService(i);
    }

    /**
     * Unlike insert and delete, the database is written before the service start is requested.
     */
    public void updateCommand(Context context, Command cmd) throws JSONException {
        CommandDatabase.update(cmd);
        startService(context, ACTION_UPDATE);
    }

    /**
     * A disposed processor cannot be reused, so the reference is cleared and onCreate builds a new
     * one.
     */
    private void dispose() {
        if(processor != null) {
            processor.dispose();
            processor = null;
        }

        service = null;
    }

    /**
     * Completed or failed events drop the matching wrapper from the queued map; database commands
     * are not wrappers and are ignored here. SHUTDOWN stops the current service, and other event
     * ids have no effect.
     */
    @Subscribe
    public void onProcessorEvent(CommandProcessor.Event event) {
        switch (event.getEventId()) {
            case CommandProcessor.Event.Id.COMMAND_COMPLETE:
            case CommandProcessor.Event.Id.COMMAND_FAILED: {
                if (event.getCommand() != null
                        && event.getCommand() instanceof QueuedCommand) {
                    QueuedCommand queued = (QueuedCommand) event.getCommand();
                    CommandServiceOreo.queuedCommands.remove(queued.getQueueId());
                }
                break;
            }
            case CommandProcessor.Event.Id.SHUTDOWN: {
                if (service != null) {
                    service.stopSelf();
                }
            }
        }
    }

    /**
     * Delegates its data and execution to the wrapped command; the queue id is the only state of
     * its own and is what the map and the processor events are matched on.
     */
    private static class QueuedCommand extends Command {
        private final Command original;
        private final String queueId;

        private QueuedCommand(Command original) {
            this.original = original;
            this.queueId = UUID.randomUUID().toString();
        }

        @Override
        public String getDataString() throws JSONException {
            return original.getDataString();
        }

        @Override
        public void setDataString(String dataString) throws JSONException {
            original.setDataString(dataString);
        }

        @Override
        public void execute() throws Exception {
            original.execute();
        }

        public String getQueueId() {
            return queueId;
        }
    }
}
