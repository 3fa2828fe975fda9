// Stand-in for the OData client library's @NavigationProperty annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a getter to the navigation property of this name, along the named relationship. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NavigationProperty {
    String name();
    String relationship();
    String fromRole();
    String toRole();
}
