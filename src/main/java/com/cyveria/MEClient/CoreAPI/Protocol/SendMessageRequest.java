package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.DateTimeUtil;

import java.util.Date;
import java.util.Vector;

/**
 * A client initiated (composed) message.
 * POST {siteUrl}/AddMessage, where siteUrl is the site's ClientMessaging base, e.g.
 * http://host/ClientMessaging/v2; header sessionToken when set.
 * Body: {"Text":"...","Priority":2,"To":{"SiteId":"...","Recipients":["..."]},
 *        "ConversationId":"..." (only when given),"SenderVendorDeviceID":"..."}
 * Response: {"ConversationId":"...","Date":"<server date>"}, both optional.
 */
public class SendMessageRequest extends Request {

	public static final String RELATIVE_URL = "/AddMessage";

	public SendMessageRequest() {
	}

	public SendMessageRequest(String siteUrl, String sessionToken, String siteId, Vector recipients,
			String messageText, int messageLabel, String senderVendorDeviceId, String conversationId)
			throws JSONException {
		setSiteUrl(siteUrl + RELATIVE_URL);
		setSessionToken(sessionToken);
		setSiteId(siteId);

		JSONObject obj = new JSONObject();
		obj.put("Text", messageText);
		obj.put("Priority", messageLabel);
		JSONObject toObj = new JSONObject();
		toObj.put("SiteId", siteId);
		if (recipients != null && recipients.size() > 0) {
			Vector<String> converted = Contact.convertRecipientsToStrings(recipients);
			JSONArray recipientsArray = new JSONArray();
			for (int i = 0; i < converted.size(); i++) {
				recipientsArray.put(converted.elementAt(i));
			}
			toObj.put("Recipients", recipientsArray);
		}
		obj.put("To", toObj);
		if (conversationId != null) {
			obj.put("ConversationId", conversationId);
		}
		obj.put("SenderVendorDeviceID", senderVendorDeviceId);
		setBody(obj.toString());
	}

	/**
	 * The conversation the server filed the message under, or null when the response names none.
	 */
	public static String getConversationIdFromResponse(String response) {
		JSONObject json = parse(response);
		String id = json == null ? null : json.optString("ConversationId", null);
		return id == null || id.length() == 0 ? null : id;
	}

	/**
	 * The time the server stored the message, or null when the response carries none.
	 */
	public static Date getServerCreatedTimeFromResponse(String response) {
		JSONObject json = parse(response);
		String date = json == null ? null : json.optString("Date", null);
		return date == null || date.length() == 0 ? null : DateTimeUtil.parseServerDate(date);
	}

	private static JSONObject parse(String response) {
		if (response == null || !JSONObject.isJsonObject(response)) {
			return null;
		}
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			return null;
		}
	}
}
