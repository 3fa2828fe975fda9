package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;

import java.util.Collections;
import java.util.List;

/**
 * Tells the server what became of received messages: REC (received), ACK (acknowledged), IGN
 * (ignored) or WIPED (deleted on the device).
 * POST {message delivery url}/ClientMessaging/v2/StatusUpdate
 * Body: {"Status":"ACK|REC|IGN|WIPED","MessageIds":["<message id>", ...]}
 * The response body is not read.
 */
public class StatusUpdateRequest extends Request {

	public static final String RELATIVE_URL = "ClientMessaging/v2/StatusUpdate";

	public StatusUpdateRequest() {
	}

	public StatusUpdateRequest(Site.SiteUrls siteUrls, String messageId, String status) throws JSONException {
		this(siteUrls, Collections.singletonList(messageId), status);
	}

	public StatusUpdateRequest(Site.SiteUrls siteUrls, List<String> messageIds, String status) throws JSONException {
		super(siteUrls, RELATIVE_URL);
		JSONObject obj = new JSONObject();
		obj.put("Status", status);
		obj.put("MessageIds", new JSONArray(messageIds));
		setBody(obj.toString());
	}
}
