/*
 * Turns Logger calls into android.util.Log.println lines. A log call passes this logger's enabled
 * flag and the factory's flag and level before write builds the text, while prod checks only the
 * level. Varargs messages are joined first, and the leveled helpers all route through log.
 */
package com.talsaro.logger;

import android.util.Log;

/**
 * Logger writing to android.util.Log under one tag. The Level values map onto Log's priorities
 * (VERBOSE 1000 is Log.VERBOSE, ..., ASSERT 6000 is Log.ASSERT).
 */
public class AndroidLogger implements Logger {
    private final AndroidLoggerFactory factory;
    private final String tag;
    private final String prefix;
    /**
     * volatile so a setEnabled call on one thread is seen by loggers on other threads without
     * locking.
     */
    private volatile boolean enabled = true;

    AndroidLogger(AndroidLoggerFactory factory, String tag, String prefix) {
        this.factory = factory;
        // A null or blank tag falls back to "AmcClient"; any other tag is trimmed, so " Net "
        // becomes "Net".
        this.tag = tag == null || tag.trim().isEmpty() ? "AmcClient" : tag.trim();
        this.prefix = prefix == null ? "" : prefix;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled && factory.isEnabled();
    }

    @Override
    public void log(int logLevel, String msg) {
        log(logLevel, msg, null);
    }

    @Override
    public void log(int logLevel, String msg, Throwable t) {
        if (isEnabled() && factory.isLoggingLevelEnabled(logLevel)) {
            write(logLevel, msg, t);
        }
    }

    @Override
    public void log(int logLevel, Throwable t, Object... msgs) {
        log(logLevel, join(msgs), t);
    }

    /**
     * Production log: written at or above the factory's level even while logging is disabled.
     */
    @Override
    public void prod(int logLevel, Throwable t, Object... msgs) {
        if (logLevel >= factory.getEnabledLoggingLevel()) {
            write(logLevel, join(msgs), t);
        }
    }

    @Override public void verbose(Object... msgs) { log(Level.VERBOSE, null, msgs); }
    @Override public void verbose(Throwable t, Object... msgs) { log(Level.VERBOSE, t, msgs); }
    @Override public void debug(Object... msgs) { log(Level.DEBUG, null, msgs); }
    @Override public void debug(Throwable t, Object... msgs) { log(Level.DEBUG, t, msgs); }
    @Override public void info(Object... msgs) { log(Level.INFO, null, msgs); }
    @Override public void info(Throwable t, Object... msgs) { log(Level.INFO, t, msgs); }
    @Override public void warn(Object... msgs) { log(Level.WARN, null, msgs); }
    @Override public void warn(Throwable t, Object... msgs) { log(Level.WARN, t, msgs); }
    @Override public void error(Object... msgs) { log(Level.ERROR, null, msgs); }
    @Override public void error(Throwable t, Object... msgs) { log(Level.ERROR, t, msgs); }
    /**
     * wtf goes through log, so unlike prod it is dropped while either flag is off.
     */
    @Override public void wtf(Throwable t, Object... msgs) { log(Level.ASSERT, t, msgs); }

    private void write(int logLevel, String msg, Throwable t) {
        // Maps a level in thousands to a Log priority and clamps it: 2500 gives 2500/1000+1 = 3
        // (Log.DEBUG), 0 gives 1, raised to Log.VERBOSE (2), and 9000 gives 10, cut to Log.ASSERT
        // (7).
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, logLevel / 1000 + 1));
        String text = prefix + (msg == null ? "" : msg);
        if (t != null) {
            text += '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
    }

    /**
     * Concatenates with no separator, so ("id=", 5) gives "id=5"; a null element appends "null",
     * and a null array yields "".
     */
    private static String join(Object... msgs) {
        if (msgs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object m : msgs) {
            sb.append(m);
        }
        return sb.toString();
    }
}
