/*
 * A DataSourceException carrying only the caller's message; it adds no state or behaviour of its
 * own.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class ChangePasswordNetworkException extends DataSourceException {
    public ChangePasswordNetworkException(String message) {
        super(message);
    }
}
