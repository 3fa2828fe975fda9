// Stand-in for the OData client library's AbstractComplexType (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import java.io.Serializable;

/** Base of the complex-type classes of a service model. */
public abstract class AbstractComplexType implements Serializable {

    private static final long serialVersionUID = 1L;
}
