package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Access code delay preference that takes a per-user restricted delay into account
 * in addition to the global access code delay.
 *
 */

public class AmcListAccessCodeDelayPreference extends AmcListDevicePreference
{
    public AmcListAccessCodeDelayPreference(Context context)
    {
        super(context);
    }

    public AmcListAccessCodeDelayPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Gets the restricted access code delay and converts it to the list value.
     */
    @Override
    protected String getPersistedString(String defaultReturnValue)
    {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The restricted delay is stored divided by 60 relative to the list values, so stored 5
        // reads as "300". -1 means no restriction and falls back to the global string. Stored 2
        // reads as the default "2", not "120".
        int delay = prefs.getAccessCodeDelayRestricted();
        if(delay == -1)
        {
            /*No restricted delay exists, so we must be a non-restricted
            * user, which means we can obtain the delay from the global field.*/
            return prefs.getGlobalString("Device.AccessCode.Delay", "2");
        }
        /*Default value*/
        if(delay == 2) return "2";
        /*Multiply by 60 to get the list value.*/
        return String.valueOf(delay*60);
    }

    /**
     * Converts the list value and writes it to the restricted setting.
     */
    @Override
    protected boolean persistString(String value) {
        int delay = 0;
        // "2" clears the restriction by storing 0. Other values are divided by 60 with truncation:
        // "300" gives 5 and "90" gives 1. A non-numeric value throws NumberFormatException.
        if("2".equals(value)) {
            /*If the default value is selected we clear the restricted setting by
            * setting to zero instead*/
            delay = 0;
        } else {
            /*Divide by 60 to get the stored value*/
            delay = Integer.valueOf(value)/60;
        }
        /*Write to the restricted setting*/
        PreferenceManager.getInstance().setAccessCodeDelayForAllSites(delay);
        /*We also call setGlobalString(), which is the original behaviour of this preference,
        * as we want to maintain backwards compatibility throughout the application.*/
        return super.persistString(value);
    }
}
