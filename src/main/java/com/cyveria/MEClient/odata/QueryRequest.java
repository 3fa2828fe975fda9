/*
 * Builds and runs a GET on one entity set, with query options in the order they were added. Each
 * element of the response's "d" array is wrapped as an Entity sharing this context.
 */
package com.cyveria.MEClient.odata;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.util.URLUTF8Encoder;

import java.util.Vector;

public class QueryRequest {

	/**
	 * Options accumulate and are never cleared, so calling filter twice sends two $filter options.
	 */
	private Vector queryParameters = new Vector();
	private String entitySetName;
	private ODataContext context;

	QueryRequest(ODataContext context, String setName) {
		this.entitySetName = setName;
		this.context = context;
	}
	
	public QueryRequest filter(String filter) {
		// Only the filter text is URL-encoded; expand values are appended exactly as given.
		queryParameters.addElement("$filter=" + URLUTF8Encoder.encode(filter));
		return this;
	}
	
	public QueryRequest expand(String setName) {
		queryParameters.addElement("$expand=" + setName);
		return this;
	}
	
	public Vector execute() throws Exception {
		String uri = createRequestUri();
		String json = context.getHttpClient().get(uri, "application/json");
		JSONArray array = new JSONObject(json).getJSONArray("d");
		int size = array.length();
		
		Vector entities = new Vector(size);
		for (int i = 0; i < size; ++i) {
			entities.addElement(new Entity(array.getJSONObject(i), context));
		}
		return entities;
	}
	
	private String createRequestUri() {
		String uri = context.getServiceRootUri();
		if (!uri.endsWith("/")) {
			uri += "/";
		}
		// With root "svc", set "Users", a filter and then expand("Roles"), the URI is
		// "svc/Users()?$filter=<encoded filter>&$expand=Roles".
		uri += entitySetName + "()";
		
		for (int i = 0, size = queryParameters.size(); i < size; ++i) {
			uri += (i == 0 ? "?" : "&") + (String)queryParameters.elementAt(i);
		}
		return uri;
	}
	
}
