/*
 * Parses an OData JSON response whose "d" object holds the configuration values as a JSON array
 * encoded in a string, and saves them as the site's server settings, tagged with the site's
 * version.
 */
package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.Preferences.AbstractPreferenceManager;
import com.cyveria.MEClient.Preferences.PreferenceObserver;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.util.Version;

public final class DownloadConfigCommandHelper 
{
    private DownloadConfigCommandHelper() {}

    /**
     * Static and synchronized, so concurrent parses are serialized on the class lock.
     */
    public static synchronized void parseAndSaveConfigValues(Site site, String odataJsonFeed, AbstractPreferenceManager manager) throws JSONException 
    {
        JSONObject object = new JSONObject(odataJsonFeed);
        // The value is text, so it is parsed a second time into an array.
        String dString = object.getJSONObject("d").getString("GetObjectConfigurationParameters");
        JSONArray configValues = new JSONArray(dString);

        // An empty array leaves the stored settings unchanged and notifies no listener.
        if (configValues.length() > 0) {
            Version version = site.getVersion();
            manager.setServerSettings(site.getSiteId(), configValues, version);
            PreferenceObserver.notifyListener();
        }
    }
}
