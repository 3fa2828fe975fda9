package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.Version;
import com.talsaro.logger.Logger;

/**
 * Request for the sites registered to an email address, together with the parser for the server's
 * reply.
 */
public class GetRegistrationsRequest extends Request {

	// keys by which site data is sent in JSON response
	private static final String SITE_STATUS_KEY = "SiteStatus";
	private static final String SITE_URL_KEY = "SiteURI";
	private static final String SITE_URL2_KEY = "SiteURI2";
	private static final String SITE_NAME_KEY = "SiteName";
	private static final String SITE_ID_KEY = "SiteId";
	private static final String SITE_VERSION_KEY = "SiteVersion";
	private static final String SITE_FEATURE_KEY = "Features";
	private static final String SITE_FEATURE_ID_KEY = "Id";

	public GetRegistrationsRequest() {
		super();
	}

	public GetRegistrationsRequest(String serverUrl, String optionalServerUrl,
			String regEmail) {
		super();

		setRelativeUrl("ClientMessaging/v2/GetRegistrations");
		setSiteUrl(serverUrl);
		setSiteUrl2(optionalServerUrl);

		// body is sent as a quoted string
		setBody("\"" + regEmail + "\"");
	}

	/**
	 * Parses server response to site objects used by application
	 * 
	 * @param response
	 *            The JSON response of server as string
	 * @param logger
	 *            The logger used for debug logging
	 * @return Data parsed from server response as array of Site object
	 * @throws JSONException
	 *             Thrown when data can't be parsed or it doesn't conform to
	 *             server response structure
	 */
	public static Site[] parseResponse(String response, Logger logger)
			throws JSONException {

		// The response must be a top-level JSON array, otherwise a JSONException is thrown. An
		// empty array gives an empty Site array.
		JSONArray jsonSites = new JSONArray(response);
		int numberOfSites = jsonSites.length();
		logger.debug("Received " + numberOfSites + " sites");

		Site[] sites = new Site[numberOfSites];

		for (int i = 0; i < sites.length; ++i) {
			JSONObject jsonSite = jsonSites.getJSONObject(i);
			sites[i] = new Site();

			// Every key is optional; a missing key leaves that Site field at its default.
			if (jsonSite.has(SITE_ID_KEY)) {
				sites[i].setSiteId(jsonSite.getString(SITE_ID_KEY));
			}
			if (jsonSite.has(SITE_NAME_KEY)) {
				sites[i].setSiteName(jsonSite.getString(SITE_NAME_KEY));
			}
			// Only the URLs are trimmed; the other strings are kept as sent.
			if (jsonSite.has(SITE_URL_KEY)) {
				sites[i].getUrls().setUrl1(jsonSite.getString(SITE_URL_KEY)
						.trim());
			}
			if (jsonSite.has(SITE_URL2_KEY)) {
				sites[i].getUrls().setUrl2(jsonSite.getString(SITE_URL2_KEY)
						.trim());
			}
			if (jsonSite.has(SITE_STATUS_KEY)) {
				sites[i].setStatus(jsonSite.getString(SITE_STATUS_KEY));
			}

			// The version must be set before addFeaturesToSite, which reads it back from the site.
			sites[i].setVersion(parseVersion(jsonSite, logger));
			addFeaturesToSite(jsonSite, sites[i]);

			logger.debug("Found site: " + sites[i].toString());
		}

		return sites;
	}

	private static Version parseVersion(JSONObject json, Logger logger)
			throws JSONException {
		// A missing, null or unparsable version falls back to new Version(); a parse failure is
		// only logged.
		if (json.has(SITE_VERSION_KEY) && !json.isNull(SITE_VERSION_KEY)) {
			String versionString = json.getString(SITE_VERSION_KEY);

			try {
				return new Version(versionString);
			} catch (Exception e) {
				logger.debug("Failed to parse version string " + versionString
						+ ": " + e.getMessage());
			}
		}

		return new Version();
	}

	private static void addFeaturesToSite(JSONObject json, Site site)
			throws JSONException {

		if (json.has(SITE_FEATURE_KEY) && !json.isNull(SITE_FEATURE_KEY)) {
			JSONArray features = json.getJSONArray(SITE_FEATURE_KEY);

			for (int i = 0; i < features.length(); i++) {
				JSONObject features_object = features.getJSONObject(i);

				// Feature entries without an Id are skipped. An Id that is not an integer throws
				// JSONException.
				if (features_object.has(SITE_FEATURE_ID_KEY)) {
					int siteFeatureId = features_object
							.getInt(SITE_FEATURE_ID_KEY);
					site.getFeatures().addFeatureById(siteFeatureId);
				}
			}
		}

		Version version = site.getVersion();

		// sites older than version 3.2 always get the "display from" feature
		if ((version.getMajorVersion() * 100 + version.getMinorVersion()) < 302) {
			site.getFeatures().addFeatureById(
					SiteFeatures.DISPLAY_FROM_FEATURE_ID);
		}
	}
}
