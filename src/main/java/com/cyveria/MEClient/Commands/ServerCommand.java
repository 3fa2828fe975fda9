/*
 * Typed view of a server command entity. It exposes the type, status and id properties and
 * flattens the CommandParameters child entities into a Name-to-Value table that command
 * constructors read.
 */
package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.odata.Entity;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ServerCommand extends Entity {
    public static final int STATUS_QUEUED = 1;

    public static final int STATUS_DELIVERED = 2;

    public static final int STATUS_COMPLETED = 3;

    public ServerCommand(Entity entity) throws JSONException {
        super(entity);
    }

    public int getCommandTypeId() throws JSONException {
        return getIntProperty("CommandTypeId");
    }

    public int getStatusId() throws JSONException {
        return getIntProperty("StatusId");
    }

    public void setStatusId(int value) throws JSONException {
        set("StatusId", value);
    }

    public long getCommandId() throws JSONException {
        return getLongProperty("Id");
    }

    /**
     * Each child entity contributes its Name and Value, and a pair with either missing is skipped.
     * A repeated Name keeps the value of the later entity. An IOException while loading the
     * children is rethrown as a new IOException with a prefixed message; other exceptions pass
     * through unchanged.
     */
    public Hashtable getParameters() throws Exception {
        Hashtable result;
        try {
            Vector parameters = getEntities("CommandParameters");
            int count = parameters.size();
            result = new Hashtable(count);
            for (int i = 0; i < count; i++) {
                Entity pair = (Entity) parameters.elementAt(i);
                String key = pair.getStringProperty("Name");
                String val = pair.getStringProperty("Value");
                if (key != null && val != null) {
                    result.put(key, val);
                }
            }
        } catch (IOException ioe) {
            throw new IOException("IOException trying to fetch CommandParameters: " + ioe.getMessage());
        }
        return result;
    }
}
