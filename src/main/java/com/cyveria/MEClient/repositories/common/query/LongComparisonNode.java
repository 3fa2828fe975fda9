/*
 * Numeric comparison leaf for Long values. It takes a primitive long that is autoboxed, so its
 * value can never be null.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class LongComparisonNode extends NumberComparisonNode<Long> {

    public LongComparisonNode(ComparisonOperation op, RepoEntityFieldDescriptor fieldName, long value) throws InvalidQueryNodeArgumentsException {
        super(op, fieldName, value);
    }
}
