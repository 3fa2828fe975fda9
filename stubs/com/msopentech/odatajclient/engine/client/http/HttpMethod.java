// Stand-in for the OData client library's HttpMethod enum (not served by any registry).
package com.msopentech.odatajclient.engine.client.http;

/** HTTP methods a service operation may be declared with. */
public enum HttpMethod {
    GET, POST, PUT, PATCH, MERGE, DELETE
}
