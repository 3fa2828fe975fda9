// Stand-in for the OData client library's shaded copy of commons-lang3 NotImplementedException:
// hands on to the served commons-lang3.
package com.msopentech.apache.commons.lang3;

public class NotImplementedException extends org.apache.commons.lang3.NotImplementedException {
    public NotImplementedException(String message) {
        super(message);
    }
}
