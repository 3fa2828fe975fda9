/*
 * Builds a message reply request whose JSON body carries the reply text and sending device, plus
 * the server ids of any attached assets.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import com.cyveria.MEClient.CoreAPI.Protocol.MessageReplyRequest;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

import java.util.Vector;

public class MessageReplyRequestWithAssets extends MessageReplyRequest {
    public MessageReplyRequestWithAssets() {
    }

    public MessageReplyRequestWithAssets(Site.SiteUrls siteUrls,
                                         String repliedMessageId, String msgText, String senderVendorDeviceId)
            throws JSONException {
        super(siteUrls, repliedMessageId, msgText, senderVendorDeviceId);
    }

    public MessageReplyRequestWithAssets(Site.SiteUrls regUrls,
                                         String repliedMessageId,
                                         String msgReply,
                                         String senderVendorDeviceId,
                                         Vector attachedAssets) throws JSONException {
        // Unlike the four-argument constructor, this one targets the v2 MessageReply endpoint and
        // builds the JSON body itself.
        super(regUrls, "ClientMessaging/v2/MessageReply");

        JSONObject obj = new JSONObject();
        obj.put("MessageID", repliedMessageId);
        obj.put("Reply", msgReply);
        obj.put("SenderVendorDeviceID",
                senderVendorDeviceId);

        // AssetIds is left out when the list is null or empty. Each element must be an
        // AmcMessageAsset or the cast throws, and its server id is taken as it stands when the
        // request is built.
        if (attachedAssets != null && attachedAssets.size() > 0) {
            JSONArray assetIdsArray = new JSONArray();
            for (int i = 0; i < attachedAssets.size(); i++) {
                assetIdsArray.put(((AmcMessageAsset) attachedAssets
                        .elementAt(i)).getServerAssetID());
            }
            obj.put("AssetIds", assetIdsArray);
        }

        // The body is fixed here, so later changes to the assets do not reach the request.
        setBody(obj.toString());
    }

}
