package com.cyveria.MEClient.v40.network.odata;

import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.msopentech.odatajclient.engine.data.ODataProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public class ODataUtilities
{
	private ODataUtilities()
	{
		
	}
	/**
	 * This method will take a Server object which is highly dependent of the
	 * OData library version.
	 * 
	 * This will get from the instance of the ODataObjectWrapper inner object 
	 * reflectively, the string named with the passed attribute name.
	 * 
	 * @param sourceObject The ODataObject received from the server.
	 * @param propertyName Name of the attribute to be retrieved.
	 * @return The attribute stored for the name passed from the object.
	 */
	public static final String getODataPropertyValue(Object sourceObject,
			String propertyName)
	{
		// Stays null when the property is missing, its value is null, or any reflective step
		// fails.
		String propertyValue = null;
		try
		{
			// Walks private fields by name through the library's internal objects. A missing field
			// throws, is logged below, and yields null.
			Object hValue = getFieldValue(sourceObject, "h");
			Object entityValue = getFieldValue(hValue, "entity");
			Object propertiesObject = getFieldValue(entityValue, "properties");
			// Only an ArrayList is searched; any other type returns null without logging.
			if (propertiesObject instanceof ArrayList<?>)
			{
				ArrayList<?> propertyValues = (ArrayList<?>) propertiesObject;
				for (Object obj : propertyValues)
				{
					if (obj instanceof ODataProperty)
					{
						ODataProperty propertyObject = (ODataProperty) obj;
						String readPropertyName = propertyObject.getName();
						// Exact, case-sensitive match; the first matching property wins.
						if (readPropertyName.equals(propertyName))
						{
							Object objectValue = propertyObject.getValue();
							propertyValue = objectValue != null ? 
									objectValue.toString() : null;
							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			AmcLogger.e("Failed to get Name property of OData Object.", ex);
		}
		return propertyValue;
	}

	/**
	 * Gets a fields value from a given class using reflection.
	 * 
	 * @param o
	 *            the instance creating the call
	 * @param name field name.
	 * @return the value of the field as an <code>Object</code>
	 */
	private static final Object getFieldValue(Object o, String name)
			throws Exception
	{
		Field field = getField(o.getClass(), name);
		if (field == null)
		{
			throw new RuntimeException("Cannot find field "
					+ o.getClass().getSimpleName() + "." + name);
		}
		// Required so private and protected fields can be read.
		field.setAccessible(true);
		return field.get(o);
	}

	/**
	 * Gets a field from a class or, if not found there, from its parent classes.
	 * 
	 * @param cls
	 *            <code>Class</code> in which the field is searched.
	 * @param name
	 *            field name.
	 * @return the <code>Field</code>, or null if not found
	 */
	private static final Field getField(Class<?> cls, String name)
	{
		Field field = null;
		// Trying to find declared fields
		Field[] fields = cls.getDeclaredFields();
		// Declared fields cover every access level, but only this class.
		field = findField(fields, name);
		// Trying to find globally
		if (field == null)
		{
			// Adds public fields inherited from superclasses and interfaces.
			fields = cls.getFields();
			field = findField(fields, name);
		}
		// Trying to find in a parent
		if (field == null)
		{
			// Recursion ends at Object, whose superclass is null. A field in a subclass hides a
			// parent field of the same name.
			Class<?> parentCls = cls.getSuperclass();
			if (parentCls != null)
				field = getField(parentCls, name);
		}

		return field;
	}

	/**
	 * Searches and retrieves a field by name from a list of fields.
	 * 
	 * @param fields
	 * 			array of fields
	 * @param name
	 * 			field name
	 * @return
	 * 			field
	 */
	private static final Field findField(Field[] fields, String name)
	{
		if (fields != null)
		{
			for (Field field : fields)
			{
				if (field.getName().equals(name))
					return field;
			}
		}
		return null;
	}
}
