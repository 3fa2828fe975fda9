/*
 * A DataSourceException with a fixed message and no extra state, for a null query parameter.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class NullQueryException extends DataSourceException {
    public NullQueryException() {
        super("Query parameter is null");
    }
}
