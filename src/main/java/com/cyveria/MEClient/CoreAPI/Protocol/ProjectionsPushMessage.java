/*
 * Push message type that adds nothing to its base; it only makes the protected base constructor
 * public.
 */
package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

public class ProjectionsPushMessage extends PushMessageBase{

    public ProjectionsPushMessage(JSONObject pushMessageJSON) throws JSONException {
        super(pushMessageJSON);
    }
}
