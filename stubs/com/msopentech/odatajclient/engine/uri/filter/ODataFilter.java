// Stand-in for the OData client library's ODataFilter interface (not served by any registry).
package com.msopentech.odatajclient.engine.uri.filter;

/** A $filter expression built by the caller. */
public interface ODataFilter {
    String build();
}
