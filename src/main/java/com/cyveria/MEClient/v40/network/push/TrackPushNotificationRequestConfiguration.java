/*
 * Sets up the tracking POST: chooses a base URL, appends the configured tracking path, sets an XML
 * content type, wraps the id in a request bean as the body, and attaches the interpreter that
 * serializes that bean.
 */
package com.cyveria.MEClient.v40.network.push;

import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.cyveria.MEClient.v40.utilities.Utilities;

public class TrackPushNotificationRequestConfiguration extends StandardRequestConfig<TrackPushNotificationRequestBean>
{

	public TrackPushNotificationRequestConfiguration(String notificationId, Site site)
	{
		// Getting the configuration set and define the variables for the configurator
		boolean usePremise = false;
		String siteCoreUrl = null;
		// With a null site, usePremise stays false and siteCoreUrl stays null, so core_url is
		// used.
		if (site != null)
		{
			usePremise = PreferenceManager.getInstance().getBoolean(site.getSiteId(), "Cyveria.Premise.Push", false);
			siteCoreUrl = site.getUrls().getUrl1();
		}
		String urlBase = null;
		// The site's first URL is used only if its per-site premise push preference is true and
		// the URL is non-empty. A set preference with an empty URL still falls back to core_url.
		if (usePremise && !TextUtils.isEmpty(siteCoreUrl))
			urlBase = siteCoreUrl;
		else
			urlBase = ApplicationConfiguration.getValue("core_url");
		String firstPart = Utilities.appendUrl(urlBase, ApplicationConfiguration.getValue("track_push_notification_path"));
		// Defining the URL
		setUrl(firstPart);
		addHeader("Content-Type", "text/xml; charset=utf-8");
		
		TrackPushNotificationRequestBean regData = new TrackPushNotificationRequestBean();
		regData.setNotificationId(notificationId);
		setBody(regData);
		
		setInterpreter(new TrackPushNotificationRequestInterpreter());
		
	}
}
