/*
 * Inner node of a query tree that joins a left and a right subtree with AND or OR. The constructor
 * stores all three parts and then validates them. Since each child was validated when it was
 * built, a finished tree has every node checked. AndOperationNode and OrOperationNode fix the
 * operation, so only children can be missing.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.exceptions.InvalidOperationNodeArgumentsException;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public abstract class OperationNode extends QueryNode {

    private QueryOperation operation;
    private QueryNode left;
    private QueryNode right;


    public OperationNode(QueryOperation op, QueryNode left, QueryNode right) throws InvalidQueryNodeArgumentsException {
        this.operation = op;
        this.left = left;
        this.right = right;

        validate();
    }

    @Override
    protected void validate() throws InvalidOperationNodeArgumentsException {
        // Any single null part is enough to reject the node. For example, new
        // AndOperationNode(leaf, null) throws, with 'null' shown for the right child in the
        // message.
        if (operation == null || left == null || right == null) {
            throw new InvalidOperationNodeArgumentsException(operation, left, right, getClass());
        }
    }

    public QueryOperation getOperation() {
        return operation;
    }

    public QueryNode getLeft() {
        return left;
    }

    public QueryNode getRight() {
        return right;
    }
}
