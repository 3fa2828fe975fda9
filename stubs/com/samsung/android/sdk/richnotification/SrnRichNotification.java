// Stand-in for the Samsung Rich Notification SDK's SrnRichNotification (the vendor SDK is not
// available here): a notification with its own id, which no service on this device can show.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import java.util.UUID;

public class SrnRichNotification {
    private final UUID id = UUID.randomUUID();

    public SrnRichNotification(Context context) {
    }

    public UUID getId() {
        return id;
    }
}
