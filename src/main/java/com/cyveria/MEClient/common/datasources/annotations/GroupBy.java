/*
 * Runtime field annotation naming a column and the involved table it comes from. Both members are
 * required.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface GroupBy {
    public String involvedColumn();

    public String fromInvolvedTable();
}
