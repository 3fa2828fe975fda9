/*
 * Android Logger that writes under Configuration.LOG_TAG; info, warn and debug output is gated by
 * one static switch, while errors are always written.
 */
package com.cyveria.oauth;

import android.util.Log;

class AndroidLogger implements Logger
{
    /**
     * Static, so one switch governs every instance, and it starts off until
     * setLoggingEnabled(true) is called.
     */
    private static boolean loggingEnabled = false;

    public static void setLoggingEnabled(boolean enabled)
    {
        loggingEnabled = enabled;
    }

    public void info(String message)
    {
        if (loggingEnabled)
        {
	        Log.i(Configuration.LOG_TAG, message);
        }
    }

    public void warn(String message)
    {
        if (loggingEnabled)
        {
	        Log.w(Configuration.LOG_TAG, message);
        }
    }

    public void debug(String message)
    {
        if (loggingEnabled)
        {
	        Log.d(Configuration.LOG_TAG, message);
        }
    }

    /**
     * Not gated by loggingEnabled, so failures reach the log even when other levels are silenced.
     */
    public void error(String message, Throwable exception)
    {
        Log.e(Configuration.LOG_TAG, message, exception);
    }

    public boolean isEnabled()
    {
        return loggingEnabled;
    }
}
