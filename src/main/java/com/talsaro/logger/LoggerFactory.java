/*
 * Holds one process-wide logger factory in a static field that a subclass installs through
 * initialize(). Callers then fetch Logger objects by tag, class, object or prefix, and can query
 * which logging level is enabled.
 */
package com.talsaro.logger;

public abstract class LoggerFactory {
    private static LoggerFactory INSTANCE;

    protected LoggerFactory() {
    }

    /**
     * Throws IllegalStateException until initialize() has stored an implementation, so a failed
     * lookup shows up as a clear error.
     */
    public static LoggerFactory getInstance() {
        if (INSTANCE == null)
            throw new IllegalStateException("Not initialized");
        return INSTANCE;
    }

    /**
     * Reads the static instance directly, with no initialization check, and delegates to its
     * get(String).
     */
    public static Logger getInstance(String simpleTag) {
        return INSTANCE.get(simpleTag);
    }

    /**
     * Protected, so only subclasses can install the singleton; a later call replaces the earlier
     * instance.
     */
    protected static void initialize(LoggerFactory impl) {
        INSTANCE = impl;
    }

    public abstract boolean isLoggingLevelEnabled(int level);

    /**
     * Get currently configured logging level
     */
    public abstract int getEnabledLoggingLevel();

    public abstract Logger get(String prefix);

    public abstract Logger get(Class<?> clazz);

    public abstract Logger get(Object o);

    public abstract Logger get(String simpleTag, String prt);

    public abstract void setEnabled(boolean enabled);

    public abstract Logger get();
}
