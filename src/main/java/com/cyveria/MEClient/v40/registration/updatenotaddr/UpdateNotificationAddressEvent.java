/*
 * Carries the push type code and notification address that were just written to the active device;
 * the on-premise update instruction posts it on EventBus.
 */
package com.cyveria.MEClient.v40.registration.updatenotaddr;

public class UpdateNotificationAddressEvent {

    /**
     * A code string such as "GOOGLE.FCM", not the server's numeric push type id.
     */
    private String newPushType;
    private String newPushAddress;

    public UpdateNotificationAddressEvent(String newPushType, String newPushAddress) {
        this.newPushType = newPushType;
        this.newPushAddress = newPushAddress;
    }

    public String getNewPushType() {
        return newPushType;
    }

    public void setNewPushType(String newPushType) {
        this.newPushType = newPushType;
    }

    public String getNewPushAddress() {
        return newPushAddress;
    }

    public void setNewPushAddress(String newPushAddress) {
        this.newPushAddress = newPushAddress;
    }
}
