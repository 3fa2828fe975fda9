// Stand-in for the Samsung Rich Notification SDK's Srn (the vendor SDK is not available here): it
// answers as a device without the service, so initialize throws SsdkUnsupportedException.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Srn {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Rich Notification is not supported on this device");
    }
}
