// Stand-in for the OData client library's @Parameter annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a parameter of a function import. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();
    String type();
    boolean nullable() default true;
    ParameterMode mode() default ParameterMode.In;
}
