/*
 * Generic envelope for an OData response, filled through the project's SerializedName interpreter.
 * The payload lands in value as VALUE_TYPE, and an error response fills oDataError instead.
 * getServerErrorMessage pulls the expanded text out of a deeply nested inner error, and falls back
 * to a localized invalid-credentials string when any level is missing.
 */
package com.cyveria.MEClient.v40.utilities;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedName;

public class ServerResponseBean<VALUE_TYPE> {

	@SerializedName(placement = 0, value = "odata.metadata")
	public String oDataMetadata;

	@SerializedName(placement = 1, value = "value")
	public VALUE_TYPE value;

	@SerializedName(placement = 2, value = "odata.error")
	public ODataError oDataError;

	public static class ODataError {
		@SerializedName(placement = 0, value = "code")
		public String code;

		@SerializedName(placement = 1, value = "message")
		public Message message;

		@SerializedName(placement = 2, value = "innererror")
		public InnerError innerError;

		public static class InnerError {
			@SerializedName(placement = 0, value = "message")
			public Message message;

			@SerializedName(placement = 1, value = "type")
			public String type;

			@SerializedName(placement = 2, value = "stacktrace")
			public String stacktrace;

			public static class Message {
				@SerializedName(placement = 0, value = "otherException")
				public OtherException otherException;

				public static class OtherException {
					@SerializedName(placement = 0, value = "@type")
					public String type;

					@SerializedName(placement = 1, value = "messages")
					public Messages messages;

					public static class Messages {
						@SerializedName(placement = 0, value = "message")
						public MessageExpanded message;

						public static class MessageExpanded {
							@SerializedName(placement = 1, value = "expanded")
							public String expanded;
						}
					}
				}
			}
		}

		public static class Message {
			@SerializedName(placement = 0, value = "lang")
			public String lang;

			@SerializedName(placement = 1, value = "value")
			public String value;
		}
	}

	public String getServerErrorMessage() {
		try {
			// A null link anywhere in this chain throws, and the catch turns that into the
			// fallback. For example, a response with oDataError but no innererror yields the
			// invalid-credentials text.
			return this.oDataError.innerError.message.otherException.messages.message.expanded;
		} catch (Exception e) {
			// The same fallback is returned for a successful response, because oDataError is null
			// there.
			return AmcApplication.getInstance().getString(R.string.invalid_credentials);
		}
	}
}
