/*
 * Event that holds EVENT_FOREGROUND or EVENT_BACKGROUND in eventId; the constructor stores any int
 * without checking it.
 */
package com.cyveria.MEClient.event;

public class AppForegroundStateEvent {
    public static final int EVENT_FOREGROUND = 1;
    public static final int EVENT_BACKGROUND = 2;

    public final int eventId;

    public AppForegroundStateEvent(int eventId) {
        this.eventId = eventId;
    }
}
