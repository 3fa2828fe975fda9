/*
 * Per-site preference storage contract in which every value is addressed by a site id plus a key.
 * Typed getters take a default value alongside the key. Floats and dates can be set but are read
 * back only as TypedPreference entries, singly or for a whole site, and reply templates are stored
 * from a JSON array.
 */
package com.cyveria.MEClient.Preferences;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;

import java.util.Date;

public interface ISitePreferenceStorage {

    /**
     * Reads take the site id first, then the key, then the default value.
     */
    int         getInt(       String siteId, String key, int defaultValue);
    String      getString(    String siteId, String key, String defaultValue);
    long        getLong(      String siteId, String key, long defaultValue);
    boolean     getBoolean(   String siteId, String key, boolean defaultValue);


    void        setInt(       String siteId, String key, int value);
    void        setLong(      String siteId, String key, long value);
    void        setBoolean(   String siteId, String key, boolean value);
    void        setString(    String siteId, String key, String value);
    void        setFloat(     String siteId, String key, float value);
    void        setDate(      String siteId, String key, Date value);
    /**
     * Removes one key for one site only; other sites keep their own values for the same key.
     */
    void        removeKey(String siteId, String key);
    TypedPreference[] getAllSettingsForSite(String siteId);
    /**
     * Declared to throw JSONException, so callers must handle malformed template arrays.
     */
    void setReplyTemplates(String siteId, JSONArray replyTemplates) throws JSONException;
    TypedPreference getPreference(String siteId, String key);
}
