package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.util.Version;

import java.util.Vector;

/**
 * A push telling the client that messages wait on a core: it names the core's ClientMessaging URLs
 * and version, from which a GetMessages request is made, e.g.
 * {"ClientMessagingUrls":["http://host/"],"CoreVersion":"5.1.1"}.
 */
public class PushMessage extends PushMessageBase {

	public final Vector coreUrls = new Vector();
	public final Version coreVersion;

	public PushMessage(JSONObject pushMessageJSON) throws JSONException {
		super(pushMessageJSON);
		JSONArray urls = pushMessageJSON.getJSONArray(CORE_SERVICES_URLS_KEY);
		for (int i = 0; i < urls.length(); i++) {
			coreUrls.addElement(urls.getString(i));
		}
		coreVersion = new Version(pushMessageJSON.optString(CORE_VERSION_KEY, ""));
	}
}
