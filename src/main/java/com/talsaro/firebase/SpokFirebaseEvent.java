/*
 * Immutable outcome of a Firebase operation that is posted on the event bus: an event id plus
 * optional error text and exception.
 */
package com.talsaro.firebase;

public class SpokFirebaseEvent {
    public final int eventId;
    public final String error;
    public final Exception exception;

    public SpokFirebaseEvent(int eventId) {
        this(eventId, (String) null, (Exception) null);
    }

    public SpokFirebaseEvent(int eventId, String error) {
        this(eventId, error, (Exception) null);
    }


    /**
     * Needs a non-null exception, since its message is read here. The event counts as failed even
     * if that message is null.
     */
    public SpokFirebaseEvent(int eventId, Exception exception) {
        this(eventId, exception.getMessage(), exception);
    }

    public SpokFirebaseEvent(int eventId, String error, Exception exception) {
        this.eventId = eventId;
        this.error = error;
        this.exception = exception;
    }

    public int getId() {
        return eventId;
    }

    public String getError() {
        return error;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * True only when neither error nor exception was supplied, as with the id-only constructor.
     */
    public boolean isSuccessful() {
        return exception == null && error == null;
    }
}
