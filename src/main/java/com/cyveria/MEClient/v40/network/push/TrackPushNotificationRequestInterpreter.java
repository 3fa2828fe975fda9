package com.cyveria.MEClient.v40.network.push;

import android.util.Xml;

import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterStringToHttpEntity;

import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.xmlpull.v1.XmlSerializer;

public class TrackPushNotificationRequestInterpreter implements Interpreter< TrackPushNotificationRequestBean, HttpEntity>
{
	/**
	 * Returns null when serialization fails. The error is only logged, so callers must handle a
	 * missing body.
	 */
	@Override
	public HttpEntity encode(TrackPushNotificationRequestBean input)
	{
		// Defining the Xml Serializer
		XmlSerializer serializer = Xml.newSerializer();
		// Creating the writer
		StringWriter writer = new StringWriter();
		// Creating the returning entiry
		HttpEntity entity = null;
		try
		{

			// Defining the serializer output
			serializer.setOutput(writer);
			// Declares UTF-8 with standalone=yes, matching the charset in the Content-Type header.
			serializer.startDocument("UTF-8", true);

			// Writing the main request tag
			serializer.startTag("", TrackPushNotificationRequestBean.TAG_TRACK_NOTIFICATION_REQUEST);
			// Namespaces are declared as plain attributes, so the unprefixed child element falls
			// in the default namespace.
			serializer.attribute(null, "xmlns", input.getXmlns());
			serializer.attribute(null, "xmlns:i", input.getXmlnsInstance());
			
			serializer.startTag("", TrackPushNotificationRequestBean.TAG_NOTIFICATION_ID);
			serializer.text(input.getNotificationId());
			serializer.endTag("", TrackPushNotificationRequestBean.TAG_NOTIFICATION_ID);
			

			// Finishing current items
			serializer.endTag("", TrackPushNotificationRequestBean.TAG_TRACK_NOTIFICATION_REQUEST);
			serializer.endDocument();

			// Getting the XML string
			String xmlString = writer.getBuffer().toString();
			// Logs the whole request body at info level.
			AmcLogger.i("[TrackPushNotification] " + xmlString);
			// Getting the entity with the string data
			entity = new InterpreterStringToHttpEntity().encode(xmlString);
		}
		catch (Exception ex)
		{
			AmcLogger.e("[TrackPushNotification] Failed to generate request",ex);
		}
		return entity;
	}

	/**
	 * Request bodies are never parsed back; this always returns null.
	 */
	@Override
	public TrackPushNotificationRequestBean decode(HttpEntity output)
	{
		// This method is not implemented since no parse is expected before
		return null;
	}

}
