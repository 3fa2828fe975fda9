/*
 * Root type of query trees. Each subclass constructor calls validate() to reject invalid
 * arguments.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public abstract class QueryNode {

    protected abstract void validate() throws InvalidQueryNodeArgumentsException;
}
