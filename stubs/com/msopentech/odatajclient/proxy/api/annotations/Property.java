// Stand-in for the OData client library's @Property annotation (not served by any registry).
package com.msopentech.odatajclient.proxy.api.annotations;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a getter to the structural property of this name; the other members are model facets. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Property {
    String name();
    String type();
    boolean nullable() default true;
    String defaultValue() default "";
    int maxLenght() default Integer.MAX_VALUE;
    boolean fixedLenght() default false;
    int precision() default 0;
    int scale() default 0;
    boolean unicode() default true;
    String collation() default "";
    String srid() default "";
    ConcurrencyMode concurrencyMode() default ConcurrencyMode.None;
    String fcSourcePath() default "";
    String fcTargetPath() default "";
    EdmContentKind fcContentKind() default EdmContentKind.text;
    String fcNSPrefix() default "";
    String fcNSURI() default "";
    boolean fcKeepInContent() default true;
}
