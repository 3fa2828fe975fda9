/*
 * Builds the request that tells the server which push token to use for a device: the path is fixed
 * and the body is a JSON object holding the vendor device ID and the token.
 */
package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;

public class UpdateNotificationAddress extends Request {
    /**
     * Builds no body of its own.
     */
    public UpdateNotificationAddress() {
        super();
    }

    public UpdateNotificationAddress(Site.SiteUrls siteUrls, String vendorDeviceId, String pushToken) throws Exception {
        super(siteUrls, "/ClientRegistration/v2/UpdateNotificationAddress");

        buildMessage(vendorDeviceId, pushToken);
    }

    private void buildMessage(String vendorDeviceId, String pushToken) throws Exception {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("VendorDeviceID", vendorDeviceId);
        jsonObject.put("NotificationAddress", pushToken);

        this.body = jsonObject.toString();
    }
}
