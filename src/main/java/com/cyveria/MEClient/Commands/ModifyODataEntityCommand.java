/*
 * Network command that sends an OData modify request for one entity, passing along the names in
 * deferredEntities. NetworkBasedCommand.execute calls doRequest and handles retries. The deferred
 * names are saved to and restored from the persisted JSON, so a queued command keeps them. The
 * nested subclass adds CommandParameters when it is built from an entity.
 */
package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.ODataHttpClient;
import com.cyveria.MEClient.odata.Entity;
import com.cyveria.MEClient.odata.ModifyRequest;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Vector;

public class ModifyODataEntityCommand extends NetworkBasedCommand {
    /**
     * True by default; when false, the command is kept out of the persistent queue and a failure
     * is rethrown instead of retried.
     */
    private boolean persistCommand = true;

    /**
     * Names handed to ModifyRequest; readParametersFromJson appends to this vector rather than
     * replacing it.
     */
    protected Vector<String> deferredEntities = new Vector<String>();

    private final Logger logger = LoggerFactory.getInstance("AMC");

    /**
     * Used when restoring from storage, where setDataString then fills in serverCommand and
     * deferredEntities.
     */
    public ModifyODataEntityCommand() {}

    public ModifyODataEntityCommand(Entity serverCommand) {
        this(serverCommand, true);
    }

    public ModifyODataEntityCommand(Entity serverCommand, boolean persistCommand) {
        this.serverCommand = serverCommand;
        this.persistCommand = persistCommand;
    }

    @Override
    protected void doRequest() throws Exception {
        try {
            logger.debug("Modifying command: " + serverCommand.getMetadataUri());
            new ModifyRequest(serverCommand, new ODataHttpClient(), deferredEntities).execute();
            return;
        } catch (Exception e) {
            logger.error("Failed to modify command " + serverCommand.getMetadataUri());
            // Rethrowing lets NetworkBasedCommand.execute decide whether to schedule a retry.
            throw e;
        }
    }

    @Override
    protected boolean canPersistCommand() {
        return persistCommand;
    }

    @Override
    protected void addParametersToJson(JSONObject json) throws JSONException {
        json.put("deferredEntities", deferredEntities);
    }

    @Override
    protected void readParametersFromJson(JSONObject json) throws JSONException {
        // getJSONArray throws if the key is missing, so saved data without deferredEntities cannot
        // be restored.
        JSONArray array = json.getJSONArray("deferredEntities");
        int count = array.length();
        for (int i = 0; i < count; i++) {
            deferredEntities.add(array.getString(i));
        }
    }

    /**
     * Modifies a server command entity together with its deferred CommandParameters.
     */
    public static class ModifyServerCommandCommand extends ModifyODataEntityCommand {
        public ModifyServerCommandCommand() {}

        public ModifyServerCommandCommand(Entity serverCommand) {
            this(serverCommand, true);
        }

        public ModifyServerCommandCommand(Entity serverCommand, boolean persistCommand) {
            super(serverCommand, persistCommand);
            deferredEntities.add("CommandParameters");
        }
    }
}
