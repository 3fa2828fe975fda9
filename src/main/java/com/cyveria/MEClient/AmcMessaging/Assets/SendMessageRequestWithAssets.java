/*
 * Builds an old-API send-message request posted to the site URL plus "/AddMessage". Its JSON body
 * holds the text, the priority, a "To" object with the site and recipients, an optional
 * conversation id, the ids of any attached assets, and the sending device.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageRequest;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.v40.utilities.OldRequestConfigurator;

import java.util.Vector;

public class SendMessageRequestWithAssets extends SendMessageRequest {

	public SendMessageRequestWithAssets() {
		super();
	}
		
	public SendMessageRequestWithAssets(String siteUrl, String sessionToken,
			String siteId, Vector recipients, String messageText,int messageLabel,
			String senderVendorDeviceId,
			Vector attachedAssets) throws JSONException {
		// Passes a null conversation id, so the ConversationId field is left out.
		this(siteUrl, sessionToken, siteId, recipients, messageText, messageLabel,
				senderVendorDeviceId, null, attachedAssets);
	}
	
	public SendMessageRequestWithAssets(String siteUrl, String sessionToken,
			String siteId, Vector recipients, String messageText, int messageLabel,
			String senderVendorDeviceId, String conversationId,
			Vector attachedAssets) throws JSONException {
		setSiteUrl(siteUrl + "/AddMessage");
		this.setSessionToken(sessionToken);

		// Further site-specific setup of this request, done before the body is built.
		OldRequestConfigurator.sendMessageRequest(siteId, this);

		// Create the JSON request
		JSONObject obj = new JSONObject();
		obj.put("Text", messageText);
		obj.put("Priority", messageLabel);

		JSONObject toObj = new JSONObject();
		obj.put("To", toObj);
		toObj.put("SiteId", siteId);

		// recipients must not be null; if it is empty the Recipients key is omitted and "To"
		// carries only the SiteId.
		if (recipients.size() > 0) {
			Vector<String> convertedRecipientsOldApi = Contact
					.convertRecipientsToStrings(recipients);
			JSONArray recipientsArray = new JSONArray();
			for (int i = 0; i < convertedRecipientsOldApi.size(); i++) {
				recipientsArray.put(convertedRecipientsOldApi.elementAt(i));
			}
			toObj.put("Recipients", recipientsArray);
		}

		// Asset ids are read from each AmcMessageAsset as they are now, so uploads need to have
		// finished before the request is built.
		if (attachedAssets != null && attachedAssets.size() > 0) {
			JSONArray assetIdsArray = new JSONArray();
			for (int i = 0; i < attachedAssets.size(); i++) {
				assetIdsArray.put(((AmcMessageAsset) attachedAssets
						.elementAt(i)).getServerAssetID());
			}
			obj.put("AssetIds", assetIdsArray);
		}

		if (conversationId != null) {
			obj.put("ConversationId", conversationId);
		}

		obj.put("SenderVendorDeviceID", senderVendorDeviceId);

		// The JSON is serialized only here, after every field has been set.
		this.setBody(obj.toString());

	}

}
