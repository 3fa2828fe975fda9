package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;

/**
 * A reply to a received message.
 * POST {message delivery url}/ClientMessaging/v2/MessageReply
 * Body: {"MessageID":"<id of the replied message>","Reply":"...","SenderVendorDeviceID":"..."}
 * (MessageReplyRequestWithAssets adds "AssetIds":["..."].)
 * Response: {"Date":"<server date>"}, optional.
 */
public class MessageReplyRequest extends Request {

	public static final String RELATIVE_URL = "ClientMessaging/v2/MessageReply";

	public MessageReplyRequest() {
	}

	protected MessageReplyRequest(Site.SiteUrls siteUrls, String relativeUrl) {
		super(siteUrls, relativeUrl);
	}

	public MessageReplyRequest(Site.SiteUrls siteUrls, String repliedMessageId, String msgText,
			String senderVendorDeviceId) throws JSONException {
		super(siteUrls, RELATIVE_URL);
		JSONObject obj = new JSONObject();
		obj.put("MessageID", repliedMessageId);
		obj.put("Reply", msgText);
		obj.put("SenderVendorDeviceID", senderVendorDeviceId);
		setBody(obj.toString());
	}
}
