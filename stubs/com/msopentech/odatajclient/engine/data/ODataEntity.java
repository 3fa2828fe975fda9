// Stand-in for the OData client library's ODataEntity (not served by any registry): the property
// values of one entity. Callers read "properties" by reflection, so it stays an ArrayList field.
package com.msopentech.odatajclient.engine.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ODataEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ArrayList<ODataProperty> properties = new ArrayList<ODataProperty>();

    public Object get(String name) {
        for (ODataProperty property : properties) {
            if (property.getName().equals(name)) {
                return property.getValue();
            }
        }
        return null;
    }

    public void set(String name, Object value) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getName().equals(name)) {
                properties.set(i, new ODataProperty(name, value));
                return;
            }
        }
        properties.add(new ODataProperty(name, value));
    }
}
