package com.cyveria.MEClient;

import android.app.Application;

import com.talsaro.logger.AndroidLoggerFactory;

/**
 * A bare test application whose logger is in place before Robolectric creates the manifest's
 * receivers (their constructors take a logger).
 */
public class LoggingApplication extends Application {
    public LoggingApplication() {
        AndroidLoggerFactory.install(0);
    }
}
