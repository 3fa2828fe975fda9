package com.talsaro.push;

/**
 * A push as received, from Firebase or the on-premise connection: the notification id, the
 * message (the JSON of a PushMessage) and the time it was sent.
 */
public class PushNotification {
    private String id;
    private String message;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
