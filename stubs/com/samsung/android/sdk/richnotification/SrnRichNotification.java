// Stand-in for the Samsung Rich Notification SDK's SrnRichNotification (the vendor SDK is not
// available here): a notification that no service on this device can show.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

public class SrnRichNotification {
    public SrnRichNotification(Context context) {
    }
}
