/*
 * Runtime field annotation relating two columns, each tagged with its own involved table, through
 * a free-form operator string. All five members are required.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewWhere {
    public String involvedColumn();

    public String operator();

    public String involvedColumn2();

    public String fromInvolvedTable();

    public String fromInvolvedTable2();
}
