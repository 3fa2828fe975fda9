/*
 * Wraps one integer alarm event code in an immutable object. The AlarmEventId IntDef restricts the
 * field, constructor and getter to the ten constants. Codes in 1002–1006 cover the alarm lifecycle
 * and codes in 1101–1105 cover responses to the overlay notification.
 */
package com.cyveria.MEClient.alarm;

import androidx.annotation.IntDef;

public class AlarmEvent {
    public static final int ON_CANCELLED = 1002;
    public static final int ON_STARTED = 1003;
    public static final int ON_CREATED = 1004;
    public static final int ON_DESTROYED = 1005;
    public static final int ON_REBEEP = 1006;
    public static final int ON_OVERLAY_NOTIFICATION_TOUCHED = 1101;
    public static final int ON_OVERLAY_NOTIFICATION_DECLINED = 1102;
    public static final int ON_OVERLAY_NOTIFICATION_ACCEPTED = 1103;
    public static final int ON_OVERLAY_NOTIFICATION_TOUCH_OUTSIDE = 1104;
    public static final int ON_OVERLAY_NOTIFICATION_DISMISSED = 1105;
    @AlarmEventId private final int id;

    public AlarmEvent(@AlarmEventId int id) {
        this.id = id;
    }

    @AlarmEventId
    public int getId() {
        return id;
    }

    @IntDef({ON_CANCELLED, ON_STARTED, ON_CREATED, ON_DESTROYED, ON_REBEEP, ON_OVERLAY_NOTIFICATION_TOUCHED, ON_OVERLAY_NOTIFICATION_DECLINED,
        ON_OVERLAY_NOTIFICATION_ACCEPTED, ON_OVERLAY_NOTIFICATION_TOUCH_OUTSIDE, ON_OVERLAY_NOTIFICATION_DISMISSED})
    public @interface AlarmEventId {
    }
}
