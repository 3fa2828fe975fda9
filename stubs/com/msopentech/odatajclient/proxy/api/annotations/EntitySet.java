// Stand-in for the OData client library's @EntitySet annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Binds an entity-set interface to the set of this name in the service. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntitySet {
    String name();
}
