/*
 * Gson-annotated envelope for the same OData response shape, where innererror.message arrives as a
 * string that itself holds JSON. getServerErrorMessage parses that string, takes either its
 * otherException or its businessException object, and returns that object's
 * messages.message.expanded text. When any step fails, it logs the exception and falls back to the
 * invalid-credentials string. ServerInnerErrorMessageBeanGson describes the business-exception
 * form as typed, non-static inner classes.
 */
package com.cyveria.MEClient.v40.utilities;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talsaro.utils.FileHelper;

import java.util.List;

public class ServerResponseBeanGson<VALUE_TYPE> {

	@SerializedName("odata.metadata")
	public String oDataMetadata;

	@SerializedName("value")
	public VALUE_TYPE value;

	@SerializedName("odata.error")
	public ODataError oDataError;

	public static class ODataError {
		@SerializedName("code")
		public String code;

		@SerializedName("message")
		public Message message;

		@SerializedName("innererror")
		public InnerError innerError;

		public static class InnerError {
			/**
			 * Kept as a raw string because its content is JSON text that getServerErrorMessage
			 * parses separately.
			 */
			@SerializedName("message")
			public String message;

			@SerializedName("type")
			public String type;

			@SerializedName("stacktrace")
			public String stacktrace;
		}

		public static class Message {
			@SerializedName("lang")
			public String lang;

			@SerializedName("value")
			public String value;
		}
	}

	public static class ServerInnerErrorMessageBeanGson {
		public class BussinessException {
			@SerializedName("@type")
			public String type;

			@SerializedName("data")
			public Data data;

			@SerializedName("messages")
			public Messages messages;

			public class Data {
				@SerializedName("add")
				public Add add;

				public class Add {
					@SerializedName("@key")
					public String key;

					@SerializedName("@type")
					public String type;

					@SerializedName("#text")
					public String text;
				}
			}

			public class Messages {
				@SerializedName("message")
				public Message message;

				public class Message {
					@SerializedName("@resourceKey")
					public String resourceKey;

					@SerializedName("expanded")
					public String expanded;

					@SerializedName("param")
					public List<String> param;
				}
			}
		}


		@SerializedName("businessException")
		public BussinessException bussinessException;
	}

	public String getServerErrorMessage() {
		String errorMessage;
		try {
			// the inner error message is itself a JSON document
			JsonObject jsonObject = null;
			Gson gson = new Gson();
			// If the inner message is null, fromJson returns null, so the has call below throws
			// and the fallback is used.
			JsonObject fetchedObjecct = gson.fromJson(oDataError.innerError.message, JsonObject.class);
			// otherException is checked first, so it wins when both keys are present. If neither
			// key is present, jsonObject stays null and the next line throws into the fallback.
			if (fetchedObjecct.has("otherException")) {
				jsonObject = fetchedObjecct.getAsJsonObject("otherException");
			} else if (fetchedObjecct.has("businessException")) {
				jsonObject = fetchedObjecct.getAsJsonObject("businessException");
			}
			JsonObject messageData = jsonObject.getAsJsonObject("messages");
			JsonObject messages = messageData.getAsJsonObject("message");
			JsonElement expanded = messages.get("expanded");
			// For example, {"businessException":{"messages":{"message":{"expanded":"Account
			// locked"}}}} yields "Account locked".
			errorMessage = expanded.getAsString();
		} catch (Exception e) {
			errorMessage = AmcApplication.getInstance().getString(R.string.invalid_credentials);
			// Failures are written to the file log, tagged with this class's simple name, before
			// the fallback is returned.
			FileHelper.e(getClass().getSimpleName(), "Exception while fetching data: ", e);
		}
		return errorMessage;
	}
}
