/*
 * Runtime field annotation for a database column: its name and type, its nullable, primary-key and
 * autoincrement flags, and the schema version that introduced it. Only name, columnType and
 * sinceDBVersion are required.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {

    public String name();

    public ColumnTypes columnType();

    public boolean nullable() default false;

    public boolean isPrimaryKey() default false;

    public boolean autoincrement() default false;

    int sinceDBVersion();
}
