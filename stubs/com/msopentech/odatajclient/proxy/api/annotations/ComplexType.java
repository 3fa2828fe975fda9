// Stand-in for the OData client library's @ComplexType annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as a complex type of the service model; the value is its name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComplexType {
    String value();
}
