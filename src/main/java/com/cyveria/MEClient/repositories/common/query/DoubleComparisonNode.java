/*
 * Numeric comparison leaf for Double values. Because the parameter is boxed, a null value reaches
 * the node, since the numeric check looks only at the operation.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class DoubleComparisonNode extends NumberComparisonNode<Double> {

    public DoubleComparisonNode(ComparisonOperation op, RepoEntityFieldDescriptor fieldName, Double value) throws InvalidQueryNodeArgumentsException {
        super(op, fieldName, value);
    }
}
