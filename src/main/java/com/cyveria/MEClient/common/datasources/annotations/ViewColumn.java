/*
 * Runtime field annotation giving a value string plus the column and involved table it is taken
 * from. All three members are required.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewColumn {
    public String value();

    public String involvedColumn();

    public String fromInvolvedTable();
}
