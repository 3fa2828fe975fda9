/*
 * Event object for the global event bus: an integer event id from the constants below and an
 * optional string payload, which is null when the one-argument constructor is used.
 */
package com.cyveria.MEClient.Preferences;

public class GlobalBusEvent {

    public final static int EVENT_ON_RESUME = 100;
    public final static int EVENT_DND_MODE_ACTION = 101;
    public final static int EVENT_DND_POLICY_PERMISSION_CHANGED = 102;
    public final static int EVENT_MAIN_ACTIVITY_STARTED = 103;
    public final static int EVENT_FINISH_MAIN_ACTIVITY = 104;
    public final static int EVENT_FINGERPRINT_FAILED = 108;

    public final int eventId;
    public final String payload;

    public GlobalBusEvent(int eventId) {
        this(eventId, null);
    }

    public GlobalBusEvent(int eventId, String payload) {
        this.eventId = eventId;
        this.payload = payload;
    }
}
