// Stand-in for the Samsung Rich Notification SDK's SrnRichNotificationManager (the vendor SDK is not
// available here). There is no rich-notification service on this device: start never connects and
// nothing is shown or dismissed.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import java.util.UUID;

public class SrnRichNotificationManager {

    public enum ErrorType {
    }

    public interface EventListener {
        void onError(UUID uuid, ErrorType errorType);

        void onRead(UUID uuid);

        void onRemoved(UUID uuid);
    }

    public SrnRichNotificationManager(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isConnected() {
        return false;
    }

    public UUID notify(SrnRichNotification notification) {
        throw new IllegalStateException("Samsung Rich Notification service is not connected");
    }

    public void dismiss(UUID id) {
    }

    public void dismissAll() {
    }
}
