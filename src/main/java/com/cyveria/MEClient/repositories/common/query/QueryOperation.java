/*
 * Ways an OperationNode joins its two children into a single condition.
 */
package com.cyveria.MEClient.repositories.common.query;

public enum QueryOperation {
    AND, OR;
}
