/*
 * Runtime field annotation naming the referenced table and column, plus the delete and update
 * actions. Both actions default to NO_ACTION. sinceDBVersion gives the schema version that added
 * the constraint and has no default.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import com.cyveria.MEClient.common.datasources.databaseutils.ForeignKeyActions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ForeignKey {

    public String referenceTable();

    public String referenceColumn();

    public ForeignKeyActions deleteAction() default ForeignKeyActions.NO_ACTION;

    public ForeignKeyActions updateAction() default ForeignKeyActions.NO_ACTION;

    int sinceDBVersion();
}
