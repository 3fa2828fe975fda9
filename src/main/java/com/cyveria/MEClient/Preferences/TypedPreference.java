/*
 * Holds a named preference value with an integer type code and maps that code to a type name
 * string. The value is stored as a plain Object, so nothing checks that it matches the declared
 * type.
 */
package com.cyveria.MEClient.Preferences;

public class TypedPreference {
    public static final int TYPE_STRING  = 0; // String
    public static final int TYPE_INTEGER = 1; // java.lang.Integer
    public static final int TYPE_LONG    = 2; // java.lang.Long
    public static final int TYPE_BOOLEAN = 3; // java.lang.Boolean
    public static final int TYPE_DATE    = 4;
    public static final int TYPE_FLOAT = 5;


    private String prefName;
    private Object prefValue;
    private int prefType;

    public TypedPreference(String name, Object value, int type) {
        prefName = name;
        prefValue = value;
        prefType = type;
    }

    public String getName() {
        return prefName;
    }

    public Object getValue() {
        return prefValue;
    }

    public int getType() {
        return prefType;
    }

    /**
     * The names follow .NET type naming. TYPE_DATE and TYPE_LONG both give System.Int64, and any
     * code outside 0 to 5 throws IllegalStateException.
     */
    public String getTypeAsString() {
        switch (prefType) {
            case TYPE_STRING:  return "System.String";
            case TYPE_INTEGER: return "System.Int32";
            case TYPE_BOOLEAN: return "System.Boolean";
            case TYPE_DATE:    return "System.Int64";
            case TYPE_LONG:    return "System.Int64";
            case TYPE_FLOAT:   return "System.Single";
            default: throw new IllegalStateException("Unable to convert type "+prefType+" to string");
        }
    }
}
