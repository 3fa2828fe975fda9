/*
 * Maps the CoreModel TimeZone entity for the OData proxy layer, keyed by an Int32 Id. It holds
 * acronym, code, location and name strings and a navigation to the users assigned to the zone.
 * Code and Name are required, while Acronym and Location may be null. Unlike Specialty, Tag and
 * Tenant, it declares no RowVersion, so no property here is marked for optimistic concurrency.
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
@EntityType(name = "TimeZone", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface TimeZone extends Serializable {

	/**
	 * The Int32 key is non-nullable even though the accessor uses boxed Integer.
	 */
	@Key
	@Property(name = "Id", type = "Edm.Int32", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	Integer getId();

	void setId(final Integer _id);

	@Property(name = "Acronym", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getAcronym();

	void setAcronym(final String _acronym);

	/**
	 * Code is capped at 32 characters and is the only string on TimeZone flagged unicode = false.
	 */
	@Property(name = "Code", type = "Edm.String", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 32, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getCode();

	void setCode(final String _code);

	@Property(name = "Location", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getLocation();

	void setLocation(final String _location);

	@Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
        	maxLenght = 100, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getName();

	void setName(final String _name);

	/**
	 * One time zone links to many users through the FK_User_TimeZone association, returned as the
	 * typed user collection.
	 */
	@NavigationProperty(name = "Users", relationship = "CoreModel.FK_User_TimeZone", fromRole = "TimeZone", toRole = "User")
	UserCollection getUsers();

	void setUsers(final UserCollection _users);

}
