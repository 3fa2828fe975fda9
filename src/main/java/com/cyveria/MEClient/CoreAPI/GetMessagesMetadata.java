/*
 * Carries one GetMessages call's site URLs, version and site id through the request's user data.
 * toJsonString writes the version, the site id and a URL array, and the String constructor reads
 * them back. The device id is never serialized, so a parsed instance has a null device id until it
 * is set again.
 */
package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.util.Version;

public class GetMessagesMetadata 
{
	private Site.SiteUrls siteUrls;
	private Version siteVersion;
	private String siteId;
	private String deviceId;

	/**
	 * These keys must match between toJsonString and the parsing constructor, or parsing fails.
	 */
	private static String VERSION_KEY = "siteVersion";
	private static String URLS_KEY = "siteUrls";
	private static String SITE_ID_KEY ="siteId";
	
	public
	GetMessagesMetadata() 
	{
		siteVersion = new Version();
		siteUrls = new Site.SiteUrls();
		siteId = "";
	}
	
	public
	GetMessagesMetadata(String jsonString) throws JSONException
	{
		// Defaults are set first, so a missing second URL keeps the empty SiteUrls value.
		this();

		JSONObject jsonMetadata = new JSONObject(jsonString);			
		siteVersion = new Version(jsonMetadata.getString(VERSION_KEY));
		siteId = jsonMetadata.optString(SITE_ID_KEY);

		JSONArray jsonArray = jsonMetadata.getJSONArray(URLS_KEY);
		siteUrls.setUrl1(jsonArray.getString(0));
		// A one-entry array leaves url2 at its default. toJsonString always writes two entries, so
		// a round trip keeps both URLs.
		if( jsonArray.length() > 1 )
			siteUrls.setUrl2(jsonArray.getString(1));
	}
	
	public String
	toJsonString() throws JSONException
	{
		// serialize version, site id and urls so they can be restored from the request
		JSONObject jsonMetadata = new JSONObject();
		jsonMetadata.put(VERSION_KEY, siteVersion.toString());
		jsonMetadata.put(SITE_ID_KEY, siteId);
		
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(siteUrls.getUrl1());
		jsonArray.put(siteUrls.getUrl2());		
		jsonMetadata.put(URLS_KEY, jsonArray);
		
		return jsonMetadata.toString();
	}

	public Site.SiteUrls getSiteUrls() {
		return siteUrls;
	}

	public void setSiteUrls(Site.SiteUrls siteUrls) {
		this.siteUrls = siteUrls;
	}

	public Version getSiteVersion() {
		return siteVersion;
	}

	public void setSiteVersion(Version siteVersion) {
		this.siteVersion = siteVersion;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
