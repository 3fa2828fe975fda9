/*
 * A DataSourceException whose message names the class a query returned a null cursor for.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class NullCursorException extends DataSourceException {
    public NullCursorException(Class clazz) {
        super("Cursor is null when querying for "+ clazz);
    }
}
