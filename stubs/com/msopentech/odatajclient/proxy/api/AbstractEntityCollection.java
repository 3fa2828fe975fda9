// Stand-in for the OData client library's AbstractEntityCollection (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import java.io.Serializable;
import java.util.Collection;

/** A typed collection of entities: a query result or a collection-valued navigation property. */
public interface AbstractEntityCollection<T extends Serializable> extends Collection<T>, Serializable {
}
