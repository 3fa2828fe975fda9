/*
 * Reflects over a bean's class and each of its superclasses to pair every field annotated with
 * SerializedName with its annotated name, placement and current value. encode returns these pairs
 * sorted by placement. decode writes the values from such a list back into the bean given to the
 * constructor, matching by annotated name. The two directions share only the held bean, so a list
 * encoded from one bean can be decoded into another of a compatible class.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.v40.exception.UtilitiesException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interpreter used to convert a bean into a list of {@link SerializedField} and
 * viceversa
 * 
 * @param <BEAN_TYPE> The type of the object
 */
public class InterpreterBeanToSerializedFields<BEAN_TYPE> implements Interpreter<BEAN_TYPE, List<SerializedField>> {
	
	/**
	 * Target of decode; encode works on its own argument.
	 */
	private BEAN_TYPE bean;
	
	public InterpreterBeanToSerializedFields(BEAN_TYPE bean) {
		super();
		this.bean = bean;
	}
	
	/**
	 * Collects from the input's runtime class first, then its superclasses. Collections.sort is
	 * stable, so fields with equal placements keep discovery order, and subclass fields come
	 * before superclass fields at the same position.
	 */
	@Override
	public List<SerializedField> encode(BEAN_TYPE input) {
		
		if (input == null) {
			throw new UtilitiesException("The class cannot be null");
		}
		
		List<SerializedField> result = new ArrayList<SerializedField>();
		
		doEncoding(input.getClass(), input, result);
		
		//Sort by position
		Collections.sort(result, fieldsComparator);
		
		return result;
	}
	
	private void doEncoding(Class<?> clz, BEAN_TYPE input, List<SerializedField> result) {
			
		Field[] declaredFields = clz.getDeclaredFields();
		
		if (declaredFields != null && declaredFields.length > 0) {
			
			for (Field field : declaredFields) {
				try {
					
					// Needed so private fields can be read. Any reflection failure is rethrown as
					// a UtilitiesException naming the field.
					field.setAccessible(true);
					
					SerializedName serializedNameAnnotation = field.getAnnotation(SerializedName.class);
					
					if (serializedNameAnnotation != null && serializedNameAnnotation.value() != null) {
						
						SerializedField converterSerializedField = new SerializedField();
						converterSerializedField.setField(field);
						converterSerializedField.setValue(field.get(input));
						converterSerializedField.setPosition(serializedNameAnnotation.placement());
						converterSerializedField.setName(serializedNameAnnotation.value());
						
						result.add(converterSerializedField);
						
					}
					
				} catch (Exception ex) {
					throw new UtilitiesException("Could not access field " + field.getName(), ex);
				}
			}
		}

		// Recursing up to Object gathers inherited annotated fields after the class's own fields.
		Class<?> superClass = clz.getSuperclass();
		if (superClass != null) {
			doEncoding(superClass, input, result);
		}

	}
	
	@Override
	public BEAN_TYPE decode(List<SerializedField> output) {
		
		if (this.bean == null) {
			throw new UtilitiesException("The output bean cannot be null");
		}
		
		// Fields declared on the bean's runtime class and on each superclass are assigned.
		for (Class<?> clz = this.bean.getClass(); clz != null; clz = clz.getSuperclass()) {
			doDecoding(clz, this.bean, output);
		}
		
		return this.bean;
		
	}
	
	/**
	 * Every annotated field in clz gets a value: the matching entry's value, or null when the list
	 * has no entry with that name. A primitive field with no entry therefore makes set throw,
	 * which ends as a UtilitiesException. When names repeat, the later entry in the list takes the
	 * map slot.
	 */
	public void doDecoding(Class<?> clz, BEAN_TYPE result, List<SerializedField> fields) {
		
		Map<String, SerializedField> serializedFieldMap = new HashMap<String, SerializedField>();
		
		for (SerializedField field : fields) {
			serializedFieldMap.put(field.getName(), field);
		}
		
	
		Field[] declaredFields = clz.getDeclaredFields();

		if (declaredFields != null && declaredFields.length > 0) {
			for (Field field : declaredFields) {
	
				try {
	
					field.setAccessible(true);
	
					SerializedName serializedNameAnnotation = field.getAnnotation(SerializedName.class);
	
					if (serializedNameAnnotation != null && serializedNameAnnotation.value() != null) {
	
						if (serializedFieldMap.containsKey(serializedNameAnnotation.value())) {
							field.set(result, serializedFieldMap.get(serializedNameAnnotation.value()).getValue());
						}else{
							field.set(result, null);
						}
	
					}
	
				} catch (Exception ex) {
					throw new UtilitiesException("Could not assign value to field " + field.getName(), ex);
				}
			}
		}

	}
	
	/**
	 * Sorts ascending by placement using subtraction; placements 3 and 1 compare as 2, so 1 sorts
	 * first.
	 */
	private static final Comparator<SerializedField> fieldsComparator = new Comparator<SerializedField>() {

		@Override
		public int compare(SerializedField o1, SerializedField o2) {
			return o1.getPosition() - o2.getPosition();
		}

	};
	
}
