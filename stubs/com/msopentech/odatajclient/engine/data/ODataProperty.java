// Stand-in for the OData client library's ODataProperty (not served by any registry): one named
// property value of an entity.
package com.msopentech.odatajclient.engine.data;

import java.io.Serializable;

public class ODataProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Object value;

    public ODataProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
