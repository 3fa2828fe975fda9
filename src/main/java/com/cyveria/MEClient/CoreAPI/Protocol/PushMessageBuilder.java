package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

/**
 * Turns the JSON text of a push into its message: a projections push when it carries
 * EnableProjections, otherwise a push that starts a GetMessages fetch.
 */
public class PushMessageBuilder {

	public static PushMessageBase buildPushMessage(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has(PushMessageBase.ENABLE_PROJECTIONS)) {
			return new ProjectionsPushMessage(jsonObject);
		}
		return new PushMessage(jsonObject);
	}
}
