/*
 * Wraps an Android SQLException in a DataSourceException, naming the failed content values in the
 * message and keeping the SQLException as the cause.
 */
package com.cyveria.MEClient.datasources.exceptions;

import android.database.SQLException;

import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class InsertException extends DataSourceException {
    public InsertException(RepoEntityContentValues values, SQLException throwable) {
        super("Error inserting " + values, throwable);
    }
}
