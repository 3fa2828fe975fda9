/*
 * Describes the CoreModel Tag entity for the OData proxy layer, mapping each annotated
 * getter/setter pair to one EDM property. The ActivityTypes navigation links a tag to many
 * activity types. Unlike the Guid-keyed Specialty and Tenant, Tag is keyed by an Int32 Id, and all
 * its strings are flagged unicode = false. Code and Name are required, while TagClass, Property,
 * Description and RowVersion may be null.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

@Namespace("CoreModel")
@EntityType(name = "Tag", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface Tag extends Serializable {

	@Property(name = "Id", type = "Edm.Int32", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    @Key
	Integer getId();

	void setId(final Integer _id);

	/**
	 * The relationship value names the association in the CoreModel metadata, with Tag and
	 * ActivityType as its ends. It must match that name exactly as written.
	 */
	@NavigationProperty(name = "ActivityTypes", relationship = "CoreModel.ActivityTypeMessageField", fromRole = "Tag", toRole = "ActivityType")
	ActivityTypeCollection getActivityTypes();
	
	void setActivityTypes(final ActivityTypeCollection _activityTypes);

	@Property(name = "Code", type = "Edm.String", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getCode();
	
	void setCode(final String _code);

	/**
	 * RowVersion drives optimistic concurrency as on the other entities. Here, though, it is
	 * nullable, so a tag may carry no version bytes.
	 */
	@Property(name = "RowVersion", type = "Edm.Binary", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, 
			collation = "", unicode = false, maxLenght = 8, srid = "", scale = 0, precision = 0, 
			fixedLenght = true, fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, 
			fcKeepInContent = true)
	byte[] getRowVersion();

	void setRowVersion(final byte[] _rowVersion);

	@Property(name = "TagClass", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getTagClass();
	
	void setTagClass(final String _tagClass);

	/**
	 * This is a plain string property whose EDM name is Property, limited to 100 characters and
	 * nullable.
	 */
	@Property(name = "Property", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getProperty();
	
	void setProperty(final String _property);

	/**
	 * At 500 characters, Description has the longest limit on Tag; every other string here stops
	 * at 100.
	 */
	@Property(name = "Description", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 500, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getDescription();

	void setDescription(final String _description);

	/**
	 * Name is required, like Code, and both are capped at 100 characters.
	 */
	@Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getName();

	void setName(final String _name);

}
