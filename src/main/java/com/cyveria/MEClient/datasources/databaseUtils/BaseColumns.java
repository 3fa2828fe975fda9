package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;

/**
 * Base columns definition that will be used inside all tables that are bound to
 * ContentProvider.
 */
public interface BaseColumns {
    /**
     * Tables built by TableModel name columns after field values, so the key column below is
     * "_ID", not "ID".
     */
    public static final int DEFAULT_PK = 0;
    /**
     * Primary key column.
     */
    @Column(sinceDBVersion = 0, name = "ID", columnType = ColumnTypes.INTEGER, isPrimaryKey = true, autoincrement = true, nullable = true)
    String _ID = "_ID";
}
