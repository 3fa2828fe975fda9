// Stand-in for the OData client library's Query (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import com.msopentech.odatajclient.engine.uri.filter.ODataFilter;

import java.io.Serializable;

/** A query on one entity set: $filter, $orderby and $expand, run by getResult. */
public interface Query<T extends Serializable, EC extends AbstractEntityCollection<T>> extends Serializable {

    Query<T, EC> setFilter(String filter);

    Query<T, EC> setFilter(ODataFilter filter);

    Query<T, EC> setOrderBy(Sort... sort);

    Query<T, EC> setExpand(String expand);

    EC getResult();

    /** The one matching entity, null when none matches; more than one is an error. */
    T getSingleResult();
}
