// Stand-in for the OData client library's @EntityType annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interface as an entity type of the service model. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntityType {
    String name();
    String baseType() default "";
    boolean isAbstract() default false;
    boolean openType() default false;
    boolean hasStream() default false;
}
