package com.cyveria.MEClient.net;

import com.cyveria.MEClient.CoreAPI.AndroidGetMessagesResponseHandler;
import com.cyveria.MEClient.CoreAPI.AndroidMessageReplyResponseHandler;
import com.cyveria.MEClient.CoreAPI.AndroidSendMessageResponseHandler;
import com.cyveria.MEClient.CoreAPI.AndroidSetConfigurationResponseHandler;
import com.cyveria.MEClient.CoreAPI.Protocol.GetMessagesRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.MessageReplyRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.SetConfigurationParameterRequest;

public class NetworkResponseHandlerFactory {


	/**
	 * Generates a new instance of a {@link NetworkResponseHandler} depending on the request class.
	 * 
	 * @param clazz  The class of the Request
	 * @return the handler, or null if the request class has none
	 */
	public static NetworkResponseHandler obtainResponseHandler(Class clazz) {

		// Stays null for request classes not listed, so callers must handle a null handler.
		NetworkResponseHandler responseHandler = null;


		// Subclasses match too, and the first match wins, so a class that extends more than one
		// listed type gets the handler of the earlier branch.
		if (GetMessagesRequest.class.isAssignableFrom(clazz)) {
			responseHandler = new AndroidGetMessagesResponseHandler();
		}
		else if (MessageReplyRequest.class.isAssignableFrom(clazz)) {
			responseHandler = new AndroidMessageReplyResponseHandler();
		}
		else if (SendMessageRequest.class.isAssignableFrom(clazz)) {
			responseHandler = new AndroidSendMessageResponseHandler();
		}
		else if (SetConfigurationParameterRequest.class.isAssignableFrom(clazz)) {
			responseHandler = new AndroidSetConfigurationResponseHandler();
		}
		
		return responseHandler;
	}
}
