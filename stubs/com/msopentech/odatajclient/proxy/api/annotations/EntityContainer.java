// Stand-in for the OData client library's @EntityContainer annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the interface that gives access to the entity sets of one service. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntityContainer {
    String name();
    boolean isDefaultEntityContainer() default false;
}
