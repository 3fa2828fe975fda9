/*
 * Turns a JSON push payload into a PushNotification, copying id, message and time when present;
 * decode has no reverse conversion.
 */
package com.cyveria.MEClient.onpremise;

import com.cyveria.MEClient.healthcheck.HealthCheckTask;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.push.PushNotification;

public class OnPremisePushMessageToPushNotificationInterpreter implements Interpreter<String, PushNotification> {
    @Override
    public PushNotification encode(String payload) {
        PushNotification mPush = null;

        try {
            JSONObject object = new JSONObject(payload);
            // Created only after parsing succeeds, so unparseable input returns null; missing keys
            // leave fields unset, and an empty object gives an empty notification.
            mPush = new PushNotification();
            if (object.has("id")) {
                mPush.setId(object.getString("id"));
            }
            if (object.has("message")) {
                mPush.setMessage(object.getString("message"));
            }
            if (object.has("time")) {
                mPush.setTime(object.getString("time"));
            }
        } catch (JSONException e) {
            // Parse failures are logged unless the payload is a health-check message.
            if (!HealthCheckTask.isHealthCheckMessage(payload)) {
                LoggerFactory.getInstance().get().warn(e, "Exception");
            }
        }

        return mPush;
    }

    @Override
    public String decode(PushNotification input) {
        // Always null.
        return null;
    }
}
