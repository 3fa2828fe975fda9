/*
 * Reports an operation node with a missing part. The message embeds the node's full class string
 * rather than its simple name, along with the operation and both children, any of which may print
 * as null.
 */
package com.cyveria.MEClient.repositories.common.exceptions;

import com.cyveria.MEClient.repositories.common.query.QueryNode;
import com.cyveria.MEClient.repositories.common.query.QueryOperation;

public class InvalidOperationNodeArgumentsException extends InvalidQueryNodeArgumentsException {

    public InvalidOperationNodeArgumentsException(QueryOperation op, QueryNode left, QueryNode right, Class clazz) {
        super("Wrong OperationNode: '" + clazz + "' with QueryOperation '" + op + "', left QueryNode '" + left + "' and right QueryNode '" + right + "'");
    }
}
