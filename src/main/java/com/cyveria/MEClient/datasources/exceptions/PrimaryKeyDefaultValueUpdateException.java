/*
 * A DataSourceException with a fixed message that refuses an update whose primary key value is 0.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class PrimaryKeyDefaultValueUpdateException extends DataSourceException {
    public PrimaryKeyDefaultValueUpdateException() {
        super("Primary key update value is 0. Cannot update row with primary key 0.");
    }
}
