// Stand-in for the Samsung Pass SDK's SpassFingerprint (the vendor SDK is not available here). With
// no Samsung fingerprint service on this device nothing is registered and identify cannot start.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {

    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public interface RegisterListener {
        void onFinished();
    }

    public SpassFingerprint(Context context) {
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw new IllegalStateException("Samsung fingerprint service is not available");
    }

    public void registerFinger(Context context, RegisterListener listener) {
        throw new IllegalStateException("Samsung fingerprint service is not available");
    }

    public void cancelIdentify() {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }
}
