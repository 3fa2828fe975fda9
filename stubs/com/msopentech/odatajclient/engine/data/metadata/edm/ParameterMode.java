// Stand-in for the OData client library's ParameterMode enum (not served by any registry).
package com.msopentech.odatajclient.engine.data.metadata.edm;

/** Direction of a function import parameter. */
public enum ParameterMode {
    In, Out, InOut
}
