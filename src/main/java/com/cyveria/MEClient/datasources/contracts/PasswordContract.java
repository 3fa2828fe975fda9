/*
 * Declares the password table, a single TEXT column beside the inherited base columns, added at
 * database version 59.
 */
package com.cyveria.MEClient.datasources.contracts;

import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;
import com.cyveria.MEClient.datasources.databaseUtils.BaseColumns;

/**
 * Passwords contract
 */

public class PasswordContract {

    @Table(name = "Password", sinceDBVersion = 59)
    public static final class Password implements BaseColumns {

        public static final String TABLE_NAME = "Password";

        @Column(columnType = ColumnTypes.TEXT, name = "PASSWORD", sinceDBVersion = 59)
        public static final String _PASSWORD = "password";
    }
}
