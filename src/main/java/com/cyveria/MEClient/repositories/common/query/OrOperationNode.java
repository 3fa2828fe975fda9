/*
 * Joins two query nodes with OR. The fixed operation means validation can fail only on a null
 * child.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class OrOperationNode extends OperationNode {

    public OrOperationNode(QueryNode left, QueryNode right) throws InvalidQueryNodeArgumentsException {
        super(QueryOperation.OR, left, right);
    }
}
