/*
 * Builds a GetMessages request for a site. It picks the v3 or v2 path from the site version, sets
 * both site URLs, and sends the last known message id as a quoted body. A static default decides
 * stream mode for requests created later.
 */
package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.Version;

public class GetMessagesRequest extends Request {
	public static final String GET_MESSAGES_V2 = "ClientMessaging/v2/GetMessages";
	public static final String GET_MESSAGES_V3 = "ClientMessaging/v3/GetMessages";
	private static final String SITE_VERSION_FOR_GET_MESSAGES_V3 = "5.1.1";
	/**
	 * Shared by all instances and read only in the full constructor, so a change affects only
	 * requests built afterwards.
	 */
	private static boolean useStreamMode = false;

	public GetMessagesRequest() {
	}

	public GetMessagesRequest(Site.SiteUrls siteUrls, String lastMessageId, Version siteVersion) {

		setRelativeUrlOnSiteVersion(siteVersion);
		setSiteUrl(siteUrls.getUrl1());
		setSiteUrl2(siteUrls.getUrl2());

		// Wraps the id in double quotes, so abc becomes the body "abc".
		setBody("\"" + lastMessageId + "\"");
		setUseStreamMode(useStreamMode);
	}

	private void setRelativeUrlOnSiteVersion(Version siteVersion) {
		// Sites at 5.1.1 or later get the v3 path, earlier ones v2.
		if (siteVersion.isGreaterOrEqual(SITE_VERSION_FOR_GET_MESSAGES_V3)) {
			setRelativeUrl(GET_MESSAGES_V3); 
		} else {
			setRelativeUrl(GET_MESSAGES_V2); 
		}
	}
	
	public Boolean getDoesSupportV3Messages() {
		return getRelativeUrl().contains(GET_MESSAGES_V3);
	}

	/**
	 * Sets the default stream mode applied to requests created afterwards (either parse from a stream or build all data in memory first and then parse it).
	 */
	public static void setDefaultUseStreamMode(boolean useStreamMode) {
		GetMessagesRequest.useStreamMode = useStreamMode;
	}
}
