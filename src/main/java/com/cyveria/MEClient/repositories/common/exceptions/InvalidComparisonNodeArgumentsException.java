/*
 * Reports a comparison operation that a node type rejects. For example, LIKE on a
 * LongComparisonNode gives: Wrong ComparisonNode operation: 'LIKE' for 'LongComparisonNode'.
 */
package com.cyveria.MEClient.repositories.common.exceptions;

import com.cyveria.MEClient.repositories.common.query.ComparisonOperation;

public class InvalidComparisonNodeArgumentsException extends InvalidQueryNodeArgumentsException {
    public InvalidComparisonNodeArgumentsException(ComparisonOperation op, Class clazz) {
        super("Wrong ComparisonNode operation: '" + op + "' for '" + clazz.getSimpleName() + "'");
    }
}
