package com.cyveria.MEClient.util;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML wrapper of configuration replies, such as {@code <Binary>...</Binary>}.
 */
public class ConfigurationResponseXMLUtils {

	public static Document loadXML(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * The text of the first element named tagName, or null when there is none.
	 */
	public static String getString(String tagName, Document xml) {
		NodeList nodes = xml.getElementsByTagName(tagName);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}
}
