/*
 * Walks the hosted_servers XML resource with a pull parser and turns each server start tag into a
 * HostedData. Each HostedData holds that tag's url and self-reg-form-url attributes.
 */
package com.cyveria.MEClient.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.cyveria.MEClient.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the hosted servers listed in res/xml/hosted_servers.xml. ApplicationConfiguration takes
 * the first one as the default core_url and self_registration_form_url.
 */
public class HostedServersHelper {

	public static class HostedData {
		private final String hostedUrl;
		private final String selfRegFormUrl;

		public HostedData(String hostedUrl, String selfRegFormUrl) {
			this.hostedUrl = hostedUrl;
			this.selfRegFormUrl = selfRegFormUrl;
		}

		public String getHostedUrl() {
			return hostedUrl;
		}

		public String getSelfRegFormUrl() {
			return selfRegFormUrl;
		}
	}

	/**
	 * The servers in the order listed.
	 */
	public static List<HostedData> parseHostedXML(Context context) {
		List<HostedData> servers = new ArrayList<>();
		// try-with-resources closes the parser even when parsing fails.
		try (XmlResourceParser parser = context.getResources().getXml(R.xml.hosted_servers)) {
			// Events run until END_DOCUMENT. Tags other than server are skipped, and a missing
			// attribute gives null in HostedData.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "server".equals(parser.getName())) {
					servers.add(new HostedData(parser.getAttributeValue(null, "url"),
							parser.getAttributeValue(null, "self-reg-form-url")));
				}
			}
		} catch (Exception e) {
			// Any parse or resource failure is rethrown unchecked, so callers never get a partial
			// list.
			throw new CyveriaRuntimeException("Cannot read the hosted servers: " + e);
		}
		return servers;
	}
}
