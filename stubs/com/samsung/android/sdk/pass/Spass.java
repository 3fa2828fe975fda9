// Stand-in for the Samsung Pass SDK's Spass (the vendor SDK is not available here). It answers as a
// device without Samsung Pass: initialize throws SsdkUnsupportedException, no feature is enabled.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Pass is not supported on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }

    public String getVersionName() {
        return "unsupported";
    }
}
