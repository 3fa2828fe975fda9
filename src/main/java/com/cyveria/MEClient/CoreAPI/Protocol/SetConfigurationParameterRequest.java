/*
 * Builds a GET request that sends one typed preference value for a device to the site's
 * configuration service. The target part of the URL (device, parameter name, site) goes into the
 * site URL, while the value and its type go into the relative URL, so the matcher can compare
 * requests by target alone. Sites at 5.1.1 or later also get the site id set and can use a header
 * token.
 */
package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.Preferences.AbstractPreferenceManager;
import com.cyveria.MEClient.Preferences.TypedPreference;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.URLUTF8Encoder;

public class SetConfigurationParameterRequest extends Request {
	public static final String AUTH_TOKEN_SUPPORTED_SITE_VERSION = "5.1.1";

	public SetConfigurationParameterRequest() {
	}

	public SetConfigurationParameterRequest(AbstractPreferenceManager preferenceManager, Site site, String preferenceKey) {
		String siteId = site.getSiteId();
		// A per-site config.service.url preference overrides the site's own config service URL.
		String siteUrl = preferenceManager.getString(siteId, "config.service.url", site.getConfigServiceUrl());
		String deviceUniqueId = site.getVendorDeviceId();
		if (deviceUniqueId== null || deviceUniqueId.trim().length()==0) {
			deviceUniqueId = site.getVendorDeviceId();
		}
		TypedPreference preference = preferenceManager.getTypedPreference(siteId, preferenceKey);
		// Query values are single-quoted and URL-encoded, except siteId.
		String url = siteUrl + "/SetConfigurationParameter?objectID='" + URLUTF8Encoder.encode(deviceUniqueId) + "'&objectType='Device'" + "&configParamName='"
				+ URLUTF8Encoder.encode(preference.getName()) + "'&siteId='" + site.getSiteId() + "'";
		setSiteUrl(url);
		setRelativeUrl("&value='" + URLUTF8Encoder.encode(preference.getValue().toString()) + "'&systemType='" + URLUTF8Encoder.encode(preference.getTypeAsString()) + "'");
		setHttpMethod(HTTP_METHOD_GET);
		if (site.getVersion().isGreaterOrEqual(AUTH_TOKEN_SUPPORTED_SITE_VERSION)) {
			setSiteId(siteId);
		}
	}

	public boolean doesSupportHeaderToken(Site site) {
		return site != null && site.getVersion().isGreaterOrEqual(AUTH_TOKEN_SUPPORTED_SITE_VERSION);
	}

	public void updateHeader() {
		addHeader("X-Service-Version", "2.0");
	}
}
