/*
 * Joins two query nodes with AND. The fixed operation means validation can fail only on a null
 * child.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class AndOperationNode extends OperationNode {

    public AndOperationNode(QueryNode left, QueryNode right) throws InvalidQueryNodeArgumentsException {
        super(QueryOperation.AND, left, right);
    }
}
