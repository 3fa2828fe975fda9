/*
 * Converts a bean to a flat JSON string and fills a bean from JSON, leaving the reflective work on
 * SerializedName-annotated fields to InterpreterBeanToSerializedFields. encode writes each
 * annotated field's name and current value in placement order. decode parses the text and walks
 * the held bean field by field, building nested beans for JSON objects and typed lists for JSON
 * arrays. The bean passed to the constructor is the one decode fills and returns, so a single
 * instance carries the results of every decode.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.v40.exception.UtilitiesException;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Interpreter used to convert a bean into a JSON representation
 *
 * @param <BEAN_TYPE> The type of the object
 */
public class InterpreterBeanToJson<BEAN_TYPE> implements Interpreter<BEAN_TYPE, String> {

	/**
	 * Target of decode; encode only reads the bean it is given.
	 */
	private BEAN_TYPE bean;

	public InterpreterBeanToJson(BEAN_TYPE bean) {
		super();
		this.bean = bean;
	}

	/**
	 * Values go in as they are stored in the fields, with no recursion into nested beans here. Any
	 * failure, including one from the field interpreter, is rewrapped with the input's simple
	 * class name.
	 */
	@Override
	public String encode(BEAN_TYPE input) throws UtilitiesException {

		if (input == null) {
			throw new UtilitiesException("Input bean must not be null");
		}

		try {
			InterpreterBeanToSerializedFields<BEAN_TYPE> interpreter = new InterpreterBeanToSerializedFields<BEAN_TYPE>(bean);

			List<SerializedField> serializedFields = interpreter.encode(input);

			if (serializedFields != null) {
				JSONObject object = new JSONObject();

				for (SerializedField field : serializedFields) {
					object.put(field.getName(), field.getValue());
				}

				return object.toString();
			}

			return "{}";

		} catch (Exception ex) {
			throw new UtilitiesException("Failed to serialize JSON object " + input.getClass().getSimpleName(), ex);
		}

	}

	/**
	 * Fills and returns the constructor's bean in place. Text that is not a JSON object, or any
	 * failure while filling, ends as a UtilitiesException.
	 */
	@Override
	public BEAN_TYPE decode(String output) throws UtilitiesException {

		if (bean == null) {
			throw new UtilitiesException("Output bean must not be null");
		}

		try {

			JSONObject jsonObject = new JSONObject(output);
			decodeJSONObject(bean, jsonObject);

		} catch (Exception ex) {
			throw new UtilitiesException("Failed to decode Json", ex);
		}

		return bean;

	}

	/**
	 * Starts from the object's current field values, overwrites those whose key is present and
	 * non-null in the JSON, then writes the whole list back. Keys that are absent or null in the
	 * JSON therefore leave their fields unchanged: JSON {"a":1} on a bean with annotated fields a
	 * and b changes a and keeps b.
	 */
	private void decodeJSONObject(Object object, JSONObject jsonObject) throws Exception {

		InterpreterBeanToSerializedFields<Object> serializedFieldlsInterpreter = new InterpreterBeanToSerializedFields<Object>(object);
		List<SerializedField> serializedFields = serializedFieldlsInterpreter.encode(object);

		if (serializedFields != null) {

			for (SerializedField field : serializedFields) {

				if (jsonObject.has(field.getName()) && !jsonObject.isNull(field.getName())) {

					Object jsonElement = jsonObject.get(field.getName());
					jsonElement = handleJsonElement(jsonElement, field, object.getClass());
					field.setValue(jsonElement);

				}

			}

		}

		serializedFieldlsInterpreter.decode(serializedFields);

	}

	/**
	 * Turns a raw JSON value into what the field receives. A JSON object becomes a new instance of
	 * the field's type, an array becomes a list, and a string holding a JSON object is parsed and
	 * decoded the same way; other values pass through unchanged.
	 */
	private Object handleJsonElement(Object jsonElement, SerializedField field, Class<?> parentClz) throws Exception {

		if (jsonElement instanceof JSONObject) {
			Object internalObject = instantiateSubObject(retrieveFieldType(parentClz, field.getField()));
			decodeJSONObject(internalObject, (JSONObject) jsonElement);
			jsonElement = internalObject;
		} else if (jsonElement instanceof JSONArray) {
			jsonElement = decodeJSONArray((JSONArray) jsonElement, field, parentClz);
		} // A string may hold a nested JSON object
		else if (jsonElement instanceof String) {
			// If the string is not a JSON object, or its type cannot be resolved or instantiated,
			// the exception is dropped and the plain string is kept.
			try {
				JsonObject gsonObject = new JsonParser().parse(jsonElement.toString()).getAsJsonObject();
				Object internalObject = instantiateSubObject(retrieveFieldType(parentClz, field.getField()));
				decodeJSONObject(internalObject, new JSONObject(gsonObject.toString()));
				jsonElement = internalObject;
			} catch (Exception ex) {
				// not a JSON object, keep the plain string
			}

		}

		return jsonElement;
	}

	/**
	 * Resolves the field's type only when it is one of parentClz's public member classes,
	 * inherited ones included; otherwise it returns null, and instantiating null then fails.
	 * Nested objects therefore decode only into such member classes.
	 */
	private Class<?> retrieveFieldType(Class<?> parentClz, Field field) {

		Class<?>[] declaredClasses = parentClz.getClasses();

		for (Class<?> clz : declaredClasses) {

			if (field.getType() == clz) {
				return clz;
			}

		}

		return null;
	}

	/**
	 * Only fields typed as a List, not arrays, are filled. Any other type, or a raw List with no
	 * type argument, returns null, which then overwrites the field. The first type argument must
	 * be a plain class, because it is cast to Class.
	 */
	private Object decodeJSONArray(JSONArray jsonArray, SerializedField arrayField, Class<?> parentClz) throws Exception {

		Class<?> arrayFieldType = arrayField.getField().getType();

		if (arrayFieldType.isArray() || !List.class.isAssignableFrom(arrayFieldType)) {
			return null;
		}

		List<Object> finalList = new ArrayList<Object>();

		Type type = arrayField.getField().getGenericType();

		if (type instanceof ParameterizedType) {

			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type[] actualTypes = parameterizedType.getActualTypeArguments();
			Class<?> argumentClass = (Class<?>) actualTypes[0];

			// JSON objects in the array become new instances of the element type. Other elements
			// go through handleJsonElement, with the element type as the parent for member-class
			// lookup.
			for (int i = 0; i < jsonArray.length(); i++) {
				Object jsonElement = jsonArray.get(i);
				if (jsonElement instanceof JSONObject) {
					Object internalObject = instantiateSubObject(argumentClass);
					decodeJSONObject(internalObject, (JSONObject) jsonElement);
					jsonElement = internalObject;
				} else {
					jsonElement = handleJsonElement(jsonElement, arrayField, argumentClass);
				}
				finalList.add(jsonElement);
			}

			return finalList;

		}

		return null;

	}

	/**
	 * setAccessible allows a private no-argument constructor to be used. A class with no such
	 * constructor anywhere up its chain raises UtilitiesException.
	 */
	private Object instantiateSubObject(Class<?> clz) throws Exception {
		Constructor<?> c = Utilities.findConstructorWithNoParams(clz);
		if (c == null) {
			throw new UtilitiesException("The class " + clz.getSimpleName() + " constructor must have no parameters.");
		}

		c.setAccessible(true);
		return c.newInstance();
	}

}
