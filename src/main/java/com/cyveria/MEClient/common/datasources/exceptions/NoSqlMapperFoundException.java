/*
 * Checked data source error raised when a descriptor class has no registered SQL mapper; the
 * message includes the class's string form.
 */
package com.cyveria.MEClient.common.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class NoSqlMapperFoundException extends DataSourceException {
    public NoSqlMapperFoundException(final Class clazz) {
        super("No SqlMapper class found for clazz " + clazz);
    }
}
