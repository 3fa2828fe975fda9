/*
 * Maps the CoreModel Tenant entity for the OData proxy layer. It carries a Guid key, optional
 * language and time-zone ids, a concurrency RowVersion, a license key, a name and audit
 * timestamps, plus a navigation to one Language. LanguageId and TimeZoneId are boxed Integers
 * marked nullable, so their getters may return null. Only the language has a navigation property;
 * the time zone is reachable here only through its numeric id.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.ODataTimestamp;
import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;
import java.util.UUID;

@Namespace("CoreModel")
@EntityType(name = "Tenant", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface Tenant extends Serializable {

	/**
	 * The Guid key is non-nullable; the 2147483647 maximum length is Integer.MAX_VALUE and so sets
	 * no practical limit.
	 */
	@Key
	@Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getId();

	void setId(final UUID _id);

	/**
	 * LanguageId is a scalar separate from the Language navigation below, and each accessor pair
	 * is mapped on its own.
	 */
	@Property(name = "LanguageId", type = "Edm.Int32", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	Integer getLanguageId();

	void setLanguageId(final Integer _languageId);

	/**
	 * No Tenant-to-TimeZone navigation is declared, so a caller that needs the TimeZone entity
	 * must look it up by this id.
	 */
	@Property(name = "TimeZoneId", type = "Edm.Int32", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
	        maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
	        fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	Integer getTimeZoneId();

	void setTimeZoneId(final Integer _timeZoneId);
	
	/**
	 * Fixed concurrency mode makes RowVersion the value compared on OData updates. Fixed length 8
	 * means exactly eight bytes, and here the property is non-nullable.
	 */
	@Property(name = "RowVersion", type = "Edm.Binary", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, 
			collation = "", unicode = false, maxLenght = 8, srid = "", scale = 0, precision = 0, 
			fixedLenght = true, fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, 
			fcKeepInContent = true)
	byte[] getRowVersion();

	void setRowVersion(final byte[] _rowVersion);

	/**
	 * LicenseKey allows up to 4000 unicode characters and may be null.
	 */
	@Property(name = "LicenseKey", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
        	maxLenght = 4000, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getLicenseKey();

	void setLicenseKey(final String _licenseKey);

	/**
	 * Name is required and limited to 50 characters, shorter than the name limits on Specialty
	 * (120) and TimeZone (100).
	 */
	@Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
        	maxLenght = 50, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	String getName();

	void setName(final String _name);

	/**
	 * Both audit timestamps are non-nullable with precision 3, which gives millisecond fractional
	 * seconds.
	 */
	@Property(name = "Updated", type = "Edm.DateTime", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 2147483647, srid = "", scale = 0, precision = 3, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	ODataTimestamp getUpdated();

	void setUpdated(final ODataTimestamp _updated);

	@Property(name = "Created", type = "Edm.DateTime", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
        	maxLenght = 2147483647, srid = "", scale = 0, precision = 3, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	ODataTimestamp getCreated();

	void setCreated(final ODataTimestamp _created);

	/**
	 * This navigation is single-valued: Language returns one entity rather than a collection.
	 */
	@NavigationProperty(name = "Language", relationship = "CoreModel.FK_Tenant_Language", fromRole = "Tenant", toRole = "Language")
	Language getLanguage();
	
	void setLanguage(final Language _language);

}
