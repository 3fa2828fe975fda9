/*
 * Seven comparison kinds. Numeric leaves accept all but LIKE, and string leaves accept only LIKE,
 * EQUAL and NOT_EQUAL.
 */
package com.cyveria.MEClient.repositories.common.query;

public enum ComparisonOperation {
    EQUAL, GREATER_THAN, LESS_THAN, GREATER_EQUAL_THAN, LESS_EQUAL_THAN, NOT_EQUAL, LIKE
}
