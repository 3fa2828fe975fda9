/*
 * Marker annotation with no members. It is retained at runtime and allowed only on fields.
 */
package com.cyveria.MEClient.common.datasources.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ContentUri {
}
