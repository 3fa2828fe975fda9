/*
 * Declares the client-side view of the CoreModel Specialty entity as a getter/setter interface.
 * The OData proxy layer reads its annotations to map each accessor pair to an EDM property or a
 * navigation link. Scalar properties carry the wire name, EDM type, nullability and length limits.
 * Id is the key, and RowVersion is the one property marked for fixed concurrency. The Site and
 * ContactSpecialties navigations link a specialty to one site and to its many contact-specialty
 * rows.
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
@EntityType(name = "Specialty", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface Specialty extends Serializable {

	/**
	 * The key identifies the entity in lookups and is non-nullable. Its maximum length of
	 * 2147483647 is Integer.MAX_VALUE, so no length limit applies in practice.
	 */
	@Key
	@Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getId();

	void setId(final UUID _id);

	/**
	 * SiteId is nullable, so getSiteId may return null for a specialty with no site. It is a plain
	 * scalar, mapped separately from the Site navigation further down.
	 */
	@Property(name = "SiteId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    UUID getSiteId();

    void setSiteId(final UUID _siteId);

	/**
	 * Code and Name both allow up to 120 characters and are flagged unicode, but only Name is
	 * declared non-nullable.
	 */
	@Property(name = "Code", type = "Edm.String", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
    		maxLenght = 120, srid = "", scale = 0, precision = 0, fixedLenght = false, 
    		fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getCode();

    void setCode(final String _code);

    @Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = true, 
        	maxLenght = 120, srid = "", scale = 0, precision = 0, fixedLenght = false, 
        	fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    void setName(final String _name);
    
    /**
     * Fixed concurrency mode marks RowVersion as the value OData compares for optimistic
     * concurrency on updates. Fixed length with a maximum of 8 means exactly eight bytes.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, 
			collation = "", unicode = false, maxLenght = 8, srid = "", scale = 0, precision = 0, 
			fixedLenght = true, fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, 
			fcKeepInContent = true)
    byte[] getRowVersion();

    void setRowVersion(final byte[] _rowVersion);
    
    /**
     * Precision 3 gives millisecond fractional seconds. Updated and Created are both non-nullable,
     * so a stored specialty always has both timestamps.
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
     * This navigation is single-valued, so it returns one Site rather than a collection.
     */
    @NavigationProperty(name = "Site", relationship = "CoreModel.FK_Specialty_Site", fromRole = "Specialty", toRole = "Site")
    Site getSite();
    
    void setSite(final Site _site);

    /**
     * This navigation is collection-valued: one specialty links to many ContactSpecialty entities,
     * returned through the typed collection interface.
     */
    @NavigationProperty(name = "ContactSpecialties", relationship = "CoreModel.FK_ContactSpecialty_Specialty", fromRole = "Specialty", toRole = "ContactSpecialty")
    ContactSpecialtyCollection getContactSpecialties();
    
    void setContactSpecialties(final ContactSpecialtyCollection _contactSpecialties);

}
