package com.cyveria.MEClient.datasources.databaseUtils;

import android.content.ContentValues;

/**
 * Wrapper for ContentValues with specialized object suitable
 * for putting objects into ContentValues by using generic types.
 */
public class SQLContentValuesWrapper {
    private ContentValues contentValues = new ContentValues();

    /**
     * Returns ContentValues.
     * @return ContentValues.
     */
    public ContentValues getContentValues() {
        return contentValues;
    }

    /**
     * Wrapper of ContentValues.put(...) method that takes object type and
     * casting it into type specified by @type parameter.
     * This is only way to use common type in put function of ContentValues.
     * @param key The name of the value
     * @param type The type that the given object would be casted.
     * @param value The value to be inserted into ContentValues.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void put(String key, Class type, Object value) {
        // String and the fallback both use String.valueOf. String keeps a null value as NULL, the
        // fallback stores it as the text "null", and unlisted types such as Integer.class are stored as text.
        if(type.equals(String.class)){
            contentValues.put(key, value == null ? null : String.valueOf(value));
        }else if(type.equals(byte[].class)){
            contentValues.put(key, (byte[])value);
        }else if(type.equals(Byte.class)){
            // Only boxed Byte matches here; byte.class falls through to text.
            contentValues.put(key, (Byte)value);
        }else if(type.equals(int.class)){
            // The primitive branches unbox the value. Null throws NullPointerException, and a
            // different boxed type throws ClassCastException.
            contentValues.put(key, (int)value);
        }else if(type.equals(long.class)){
            contentValues.put(key, (long)value);
        }else if(type.equals(double.class)){
            contentValues.put(key, (double)value);
        }else if(type.equals(boolean.class)){
            contentValues.put(key, (boolean)value);
        }else if(type.equals(float.class)){
            contentValues.put(key, (float)value);
        }else{
            contentValues.put(key, String.valueOf(value));
        }
    }
}
