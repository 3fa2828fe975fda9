// Stand-in for the OData client library's @FunctionImport annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import com.msopentech.odatajclient.engine.client.http.HttpMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a container method to the service operation of this name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FunctionImport {
    String name();
    String returnType() default "";
    Class<?> entitySet() default Void.class;
    HttpMethod httpMethod() default HttpMethod.GET;
}
