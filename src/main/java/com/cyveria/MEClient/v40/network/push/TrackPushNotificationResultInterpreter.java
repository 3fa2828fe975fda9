/*
 * Turns the tracking reply stream into a response bean. It reads the stream into a string, logs
 * it, pull-parses it, and sets the bean's success flag from the text of a Successful element. A
 * parse error is logged and the bean is still returned, and the outcome is logged as success or
 * failure. decode returns null.
 */
package com.cyveria.MEClient.v40.network.push;

import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterInputStreamToString;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TrackPushNotificationResultInterpreter implements Interpreter< InputStream, TrackPushNotificationResponseBean>
{
	public static final String TAG_SUCCESSFUL = "Successful";

	@Override
	public TrackPushNotificationResponseBean encode(InputStream input)
	{
		// Creating the string from the input stream
		String xmlResponse = new InterpreterInputStreamToString().encode(input);
		AmcLogger.i("TrackNotification Response:\n"+xmlResponse);

		// Defining the parse result
		TrackPushNotificationResponseBean parseResult = new TrackPushNotificationResponseBean();
		try
		{
		
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness, getName returns the local name without a prefix, so a
			// prefixed Successful element still matches.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
	
			xpp.setInput(new StringReader(xmlResponse));
			// Parsing the response
			parseRespnse(parseResult, xpp);
		}
		catch(Exception ex)
		{
			AmcLogger.e("[TrackPushNotification] Failed to parse response",ex);
		}
		if(parseResult.isSuccess())
		{
			AmcLogger.i("[TrackPushNotification] Success");
		}
		else
		{
			AmcLogger.w("[TrackPushNotification] Failed");
		}
		return parseResult;
	}

	/**
	 * Walks the events to the end of the document, keeping the latest text and passing it to
	 * handleEndTag at each end tag; start tags are ignored. textValue is never reset, so an empty
	 * element's end tag sees the text of an earlier element. For <Successful>true</Successful>,
	 * the TEXT event stores "true" and the END_TAG event sets success to true.
	 */
	private void parseRespnse(TrackPushNotificationResponseBean parseResponse, XmlPullParser xpp) throws IOException, XmlPullParserException
	{
		// Defining the text value
		String textValue = null;
		// Defining the Event type
		int eventType;

		// Getting the first event
		while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT)
		{
			// Verifying the current event
			switch (eventType)
			{
				case XmlPullParser.START_TAG:
					break;
				case XmlPullParser.TEXT:
					// Getting the text
					textValue = xpp.getText();
					break;
				case XmlPullParser.END_TAG:
					// Handling the tag only
					handleEndTag(parseResponse, xpp, textValue);
					break;
			}
		}
	}

	private void handleEndTag(TrackPushNotificationResponseBean parseResponse, XmlPullParser xpp, String textValue)
	{
		// Getting the tag name
		String tagName = xpp.getName();
		// Handling the tag name accordingly
		switch (tagName)
		{
			// Boolean.parseBoolean accepts "true" in any letter case. Any other text, including
			// null or padded text, gives false.
			case TAG_SUCCESSFUL:
				parseResponse.setSuccess(Boolean.parseBoolean(textValue));

				break;
			default:
				break;
		}
	}

	@Override
	public InputStream decode(TrackPushNotificationResponseBean input)
	{
		// Not being implemented
		return null;
	}

}
