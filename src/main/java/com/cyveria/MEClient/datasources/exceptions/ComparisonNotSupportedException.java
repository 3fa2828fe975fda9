/*
 * A DataSourceException built from a ComparisonOperation node, whose string form is appended to a
 * fixed prefix so the message names the unsupported node.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.repositories.common.query.ComparisonOperation;

public class ComparisonNotSupportedException extends DataSourceException {
    public ComparisonNotSupportedException(ComparisonOperation node) {
        super("Comparison node not supported " + node);
    }
}
