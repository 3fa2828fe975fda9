/*
 * Turns a GetMessages JSON response into AmcAssetsMessage objects and hands them to the
 * CoreController. onHttpRequestFinished calls parseResponse, which first checks the server's
 * ResponseCode. It then converts each entry of Messages, together with its sender and its optional
 * Assets list. A JSONException from any missing required field aborts the whole batch rather than
 * skipping one message.
 */
package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.net.exception.ServerSideException;
import com.cyveria.MEClient.util.DateTimeUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AndroidGetMessagesResponseHandlerImplementation extends GetMessagesResponseHandler {

    private static final String TAG = "AndroidGetMessagesResponseHandlerImplementation";

    private Logger logger = LoggerFactory.getInstance("AndroidGetMessagesResponseHandlerImplementation");

    public AndroidGetMessagesResponseHandlerImplementation(CoreController coreController) {
        super(coreController);
    }

    /**
     * Every exception is logged and swallowed. A server error or malformed JSON is recorded on the
     * request, and coreController receives an empty array.
     */
    @Override
    public void onHttpRequestFinished(Request request, Object rawResponse) throws Exception {
        try {
            logger.debug("Got new messages from server.");
            // A non-String response throws ClassCastException, which lands in the generic catch:
            // it is logged, but the request error is not set and the controller is not called.
            String response = (String) rawResponse;
            AmcMessage[] messages = parseResponse(response);
            logger.debug("parsed response and found ", messages.length, " messages");
            coreController.onGetMessagesResponse(request, messages);
        } catch (ServerSideException e) {
            logger.error(e, "Unable to fetch messages");
            FileHelper.e(TAG, "Unable to fetch messages", e);
            request.setLastError(e.toString());
            coreController.onGetMessagesResponse(request, new AmcMessage[0]);
        } catch (JSONException e) {
            logger.error(e, "Failed to parse GetMessages response");
            FileHelper.e(TAG, "Failed to parse GetMessages response", e);
            request.setLastError(e.toString());
            coreController.onGetMessagesResponse(request, new AmcMessage[0]);
        } catch (Exception e) {
            logger.error(e, "Failed handling GetMessages response");
            FileHelper.e(TAG, "Failed handling GetMessages response", e);
        }
    }

    /**
     * ResponseCode is optional, and only a value above 0 is an error, so a code of 0 or a missing
     * code goes on to read Messages. Messages is required, and an empty array gives an empty
     * result.
     */
    public static AmcMessage[] parseResponse(String response) throws JSONException, ServerSideException {
        JSONObject json = new JSONObject(response);
        if (json.has("ResponseCode")) {
            int responseCode = json.getInt("ResponseCode");
            if (responseCode > 0) {
                String errorDescription = json.getString("ResponseDescription");
                throw new ServerSideException(responseCode, errorDescription);
            }
        }
        JSONArray array = json.getJSONArray("Messages");
        int length = array.length();

        // The AmcAssetsMessage array is returned as AmcMessage[], which Java allows for arrays of
        // a subtype.
        AmcAssetsMessage[] messages = new AmcAssetsMessage[length];
        for (int i = 0; i < length; i++) {
            messages[i] = convertToAmcAssetsMessage(array.getJSONObject(i));

        }
        return messages;
    }

    private static AmcAssetsMessage convertToAmcAssetsMessage(JSONObject message) throws JSONException {
        AmcAssetsMessage amcMessage = new AmcAssetsMessage();
        // UniqueId, Text and Date are required and throw if absent; the other fields use opt
        // getters, and Priority defaults to 0.
        amcMessage.setMessageId(message.getString("UniqueId"));
        amcMessage.setBody(message.getString("Text"));
        amcMessage.setEncryptionType("0");
        amcMessage.setPriority(message.optInt("Priority", 0));
        amcMessage.setMessageTypeId(message.optString("MessageType"));
        amcMessage.setThreadId(message.optString("ConversationId"));
        amcMessage.setSiteId(message.optString("SiteId"));
        amcMessage.setCallbackNumber(message.optString("CallbackNumber"));
        readSenderFromJsonPayload(message, amcMessage);

        String date = message.getString("Date");
        // A string of 14 characters or fewer is not parsed, and the message gets the current time
        // instead.
        if (date.length() > 14) {
            amcMessage.setCreatedTime(DateTimeUtil.parseServerDate(date));
        } else {
            amcMessage.setCreatedTime(new Date());
        }
        amcMessage.setAssetsList(extractMessageAssets(message));

        return amcMessage;
    }

    private static List<AmcMessageAsset> extractMessageAssets(JSONObject message) throws JSONException {
        List<AmcMessageAsset> listMessageAssets = new ArrayList<AmcMessageAsset>();
        JSONArray arrayAssets = message.optJSONArray("Assets");
        if (arrayAssets != null) {
            for (int i = 0; i < arrayAssets.length(); i++) {
                // Each asset must be an object with Id, FileSize, OriginalFileName, Checksum and
                // MimeType; otherwise the cast or a getter throws.
                JSONObject asset = (JSONObject) arrayAssets.get(i);
                AmcMessageAsset amcAssets = new AmcMessageAsset();
                amcAssets.setServerAssetID(asset.getString("Id"));
                amcAssets.setFileSize(asset.getLong("FileSize"));
                amcAssets.setDisplayName(asset.getString("OriginalFileName"));
                amcAssets.setAssetChecksum(asset.getString("Checksum"));
                amcAssets.setMimeType(asset.getString("MimeType"));
                // The conversation and site come from the parent message, not from the asset.
                amcAssets.setConversationID(message.optString("ConversationId"));
                amcAssets.setSiteID(message.optString("SiteId"));
                listMessageAssets.add(amcAssets);
            }
        }
        return listMessageAssets;
    }

}
