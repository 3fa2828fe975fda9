package com.cyveria.MEClient.common.datasources.databaseutils;

/**
 * SQLite foreign key actions; action() is the text that follows ON DELETE / ON UPDATE.
 */
public enum ForeignKeyActions {
    NO_ACTION("NO ACTION"),
    RESTRICT("RESTRICT"),
    SET_NULL("SET NULL"),
    SET_DEFAULT("SET DEFAULT"),
    CASCADE("CASCADE");

    private final String action;

    ForeignKeyActions(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
