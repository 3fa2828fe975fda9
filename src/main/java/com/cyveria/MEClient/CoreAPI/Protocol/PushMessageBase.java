/*
 * Holds a push message's JSON object and serializes it back to text on request. The key constants
 * name fields of that JSON, and the protected constructor means only subclasses are created.
 */
package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

public class PushMessageBase {
	public static final String CORE_SERVICES_URLS_KEY = "ClientMessagingUrls";
	public static final String PRIORITY_KEY = "Priority";
	public static final String CORE_VERSION_KEY = "CoreVersion";
	public static final String MESSAGE_COUNT_KEY = "MessageCount";
	public static final int UNDEFINED = 0;
	public static final String ENABLE_PROJECTIONS = "EnableProjections";

	protected JSONObject mJsonObject;

	protected PushMessageBase(final JSONObject pushMessageJSON) throws JSONException {
		mJsonObject = pushMessageJSON;
	}

	public String getJsonString() {
		return mJsonObject.toString();
	}
}
