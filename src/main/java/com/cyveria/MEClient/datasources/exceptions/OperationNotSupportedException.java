/*
 * A DataSourceException built from a QueryOperation node, whose string form is appended so the
 * message names the unsupported operation.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.repositories.common.query.QueryOperation;

public class OperationNotSupportedException extends DataSourceException {
    public OperationNotSupportedException(QueryOperation node) {
        super("Operation not supported "+node);
    }
}
