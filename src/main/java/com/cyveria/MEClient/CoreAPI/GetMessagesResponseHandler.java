/*
 * Turns a server's GetMessages reply into AmcMessage arrays and hands them to the CoreController.
 * A String reply is parsed whole as one JSON object and delivered in one callback. An InputStream
 * reply is scanned character by character: each message object is cut out by brace matching, and
 * the messages are delivered in time-sorted batches of ten. In the String path, server error codes
 * and JSON failures are recorded on the request and reported with an empty array. Both paths share
 * convertToAmcMessage to map one message object's fields.
 */
package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.CoreAPI.Protocol.GetMessagesRequest;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.net.ResponseHandler;
import com.cyveria.MEClient.net.exception.ServerSideException;
import com.cyveria.MEClient.util.DateTimeUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class GetMessagesResponseHandler extends ResponseHandler {
	private final Logger logger = LoggerFactory.getInstance().get("GetMessagesResponseHandler");

	private static final String LOG_TAG = "AMC_GetMessagesResponse";

	protected static final String MESSAGE_ID = "UniqueId";
	protected static final String CONVERSATION_ID = "ConversationId";
	protected static final String PRIORITY = "Priority";
	protected static final String DATE = "Date";
	protected static final String MESSAGE_TYPE_ID = "MessageType";
	protected static final String CALLBACK_NUMBER = "CallbackNumber";
	protected static final String SITE_ID = "SiteId";
	protected static final String PAYLOAD = "Text";
	/**
	 * Batch size for stream mode: after every tenth message a sorted batch is sent, so 23 messages
	 * arrive as 10, 10 and 3.
	 */
	private static final int MESSAGES_PRO_READ = 10;

	protected CoreController coreController;

	public GetMessagesResponseHandler(CoreController coreController) {
		this.coreController = coreController;
		// Registers GetMessagesRequest as the request type this handler expects.
		setExpectedRequestType(GetMessagesRequest.class);
	}

	@Override
	public void onHttpRequestFinished(Request request, Object responseMessages) throws Exception {
		try {
			logger.debug("Got new messages from server.");
			AmcMessage[] messages;
			if (responseMessages instanceof String) {
				messages = parseResponse((String) responseMessages);
				logger.debug("parsed response and found ", messages.length, " messages");
				coreController.onGetMessagesResponse(request, messages);
			} else {
				// Any reply that is not a String is cast to InputStream; if that cast fails, the
				// outer generic catch only logs and no callback is made.
				InputStream responseStream = (InputStream) responseMessages;
				try {
					parseResponse(request, responseStream);
				} catch (Exception ex) {
					logger.error(ex, "Unable to parse response");
					request.setLastError(ex.toString());
				}
				responseStream.close();
			}
		} catch (ServerSideException ex) {
			logger.error(ex, "Unable to fetch messages");
			request.setLastError(ex.toString());
			coreController.onGetMessagesResponse(request, new AmcMessage[0]);
		} catch (JSONException jsonex) {
			logger.error(jsonex, "Failed to parse GetMessages response");
			request.setLastError(jsonex.toString());
			coreController.onGetMessagesResponse(request, new AmcMessage[0]);
		} catch (Exception ex) {
			logger.error(ex, "Failed handling GetMessages response");
		}
	}

	protected void parseResponse(Request request, InputStream responseStream) throws JSONException, IOException, Exception {
		InputStreamReader isReader = new InputStreamReader(responseStream, "UTF-8");
		boolean json_start = false;
		int c;
		// Everything before the first '[' is skipped; with no '[' at all the method returns
		// without any callback.
		while ((c = isReader.read()) != -1) {
			if ((char) c == '[') {
				json_start = true;
				break;
			}
		}
		if (json_start == false) {
			return;
		}

		Vector messages = new Vector(MESSAGES_PRO_READ);
		boolean calledBack = false;
		JSONObject messageJson;
		// readMessageString returns null once no further '{' exists, which also consumes the
		// closing ']'.
		while ((messageJson = readMessageString(isReader)) != null) {
			messages.addElement(convertToAmcMessage(messageJson, true));
			if (messages.size() == MESSAGES_PRO_READ) {
				AmcMessage[] messageArray = toArray(messages);
				coreController.onGetMessagesResponse(request, messageArray);
				messages.setSize(0);
				calledBack = true;
			}
		}
		// A final callback covers leftovers, or sends an empty array when nothing was sent yet: 20
		// messages give two batches and no extra call, 0 messages give one empty call.
		if (messages.size() > 0 || calledBack == false) {
			AmcMessage[] messageArray = toArray(messages);
			coreController.onGetMessagesResponse(request, messageArray);
		}
		isReader.close();
	}

	/**
	 * A positive ResponseCode throws ServerSideException with the server's description; zero,
	 * negative or missing codes fall through to the required Messages array, whose order is kept
	 * unsorted.
	 */
	protected static AmcMessage[] parseResponse(String json) throws JSONException, ServerSideException {
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("ResponseCode")) {
			int responseCode = jsonObject.getInt("ResponseCode");
			if (responseCode > 0) {
				String responseDescription = jsonObject.getString("ResponseDescription");
				throw new ServerSideException(responseCode, responseDescription);
			}
		}

		JSONArray messagesJsonArray = jsonObject.getJSONArray("Messages");
		int messagesJsonCount = messagesJsonArray.length();
		AmcMessage[] messages = new AmcMessage[messagesJsonCount];
		for (int i = 0; i < messagesJsonCount; ++i) {
			JSONObject messageJson = messagesJsonArray.getJSONObject(i);
			messages[i] = convertToAmcMessage(messageJson, false);
		}

		return messages;
	}

	private static AmcMessage[] toArray(Vector vector) {
		int size = vector.size();
		AmcMessage[] messages = new AmcMessage[size];
		for (int i = 0; i < size; ++i) {
			messages[i] = (AmcMessage) vector.elementAt(i);
		}
		// Sorting is per batch, so in stream mode the order holds only within one callback.
		bubbleSort(messages);
		return messages;
	}

	/**
	 * Sorts in place by created time, ascending. Each pass moves the latest remaining message to
	 * the end, so the scanned range shrinks by j, and the loop stops after a pass without swaps.
	 * Equal times are never swapped, which keeps arrival order.
	 */
	private static void bubbleSort(AmcMessage[] messages) {
		boolean swapped = true;
		int j = 0;
		AmcMessage tmp;
		while (swapped) {
			swapped = false;
			j++;
			for (int i = 0; i < messages.length - j; i++) {
				if (messages[i].getCreatedTime().getTime() > messages[i + 1].getCreatedTime().getTime()) {
					tmp = messages[i];
					messages[i] = messages[i + 1];
					messages[i + 1] = tmp;
					swapped = true;
				}
			}
		}
	}

	/**
	 * Skips commas, whitespace or any other text before the next '{'.
	 */
	private static JSONObject readMessageString(InputStreamReader isReader) throws IOException, JSONException {
		StringBuffer sb = new StringBuffer(256);

		boolean messageStart = false;
		int c;
		char curChar;
		// Starts at 1 because the first loop already consumed the opening brace.
		int braceLevel = 1;
		while ((c = isReader.read()) != -1) {
			curChar = (char) c;
			if (curChar == '{') {
				messageStart = true;
				sb.append(curChar);
				break;
			}
		}

		if (messageStart == false) {
			return null;
		}

		boolean message_end_found = false;
		boolean inString = false;
		boolean escaped = false;
		while ((c = isReader.read()) != -1) {
			curChar = (char) c;
			sb.append(curChar);

			// Inside a string, braces are ignored and a backslash makes the next character
			// literal, so in {"a":"\"}"} only the final brace closes the object.
			if (inString) {
				if (escaped) {
					escaped = false;
				} else if (curChar == '\\') {
					escaped = true;
				} else if (curChar == '"') {
					inString = false;
				}
				continue;
			}
			if (curChar == '"') {
				inString = true;
				continue;
			}

			if (curChar == '{') {
				braceLevel++;
			}

			// Nested objects raise the level, so {"f":{"n":1}} ends only at the second closing
			// brace.
			if ((curChar == '}') && (--braceLevel == 0)) {
				message_end_found = true;
				break;
			}
		}
		// Input that ends mid-object is an error, and the partial text goes into the exception
		// message.
		if (message_end_found == false) {
			throw new JSONException("Unable to find message end, buffer=" + sb.toString());
		}
		String messageString = sb.toString();
		return new JSONObject(messageString);
	}

	/**
	 * UniqueId, Text and Date are required and throw JSONException when absent; other fields fall
	 * back to 0 or optString's default. Every message starts unread with encryption type "0".
	 */
	private static AmcMessage convertToAmcMessage(JSONObject messageJson, boolean isStreamMode) throws JSONException {

		AmcMessage amcMessage = new AmcMessage();

		amcMessage.setMessageId(messageJson.getString(MESSAGE_ID));
		amcMessage.setBody(messageJson.getString(PAYLOAD));
		amcMessage.setEncryptionType("0");
		amcMessage.setPriority(messageJson.optInt(PRIORITY, 0));
		amcMessage.setMessageTypeId(messageJson.optString(MESSAGE_TYPE_ID));
		amcMessage.setIsRead(false);
		amcMessage.setThreadId(messageJson.optString(CONVERSATION_ID));
		amcMessage.setSiteId(messageJson.optString(SITE_ID));
		amcMessage.setCallbackNumber(messageJson.optString(CALLBACK_NUMBER));

		readSenderFromJsonPayload(messageJson, amcMessage);

		String messageDate = messageJson.getString(DATE);
		// Dates of 14 characters or fewer are not parsed, and now is used instead.
		if (messageDate.length() > 14) {
			amcMessage.setCreatedTime(DateTimeUtil.parseServerDate(messageDate));
		} else {
			amcMessage.setCreatedTime(new Date());
		}

		JSONArray assetsArray = messageJson.optJSONArray("Assets");
		// Attachments are flagged only when Assets is a non-empty array.
		amcMessage.setAttachments(assetsArray != null && assetsArray.length() > 0);

		return amcMessage;
	}

	/**
	 * Copies sender name, id and contact id when a From key exists; getJSONObject throws if From
	 * is not an object.
	 */
	protected static void readSenderFromJsonPayload(JSONObject messageJson, AmcMessage amcMessage) throws JSONException {
		if (messageJson.has("From")) {
			JSONObject fromJson = messageJson.getJSONObject("From");
			if (fromJson != null) {
				amcMessage.setSender(fromJson.optString("Name"));
				amcMessage.setSenderId(fromJson.optString("Id"));
				amcMessage.setContactId(fromJson.optString("ContactId"));
			}

		}
	}

	@Override
	public void onRequestCanceled(Request request) {
		logger.debug("request cancelled ", request);
	}

	@Override
	public int onHttpRequestError(Request request, Exception ex) throws Exception {
		return 2;
	}
}
