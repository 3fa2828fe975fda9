/*
 * Declares the TimeZone entity of the RegistrationModel namespace as an annotated interface that
 * the odatajclient proxy layer maps onto the service's time zone entries. Unlike the Guid-keyed
 * Registration, RegistrationDevice and RegistrationUser entities, it is keyed by a 32-bit integer.
 * It carries no RowVersion, so no concurrency token is declared for it. Its only relationship is a
 * collection of MobileTenant entities over the FK_MobileTenant_TimeZone association, so a single
 * time zone can be shared by several tenants.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * Id is an Edm.Int32 mapped to Integer and is the only key. Code and Name are non-nullable. Code
 * allows at most 32 characters and is declared non-Unicode, while Name, Acronym and Location allow
 * up to 100 Unicode characters, with Acronym and Location optional. For example, a 40-character
 * value exceeds the declared limit for Code but fits within the limit for Name.
 */
@EntityType(name = "TimeZone", isAbstract = false, openType = false, hasStream = false, baseType = "")
@Namespace("RegistrationModel")
public interface TimeZone extends Serializable {

    /**
     * 
     * Getter for the Acronym property
     * 
     */
    @Property(name = "Acronym", type = "Edm.String", defaultValue = "", nullable = true, maxLenght = 100, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = true)
    java.lang.String getAcronym();

    /**
     * @param _acronym the property value to set
     */
    public void setAcronym(final java.lang.String _acronym);

    /**
     * 
     * Getter for the Code property
     * 
     */
    @Property(name = "Code", type = "Edm.String", defaultValue = "", nullable = false, maxLenght = 32, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.lang.String getCode();

    /**
     * @param _code the property value to set
     */
    public void setCode(final java.lang.String _code);

    /**
     * 
     * Getter for the Id property
     * 
     */
    @Key
    @Property(name = "Id", type = "Edm.Int32", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.lang.Integer getId();

    /**
     * @param _id the property value to set
     */
    public void setId(final java.lang.Integer _id);

    /**
     * 
     * Getter for the Location property
     * 
     */
    @Property(name = "Location", type = "Edm.String", defaultValue = "", nullable = true, maxLenght = 100, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = true)
    java.lang.String getLocation();

    /**
     * @param _location the property value to set
     */
    public void setLocation(final java.lang.String _location);

    /**
     * 
     * Accessor for the target entity MobileTenant
     * 
     */
    @NavigationProperty(name = "MobileTenants", relationship = "RegistrationModel.FK_MobileTenant_TimeZone", fromRole = "TimeZone", toRole = "MobileTenant")
    com.cyveria.odata.pojos.registrationmodel.types.MobileTenantCollection getMobileTenants();

    /**
     * @param _mobileTenants the property value to set
     */
    public void setMobileTenants(final com.cyveria.odata.pojos.registrationmodel.types.MobileTenantCollection _mobileTenants);

    /**
     * 
     * Getter for the Name property
     * 
     */
    @Property(name = "Name", type = "Edm.String", defaultValue = "", nullable = false, maxLenght = 100, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = true)
    java.lang.String getName();

    /**
     * @param _name the property value to set
     */
    public void setName(final java.lang.String _name);

}
