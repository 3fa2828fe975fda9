/*
 * Comparison leaf for String values. Ordering operations make no sense for text, so only equality,
 * inequality and LIKE are allowed. The value may be null, because only the operation is checked.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidComparisonNodeArgumentsException;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class StringComparisonNode extends ComparisonNode<String> {

    public StringComparisonNode(ComparisonOperation op, RepoEntityFieldDescriptor fieldName, String value) throws InvalidQueryNodeArgumentsException {
        super(op, fieldName, value);
    }

    @Override
    protected void validate() throws InvalidComparisonNodeArgumentsException {
        // A null operation matches none of the three allowed values and is rejected. GREATER_THAN,
        // for example, throws with the message ... 'GREATER_THAN' for 'StringComparisonNode'.
        if (getOp() != ComparisonOperation.LIKE && getOp() != ComparisonOperation.EQUAL && getOp() != ComparisonOperation.NOT_EQUAL) {
            throw new InvalidComparisonNodeArgumentsException(getOp(), getClass());
        }
    }
}
