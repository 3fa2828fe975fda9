// Stand-in for the OData client library's AbstractContainer (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import java.io.Serializable;

/** A service's entity container. */
public interface AbstractContainer extends Serializable {

    /** Sends every pending create, update, link and delete of the shared context to the services. */
    void flush();
}
