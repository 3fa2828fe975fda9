// Stand-in for the Samsung SDK's SsdkUnsupportedException (the vendor SDK is not available here):
// thrown by the stand-in initialize methods, since this device has no Samsung services.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
