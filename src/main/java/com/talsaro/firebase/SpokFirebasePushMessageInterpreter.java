/*
 * Maps a Firebase data payload to a PushNotification, copying only the id, message and time
 * entries. decode is not implemented and returns null.
 */
package com.talsaro.firebase;

import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.push.PushNotification;
import com.talsaro.utils.FileHelper;

import java.util.Map;

public class SpokFirebasePushMessageInterpreter implements Interpreter<Map<String,String>,PushNotification> {

    @Override
    public PushNotification encode(Map<String, String> map) {
        PushNotification pushNotification = null;
        try {
            // Created before any map access, so a failure later in the block, such as a null map,
            // still returns this partly filled object rather than null.
            pushNotification = new PushNotification();
            // Absent keys leave the matching field at its default; all other keys are ignored.
            if (map.containsKey("id")) {
                pushNotification.setId(map.get("id"));
            }
            if (map.containsKey("message")) {
                pushNotification.setMessage(map.get("message"));
            }
            if (map.containsKey("time")) {
                pushNotification.setTime(map.get("time"));
            }
        } catch (Exception e) {
            LoggerFactory.getInstance().get("FA").error(e, "Failed to parse push notification");
            FileHelper.e(getClass().getSimpleName(), "Failed to parse push notification", e);

        }

       return pushNotification;
    }

    @Override
    public Map<String, String> decode(PushNotification pushNotification) {
        return null;
    }


}
