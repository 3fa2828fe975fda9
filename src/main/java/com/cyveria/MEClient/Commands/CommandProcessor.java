package com.cyveria.MEClient.Commands;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

/**
 * Contract for a component that runs commands from a queue. Lifecycle events go out on the default
 * EventBus, not through callbacks.
 */
public interface CommandProcessor
{
    String LOG_TAG = "CmdProcessor";
    /**
     * Pause all command processing
     */
    public void pause();

    /**
     * Dispose the processor, it cannot be reused.
     */
    public void dispose();

    /**
     * Resumes command processing
     */
    public void resume();

    /**
     * Adds the specified commands to be processed by the processor.
     * @param commands The commands to process.
     */
    public void processCommands(Collection<Command> commands);

    /**
     * Resets the processor. Clearing all commands and delays.
     */
    public void reset();

    /**
     * Sets a delay for when the commands can start being processed.
     * @param delay the delay to wait before starting to process commands in milliseconds.
     */
    public void startDelay(long delay);

    /**
     * Ids come from Event.Id. getCommand is null for events posted with only an id.
     */
    abstract class Event {
        public static Event newEvent(int id) {
            return new EventImpl(id);
        }

        public static void post(int id) {
            post(newEvent(id));
        }

        public static void post(int id, Command cmd) {
            post(new EventImpl(id, cmd));
        }

        public static void post(Event event) {
            EventBus.getDefault().post(event);
        }

        /**
         * The check comes first because EventBus throws when the same subscriber registers twice.
         */
        public static void registerObserver(Object obj) {
            if (EventBus.getDefault().isRegistered(obj)) {
                return;
            }

            EventBus.getDefault().register(obj);
        }

        /**
         * Can be called more than once; only a registered object is unregistered.
         */
        public static void unregisterObserver(Object obj) {
            if (EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().unregister(obj);
            }
        }

        @interface Id {
            int STARTED = 1001;
            int COMMAND_COMPLETE = 1002;
            int COMMAND_FAILED = 1003;
            int INTERRUPTED = 1030;
            int FINISHED = 1050;
            int SHUTDOWN = 1100;
        }

        private static class EventImpl extends Event {
            final int id;
            final Command cmd;

            private EventImpl(int id) {
                this(id, null);
            }

            private EventImpl(int id, Command cmd) {
                this.id = id;
                this.cmd = cmd;
            }

            @Override
            public int getEventId() { return this.id; }

            @Override
            public Command getCommand() { return this.cmd; }
        }

        abstract int getEventId();
        abstract Command getCommand();
    }
}
