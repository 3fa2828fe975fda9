/*
 * Thin wrapper that sends every call to an org.json.JSONObject and turns its
 * org.json.JSONException into this package's JSONException. The static wrap and unwrap are the
 * only conversions between the two object models, and JSONArray uses them too. Getters wrap nested
 * org.json values in new wrappers that share the same data, and puts unwrap wrappers and convert
 * Java collections and maps at the time of the put.
 */
package com.cyveria.MEClient.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An ordered set of name/value pairs, kept in the platform's org.json.JSONObject. Nested objects
 * and arrays come back as this package's JSONObject and JSONArray; a Vector (any Collection) put in
 * is stored as a JSONArray and a Map as a JSONObject. Keys keep their insertion order.
 */
public class JSONObject {
    /**
     * The same object as org.json's marker, so a value stored as NULL is reported by isNull as
     * null.
     */
    public static final Object NULL = org.json.JSONObject.NULL;

    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    /**
     * A null source is reported as a JSONException as well.
     */
    public JSONObject(String source) throws JSONException {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Wraps the given object as it is, without copying: changes through either reference show in
     * both.
     */
    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /**
     * Whether text holds a JSON object (rather than an array, another value or no JSON at all).
     */
    public static boolean isJsonObject(String text) {
        try {
            // Only the first value is read: "{}" gives true and "[1]" gives false, text after that
            // first value is not checked, and any exception gives false.
            return new org.json.JSONTokener(text).nextValue() instanceof org.json.JSONObject;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public int length() {
        return json.length();
    }

    /**
     * The keys at the time of the call, so the object may be changed while they are walked.
     */
    public Enumeration keys() {
        // Copying the keys first lets the caller put or remove entries while walking them.
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return Collections.enumeration(keys);
    }

    public Object get(String key) throws JSONException {
        try {
            // A missing key throws; opt below returns null instead.
            return wrap(json.get(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(String key) {
        return wrap(json.opt(key));
    }

    public String getString(String key) throws JSONException {
        try {
            return json.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * A missing key, or a value that cannot be read as a number, throws a JSONException.
     */
    public int getInt(String key) throws JSONException {
        try {
            return json.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(String key) throws JSONException {
        try {
            return json.getLong(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(String key) throws JSONException {
        try {
            return json.getBoolean(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        try {
            return new JSONArray(json.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Gives an empty string when the key is missing; the two-argument form gives the fallback
     * instead.
     */
    public String optString(String key) {
        return json.optString(key);
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    /**
     * Gives 0 when the key is missing or the value is not numeric; the two-argument form gives the
     * fallback instead.
     */
    public int optInt(String key) {
        return json.optInt(key);
    }

    public int optInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public boolean optBoolean(String key) {
        return json.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }

    /**
     * Null when the key is missing or the value is not an object; optJSONArray below works the
     * same way for arrays.
     */
    public JSONObject optJSONObject(String key) {
        org.json.JSONObject o = json.optJSONObject(key);
        return o == null ? null : new JSONObject(o);
    }

    public JSONArray optJSONArray(String key) {
        org.json.JSONArray a = json.optJSONArray(key);
        return a == null ? null : new JSONArray(a);
    }

    /**
     * Puts value under key; a null value removes the key.
     */
    public JSONObject put(String key, Object value) throws JSONException {
        try {
            // Collections and maps are converted here, so later changes to the Java collection do
            // not reach the stored value.
            json.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public JSONObject put(String key, int value) throws JSONException {
        // The primitive overloads box the value and share the single conversion and error path of
        // put(String, Object).
        return put(key, (Object) value);
    }

    public JSONObject put(String key, long value) throws JSONException {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, boolean value) throws JSONException {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, double value) throws JSONException {
        return put(key, (Object) value);
    }

    public Object remove(String key) {
        // Returns the removed value, wrapped like get, or null when the key was absent.
        return wrap(json.remove(key));
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * The text spread over lines, nested values indented by indentFactor more spaces per level.
     */
    public String toString(int indentFactor) throws JSONException {
        try {
            return json.toString(indentFactor);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Builds a new wrapper on each call, so two reads of the same key give different objects over
     * the same data; compare their content, not their references.
     */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) throws JSONException {
        // Wrappers are checked first and give back their inner org.json objects without copying.
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).json;
        }
        if (value instanceof Collection) {
            // A collection becomes a new array, recursively through JSONArray's constructor.
            return new JSONArray((Collection) value).json;
        }
        if (value instanceof Map) {
            JSONObject o = new JSONObject();
            // Map keys are turned into strings, so a key 5 is stored as "5"; values go through put
            // and are converted recursively.
            for (Object e : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                o.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return o.json;
        }
        // Anything else goes to org.json as it is, and org.json decides whether it is accepted.
        return value;
    }
}
