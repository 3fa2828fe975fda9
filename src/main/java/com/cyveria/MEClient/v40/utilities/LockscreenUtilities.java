/*
 * Reads lock state from the keyguard service, and reports false whenever that service is
 * unavailable.
 */
package com.cyveria.MEClient.v40.utilities;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class LockscreenUtilities {

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null) {
            return false;
        }

        // On API 22 and later the answer is whether the device is currently locked, not whether a
        // secure keyguard is configured, so the result depends on the running platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return km.isDeviceLocked();
        } else {
            return km.isKeyguardSecure();
        }
    }
}
