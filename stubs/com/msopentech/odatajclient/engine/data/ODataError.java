// Stand-in for the OData client library's ODataError (not served by any registry): the error
// body of a failed service request.
package com.msopentech.odatajclient.engine.data;

import java.io.Serializable;

public class ODataError implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String code;
    private final String message;
    private final String innerErrorMessage;

    public ODataError(String code, String message, String innerErrorMessage) {
        this.code = code;
        this.message = message;
        this.innerErrorMessage = innerErrorMessage;
    }

    /** The service's detailed message (callers parse it); the plain message when there is none. */
    public String getInnerErrorMessage() {
        return innerErrorMessage != null ? innerErrorMessage : message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
