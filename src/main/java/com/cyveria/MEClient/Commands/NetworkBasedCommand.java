/*
 * Shared execution and persistence for commands that talk to the server. execute waits out a
 * process-wide pause set through pauseFor, then runs the subclass's doRequest, and on success
 * deletes the stored copy. On failure, a persistable command is rescheduled with a growing delay
 * and requeued, while any other command rethrows. getDataString and setDataString turn failCount,
 * the entity and the subclass parameters into a JSON string and back, so a requeued command keeps
 * its retry count.
 */
package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.odata.Entity;
import com.cyveria.MEClient.util.ThreadUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NetworkBasedCommand extends Command {
    protected Entity serverCommand;
    protected int failCount = 0;
    private final Logger logger = LoggerFactory.getInstance("AMC");

    /**
     * Static, so one pauseFor call delays every network command in the process; 0 means no pause.
     */
    private static final AtomicLong pauseUntil = new AtomicLong(0);

    @Override
    public void execute() throws Exception {
        try {
            if (pauseUntil.get() > System.currentTimeMillis()) {
                // Waits the remaining milliseconds; with a pause ending at now+3000, the wait is
                // about 3000 ms.
                ThreadUtils.delayUntilWithoutInterruption(pauseUntil.get() - System.currentTimeMillis());
            }
            doRequest();
            if (this.canPersistCommand()) {
                CommandService.deleteCommand(CommandService.getContext(), this);
            }
        } catch (Exception rethrowChoice) {
            if (canPersistCommand()) {
                // back off longer the more often the request has failed
                int attempt = ++failCount;
                // The delay depends on the attempt: attempts 1 and 2 wait 5 s, attempts 3 and 4
                // wait 30 s, and attempt 5 onward waits 15 min; the third failure sets the next
                // run 30000 ms ahead.
                long later = attempt <= 2 ? 5000L : attempt <= 4 ? 30000L : 900000L;
                setExecuteTime(System.currentTimeMillis() + later);

                // A queueing failure is only logged, so the original exception is dropped and
                // execute returns normally.
                try {
                    if (canPersistCommand()) {
                        CommandService.updateCommand(CommandService.getContext(), this);
                    }
                    CommandService.queueCommand(CommandService.getContext(), this);
                } catch (Exception e) {
                    logger.error("Failed to queue a network command.", e);
                }
                return;
            } else {
                throw rethrowChoice;
            }
        }
    }

    protected abstract void doRequest() throws Exception;

    protected abstract boolean canPersistCommand();

    protected abstract void addParametersToJson(JSONObject data) throws JSONException;

    protected abstract void readParametersFromJson(JSONObject json) throws JSONException;

    @Override
    public String getDataString() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("failCount", failCount);
        if (serverCommand != null) {
            data.put("serverCommand", serverCommand.getJsonObject());
        }
        addParametersToJson(data);
        return (data.toString());
    }

    @Override
    public void setDataString(String dataString) throws JSONException {
        // optInt gives 0 when failCount is absent; the entity is rebuilt with a null second
        // argument, and subclass fields are read last.
        JSONObject data = new JSONObject(dataString);
        failCount = data.optInt("failCount");
        JSONObject entity = data.optJSONObject("serverCommand");
        if (entity != null) {
            serverCommand = new Entity(entity, null);
        }
        readParametersFromJson(data);
    }

    /**
     * Replaces any current pause rather than extending it, so the latest call wins even if it ends
     * sooner.
     */
    public static final void pauseFor(long timeMillis) {
        pauseUntil.set(System.currentTimeMillis() + timeMillis);
    }
}
