/*
 * Sends an entity back to the service as a PUT to its metadata URI and discards the response. The
 * payload is a copy of the entity's JSON in which navigation properties are collapsed to empty
 * {"__deferred":{}} stubs.
 */
package com.cyveria.MEClient.odata;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

import java.util.Enumeration;
import java.util.Vector;

public class ModifyRequest {

	private Vector deferredEntities;
	private Entity entity;
	private IHttpClient httpClient;
	
	public ModifyRequest(Entity entity, IHttpClient httpClient, Vector deferredEntities) {
		this.entity = entity;
		this.httpClient = httpClient;
		this.deferredEntities = deferredEntities;
		// ODataContext passes null here, and the empty Vector keeps contains() usable.
		if (deferredEntities == null) {
			this.deferredEntities = new Vector();
		}
	}

	public void execute() throws Exception {
		String uri = entity.getMetadataUri();
		String payload = getPayload();
		httpClient.put(uri, payload, "application/json");
	}
	
	/**
	 * Reparsing the serialized JSON yields a separate copy, so the stubs never reach the wrapped
	 * entity. For {"Name":"x","Owner":{"__metadata":{...}}}, Owner becomes a stub and Name stays.
	 * The entity's own "__metadata" stays too, because it holds no "__metadata" of its own.
	 */
	private String getPayload() throws JSONException {
		JSONObject newEntity = new JSONObject(entity.getJsonObject().toString());

		for (Enumeration e = newEntity.keys(); e.hasMoreElements();) {
			String key = (String)e.nextElement();

			if (deferredEntities.contains(key)) {
				newEntity.put(key, createDeferredObject());
				
			} else {
				
				// Tries the value as an array and then as an object. A JSONException moves on to
				// the next form, and a value that is neither is left unchanged.
				try {
					JSONArray array = newEntity.getJSONArray(key);
					for (int i=0, len=array.length(); i<len; ++i) {
						if (needsToBeDeferred(array.getJSONObject(i))) {
							newEntity.put(key, createDeferredObject());
						}
					}					
				} catch (JSONException ex1) {
					
					try {
						JSONObject object = newEntity.getJSONObject(key);
						if (needsToBeDeferred(object)) {
							newEntity.put(key, createDeferredObject());
						}						
					} catch (JSONException ex) {}
				}
			}
		}
		
		return newEntity.toString();
	}
	
	private boolean needsToBeDeferred(JSONObject obj) {
		return obj.has("__metadata");
	}

	private JSONObject createDeferredObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("__deferred", new JSONObject());
		return obj;
	}
	
}
