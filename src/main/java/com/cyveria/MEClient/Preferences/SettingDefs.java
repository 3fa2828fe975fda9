package com.cyveria.MEClient.Preferences;

/**
 * Defaults of the site settings read with PreferenceManager.getString(siteId, key, default) when a
 * site's configuration doesn't set them.
 */
public class SettingDefs {
	/** contact.service.api.url: no contact service unless the site names one. */
	public static final String DEFAULT_CONTACT_SERVICE_API_PATH = null;
	/** OnPremise.Mqtt.Uri: the MQTT broker for on-premise push. */
	public static final String DEFAULT_ON_PREMISE_MQTT_URI = "tcp://localhost:1883";
}
