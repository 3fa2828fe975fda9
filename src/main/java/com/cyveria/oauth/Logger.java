/*
 * Platform logging hook with levels and an enabled check.
 */
package com.cyveria.oauth;

public interface Logger {

    void info(String message);

    void warn(String message);

    void debug(String message);

    void error(String message, Throwable t);

    boolean isEnabled();
}
