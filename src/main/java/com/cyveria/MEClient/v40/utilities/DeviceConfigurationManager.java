package com.cyveria.MEClient.v40.utilities;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Class used for device specific configurations
 */
public class DeviceConfigurationManager {
    /**
     * Cached after the first lookup for the life of the process.
     */
    private static String deviceIMEI = null;

    /**
     * Returns the IMEI - unique Device ID
     *
     * @param context : Application context
     * @return the device IMEI string
     */
    public static String getDeviceIMEI(Context context) {
        if (deviceIMEI == null) {
            deviceIMEI = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null device ID is stored as an empty string, so the lookup is not repeated and
            // callers never get null.
            if (deviceIMEI == null) {
                deviceIMEI = "";
            }
        }
        return deviceIMEI;
    }
}
