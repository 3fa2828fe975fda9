package com.cyveria.MEClient.common.repositories.exceptions;

/**
 * Exception that is thrown if an error occurred during the work with data sources.
 */
public class DataSourceException extends Exception {

    public DataSourceException(final String detailMessage) {
        super(detailMessage);
    }

    public DataSourceException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * The message becomes the cause's toString, or null if the cause is null.
     */
    public DataSourceException(final Throwable throwable) {
        super(throwable);
    }

}
