/*
 * Common parent of both node-validation exceptions, so catching DataSourceException also catches
 * them.
 */
package com.cyveria.MEClient.repositories.common.exceptions;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class InvalidQueryNodeArgumentsException extends DataSourceException {

    public InvalidQueryNodeArgumentsException(String msg) {
        super(msg);
    }
}
