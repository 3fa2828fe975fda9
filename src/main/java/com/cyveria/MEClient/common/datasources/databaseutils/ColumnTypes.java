/*
 * Enumerates SQL column type keywords, each stored with a leading and trailing space so it can be
 * spliced between other SQL tokens.
 */
package com.cyveria.MEClient.common.datasources.databaseutils;

public enum ColumnTypes {
    INTEGER(" INTEGER "),
    TEXT(" TEXT "),
    BLOB(" BLOB ");

    private final String value;

    private String getValue() {
        return value;
    }

    ColumnTypes(String value) {
        this.value = value;
    }

}
