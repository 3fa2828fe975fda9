/*
 * Runtime field annotation naming a column, its involved table and an order string. ASC and DESC
 * are supplied as constants, but any string compiles.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface OrderBy {
    String ASC = "ASC";
    String DESC = "DESC";

    public String involvedColumn();

    public String fromInvolvedTable();

    public String order();
}
