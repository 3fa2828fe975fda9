/*
 * Wraps one OData entity in its verbose JSON form and reads or writes its properties in place. The
 * entity's own URI comes from "__metadata". A navigation property is either inline JSON or a
 * "__deferred" link; getEntity and getEntities resolve a link with a GET through the context's
 * IHttpClient and unwrap the "d" member of the response. Every child Entity gets the same
 * ODataContext, and the set methods change the wrapped JSONObject that ModifyRequest later
 * serializes.
 */
package com.cyveria.MEClient.odata;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

import java.util.Date;
import java.util.Vector;

public class Entity {

	protected JSONObject entity;
	private String metadataUri;
	private ODataContext context;

	/**
	 * Shares the other entity's JSONObject rather than copying it, so set calls on either instance
	 * are seen through both.
	 */
	public Entity(Entity entity) {
		this.entity = entity.entity;
		this.context = entity.context;
		this.metadataUri = entity.metadataUri;
	}

	public Entity(JSONObject entity, ODataContext context) throws JSONException {
		this.entity = entity;
		// A JSON object without a "__metadata" object holding "uri" makes this constructor fail
		// with JSONException.
		this.metadataUri = entity.getJSONObject("__metadata").getString("uri");
		this.context = context;
	}

	public String getMetadataUri() {
		return metadataUri;
	}

	public JSONObject getJsonObject() {
		return entity;
	}

	/**
	 * An inline array is read directly, but a deferred link triggers a new GET on every call,
	 * because the fetched array is never stored back into entity.
	 */
	public Vector getEntities(String key) throws Exception {
		JSONArray array;
		if (isDeferred(key)) {
			array = getDeferredArray(key);
		} else {
			array = entity.getJSONArray(key);
		}
		int size = array.length();
		Vector entities = new Vector(size);
		for (int i = 0; i < size; ++i) {
			entities.addElement(new Entity(array.getJSONObject(i), context));
		}
		
		return entities;
	}
	
	public Entity getEntity(String key) throws Exception {
		JSONObject entity;
		if (isDeferred(key)) {
			entity = getDeferredObject(key);
		} else {
			entity = this.entity.getJSONObject(key);
		}
		
		return new Entity(entity, context);
	}
	
	/**
	 * True only when the value is a JSON object carrying a "__deferred" member; arrays and scalars
	 * count as inline.
	 */
	private boolean isDeferred(String key) throws JSONException {
		Object obj = entity.get(key);
		if (obj instanceof JSONObject) {
			JSONObject o = (JSONObject)obj;
			return (o.has("__deferred"));
			
		} else {
			return false;
		}
	}
	
	private JSONObject getDeferredObject(String key) throws Exception {
		String deferredUri = entity.getJSONObject(key).getJSONObject("__deferred").getString("uri");
		String json = context.getHttpClient().get(deferredUri, "application/json");
		return new JSONObject(json).getJSONObject("d");
	}
	
	private JSONArray getDeferredArray(String key) throws Exception {
		String deferredUri = entity.getJSONObject(key).getJSONObject("__deferred").getString("uri");
		String json = context.getHttpClient().get(deferredUri, "application/json");
		return new JSONObject(json).getJSONArray("d");
	}

	public boolean hasProperty(String key) {
		return entity.has(key);
	}
	
	public int getIntProperty(String key) throws JSONException {
		return entity.getInt(key);
	}
	
	public long getLongProperty(String key) throws JSONException {
		return entity.getLong(key);
	}
	
	public String getStringProperty(String key) throws JSONException {
		return entity.getString(key);
	}
	
	public boolean getBooleanProperty(String key) throws JSONException {
		return entity.getBoolean(key);
	}
	
	/**
	 * Expects the "/Date(millis)/" form. For "/Date(1500000000000)/", dropping the first six
	 * characters leaves "1500000000000)/", and the digits before ')' become the epoch
	 * milliseconds.
	 */
	public Date getDateProperty(String key) throws JSONException {
		String str = getStringProperty(key);
		if (str == null) {
			throw new JSONException("key " + key + " does not exist");
		}
		str = str.substring(6);
		long time = Long.parseLong(str.substring(0, str.indexOf(')')));
		return new Date(time);
	}
	
	public void set(String key, int value) throws JSONException {
		entity.put(key, value);
	}

	public void set(String key, long value) throws JSONException {
		entity.put(key, value);
	}

	public void set(String key, boolean value) throws JSONException {
		entity.put(key, value);
	}

	public void set(String key, String value) throws JSONException {
		entity.put(key, value);
	}
	
}
