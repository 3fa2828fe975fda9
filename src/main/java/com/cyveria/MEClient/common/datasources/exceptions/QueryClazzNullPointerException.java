/*
 * Checked data source error raised before any lookup when a mapper is requested for a null
 * descriptor class.
 */
package com.cyveria.MEClient.common.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class QueryClazzNullPointerException extends DataSourceException {
    public QueryClazzNullPointerException() {
        super("Query clazz is null. Cannot find a mapper with null clazz");
    }
}
