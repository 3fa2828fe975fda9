/*
 * Runtime annotation on types giving a table name and the schema version that introduced it.
 * tableClass defaults to Void.class when it is left unset.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Table {
    public String name();

    public Class tableClass() default Void.class;

    int sinceDBVersion();
}
