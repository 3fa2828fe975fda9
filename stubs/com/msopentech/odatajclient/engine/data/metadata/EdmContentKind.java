// Stand-in for the OData client library's EdmContentKind enum (not served by any registry).
package com.msopentech.odatajclient.engine.data.metadata;

/** Content kind of a customizable feed mapping. */
public enum EdmContentKind {
    text, html, xhtml
}
