// Stand-in for the OData client library's ConcurrencyMode enum (not served by any registry).
package com.msopentech.odatajclient.engine.data.metadata.edm;

/** Whether a property takes part in the optimistic concurrency check. */
public enum ConcurrencyMode {
    None, Fixed
}
