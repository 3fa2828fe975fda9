/*
 * Data source error with a fixed message reporting that the device has no internet connection.
 */
package com.cyveria.MEClient.common.repositories.exceptions;

public class NotConnectedToInternetException extends DataSourceException {
    public NotConnectedToInternetException() {
        super("Device does not have internet connection!");
    }
}
