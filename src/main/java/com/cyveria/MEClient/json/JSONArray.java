/*
 * Thin wrapper that sends every call to an org.json.JSONArray and turns its org.json.JSONException
 * into this package's JSONException. Values going in pass through JSONObject.unwrap and values
 * coming out through JSONObject.wrap, so both classes share one conversion rule.
 */
package com.cyveria.MEClient.json;

import java.util.Collection;

/**
 * An ordered sequence of values, kept in the platform's org.json.JSONArray. Nested objects and
 * arrays come back as this package's JSONObject and JSONArray.
 */
public class JSONArray {
    /**
     * Package-visible so that JSONObject.unwrap can hand the inner array to org.json.
     */
    final org.json.JSONArray json;

    public JSONArray() {
        json = new org.json.JSONArray();
    }

    /**
     * A null source is reported as a JSONException as well.
     */
    public JSONArray(String source) throws JSONException {
        try {
            json = new org.json.JSONArray(source);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(e);
        }
    }

    /**
     * An array of the collection's elements, in its iteration order.
     */
    public JSONArray(Collection values) throws JSONException {
        // Each element passes through put and so through unwrap, so nested collections and maps
        // become nested arrays and objects.
        this();
        for (Object value : values) {
            put(value);
        }
    }

    /**
     * Wraps the given array as it is: changes through either reference show in both.
     */
    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    /**
     * An index out of range throws; opt below returns null for it instead.
     */
    public Object get(int index) throws JSONException {
        try {
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(int index) {
        return JSONObject.wrap(json.opt(index));
    }

    public String getString(int index) throws JSONException {
        try {
            return json.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Wrappers, collections and maps are converted by unwrap before they are stored.
     */
    public JSONArray put(Object value) throws JSONException {
        json.put(JSONObject.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
