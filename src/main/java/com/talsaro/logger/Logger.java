/*
 * Defines the logging contract: a set of numeric severity levels plus methods to switch logging on
 * or off and to write messages at a given level, optionally with a Throwable. The varargs
 * overloads take any number of message objects, and there is one pair of shortcut methods per
 * level from verbose to error, plus wtf.
 */
package com.talsaro.logger;

public interface Logger {
    /**
     * Severities rise in steps of 1000, from VERBOSE = 1000 to ASSERT = 6000, so a larger value
     * means a more severe level and levels can be compared with plain integer comparison.
     */
    public static interface Level {
        public static final int VERBOSE = 1000;
        public static final int DEBUG = 2000;
        public static final int INFO = 3000;
        public static final int WARN = 4000;
        public static final int ERROR = 5000;
        public static final int ASSERT = 6000;
    }

    public void setEnabled(boolean enabled);

    public boolean isEnabled();

    /**
     * Low level log helper
     */
    public void log(int logLevel, String msg);

    public void log(int logLevel, String msg, Throwable t);

    /**
     * Takes the level first and the Throwable second, then any number of message parts, which may
     * be empty.
     */
    public void log(int logLevel, Throwable t, Object... msgs);

    public void prod(int logLevel, Throwable t, Object... msgs);

    public void verbose(Object... msgs);

    public void verbose(Throwable t, Object... msgs);

    public void debug(Object... msgs);

    public void debug(Throwable t, Object... msgs);

    public void info(Object... msgs);

    public void info(Throwable t, Object... msgs);

    public void warn(Object... msgs);

    public void warn(Throwable t, Object... msgs);

    public void error(Object... msgs);

    public void error(Throwable t, Object... msgs);

    public void wtf(Throwable t, Object... msgs);

}
