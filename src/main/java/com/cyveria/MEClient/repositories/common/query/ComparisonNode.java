/*
 * Leaf of a query tree that compares one entity field with a value using one ComparisonOperation.
 * Which operations are allowed depends on the value type. Each concrete subclass enforces its own
 * rule in validate().
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public abstract class ComparisonNode<T> extends QueryNode {

    private final ComparisonOperation op;
    private final RepoEntityFieldDescriptor fieldName;
    private T value;

    public ComparisonNode(ComparisonOperation op, RepoEntityFieldDescriptor fieldName, T value) throws InvalidQueryNodeArgumentsException {
        this.op = op;
        this.fieldName = fieldName;
        this.value = value;

        // validate() runs last, after op, fieldName and value are set, so subclass checks can read
        // getOp(). A rejected node throws and is never handed back to the caller.
        validate();
    }

    public T getValue() {
        return value;
    }

    public ComparisonOperation getOp() {
        return op;
    }

    public RepoEntityFieldDescriptor getField() {
        return fieldName;
    }
}
