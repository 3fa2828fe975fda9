// Stand-in for the OData client library's entity context (not served by any registry): the
// entities attached so far, shared by all factories, and the flush that sends their changes.
package com.msopentech.odatajclient.proxy.api.impl;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class EntityContext {

    private final List<EntityHandler> entities = new ArrayList<EntityHandler>();

    synchronized void attach(EntityHandler handler) {
        entities.add(handler);
    }

    synchronized EntityHandler find(String root, String set, String keyLiteral) {
        for (EntityHandler handler : entities) {
            if (handler.service.root.equals(root) && java.util.Objects.equals(handler.set, set)
                    && EntityModel.keyLiteral(handler.key()).equalsIgnoreCase(keyLiteral)) {
                return handler;
            }
        }
        return null;
    }

    /** Forgets every attached entity and its unsent changes. */
    public synchronized void detachAll() {
        entities.clear();
    }

    /**
     * Sends the pending changes in three rounds: creates (in the order the entities were made),
     * then updates with the links set since the last flush (so a link may name a new entity),
     * then deletes.
     */
    public synchronized void flush() {
        for (EntityHandler h : new ArrayList<EntityHandler>(entities)) {
            if (h.isNew && !h.deleted) {
                String text = h.service.send("POST", "/" + h.set, h.allProperties(), false);
                h.load(Service.parse(text).getAsJsonObject());
                h.isNew = false;
                h.changed.clear();
            }
        }
        for (EntityHandler h : new ArrayList<EntityHandler>(entities)) {
            if (!h.isNew && !h.deleted) {
                JsonObject changes = h.changes();
                if (changes.size() > 0) {
                    h.service.send("PATCH", "/" + h.set + h.path(), changes, false);
                }
                h.sent();
            }
        }
        for (EntityHandler h : new ArrayList<EntityHandler>(entities)) {
            if (h.deleted) {
                if (!h.isNew) {
                    h.service.send("DELETE", "/" + h.set + h.path(), null, false);
                }
                entities.remove(h);
            }
        }
    }
}
