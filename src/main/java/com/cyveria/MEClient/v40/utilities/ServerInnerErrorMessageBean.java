/*
 * Mirrors a business-exception error document so the project's interpreter can fill it through
 * SerializedName annotations. It holds one businessException with a type, a keyed data entry, and
 * a message carrying a resource key, expanded text and parameters. Placement values number each
 * class's fields from zero.
 */
package com.cyveria.MEClient.v40.utilities;

import com.cyveria.MEClient.v40.utilities.interpreter.SerializedName;

import java.util.ArrayList;

public class ServerInnerErrorMessageBean {

	@SerializedName(placement = 0, value = "businessException")
	public BussinessException bussinessException;

	public static class BussinessException {
		@SerializedName(placement = 0, value = "@type")
		public String type;

		@SerializedName(placement = 1, value = "data")
		public Data data;

		@SerializedName(placement = 2, value = "messages")
		public Messages messages;

		public static class Data {
			@SerializedName(placement = 0, value = "add")
			public Add add;

			public static class Add {
				@SerializedName(placement = 0, value = "@key")
				public String key;

				@SerializedName(placement = 1, value = "@type")
				public String type;

				@SerializedName(placement = 2, value = "#text")
				public String text;
			}
		}

		public static class Messages {
			@SerializedName(placement = 0, value = "message")
			public Message message;

			public static class Message {
				@SerializedName(placement = 0, value = "@resourceKey")
				public String resourceKey;

				@SerializedName(placement = 1, value = "expanded")
				public String expanded;

				/**
				 * All parameters for the message are collected in one list.
				 */
				@SerializedName(placement = 2, value = "param")
				public ArrayList<String> param;
			}
		}
	}
}
