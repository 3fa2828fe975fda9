// Stand-in for the OData client library's Sort (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import java.io.Serializable;

/** One $orderby term: a property name and a direction. */
public class Sort implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Direction {
        ASC, DESC
    }

    private final String key;
    private final Direction direction;

    public Sort(String key, Direction direction) {
        this.key = key;
        this.direction = direction;
    }

    /** The term as $orderby writes it, e.g. "Name asc". */
    @Override
    public String toString() {
        return key + " " + direction.name().toLowerCase();
    }
}
