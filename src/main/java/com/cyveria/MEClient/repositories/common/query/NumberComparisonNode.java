/*
 * Shared base for the Integer, Long and Double comparison leaves. It is package-private, so only
 * classes in this package can extend it. Its single rule is that numeric comparisons cannot use
 * LIKE. Every other operation is accepted, and the value itself is not checked.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidComparisonNodeArgumentsException;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

abstract class NumberComparisonNode<T extends Number> extends ComparisonNode<T> {

    NumberComparisonNode(ComparisonOperation op, RepoEntityFieldDescriptor fieldName, T value) throws InvalidQueryNodeArgumentsException {
        super(op, fieldName, value);
    }

    @Override
    protected void validate() throws InvalidComparisonNodeArgumentsException {
        // Only LIKE is rejected, so a null operation passes. getClass() reports the runtime
        // subclass. For example, IntComparisonNode with LIKE throws with the message ... 'LIKE'
        // for 'IntComparisonNode'.
        if (getOp() == ComparisonOperation.LIKE) {
            throw new InvalidComparisonNodeArgumentsException(getOp(), getClass());
        }
    }
}
