package com.cyveria.MEClient.v40.utilities.interpreter;

import java.lang.reflect.Field;

/**
 * One named value taken from a bean field marked with {@link SerializedName}, or a request
 * parameter: its name, value, sort position and, when it came from a bean, the field itself.
 */
public class SerializedField {

	private String name;
	private Object value;
	private int position;
	private Field field;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

}
