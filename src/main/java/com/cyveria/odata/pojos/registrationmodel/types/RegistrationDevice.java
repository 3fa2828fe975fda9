/*
 * Describes the RegistrationDevice entity of the RegistrationModel namespace as an annotated
 * interface, so the odatajclient proxy layer can map each getter and setter pair onto an EDM
 * property or navigation property of the OData service. A RegistrationDevice joins one
 * Registration to one Device. Each of these links appears twice: once as a navigation accessor
 * that returns the related entity, and once as a raw Guid foreign key value. The Registration end
 * is the FK_RegistrationDevice_Registration association, the same one that Registration reaches
 * through its RegistrationDevices collection.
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
 * The Guid Id is the only key, so an existing entry is addressed by that value alone. DeviceId,
 * RegistrationId, IsActive and RowVersion are declared non-nullable in the model. AuthCode may be
 * null and holds at most 50 Unicode characters, so a 60-character code is outside the declared
 * limit. RowVersion is a fixed-length binary of 8 bytes with ConcurrencyMode.Fixed, which in OData
 * makes it part of the entity's concurrency token, so updates are matched against the version that
 * was last read.
 */
@EntityType(name = "RegistrationDevice", isAbstract = false, openType = false, hasStream = false, baseType = "")
@Namespace("RegistrationModel")
public interface RegistrationDevice extends Serializable {

    /**
     * 
     * Getter for the AuthCode property
     * 
     */
    @Property(name = "AuthCode", type = "Edm.String", defaultValue = "", nullable = true, maxLenght = 50, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = true)
    java.lang.String getAuthCode();

    /**
     * @param _authCode the property value to set
     */
    public void setAuthCode(final java.lang.String _authCode);

    /**
     * 
     * Accessor for the target entity Device
     * 
     */
    @NavigationProperty(name = "Device", relationship = "RegistrationModel.FK_RegistrationDevice_Device", fromRole = "RegistrationDevice", toRole = "Device")
    com.cyveria.odata.pojos.registrationmodel.types.Device getDevice();

    /**
     * @param _device the property value to set
     */
    public void setDevice(final com.cyveria.odata.pojos.registrationmodel.types.Device _device);

    /**
     * 
     * Getter for the DeviceId property
     * 
     */
    @Property(name = "DeviceId", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getDeviceId();

    /**
     * @param _deviceId the property value to set
     */
    public void setDeviceId(final java.util.UUID _deviceId);

    /**
     * 
     * Getter for the Id property
     * 
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getId();

    /**
     * @param _id the property value to set
     */
    public void setId(final java.util.UUID _id);

    /**
     * 
     * Getter for the IsActive property
     * 
     */
    @Property(name = "IsActive", type = "Edm.Boolean", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.lang.Boolean getIsActive();

    /**
     * @param _isActive the property value to set
     */
    public void setIsActive(final java.lang.Boolean _isActive);

    /**
     * 
     * Accessor for the target entity Registration
     * 
     */
    @NavigationProperty(name = "Registration", relationship = "RegistrationModel.FK_RegistrationDevice_Registration", fromRole = "RegistrationDevice", toRole = "Registration")
    com.cyveria.odata.pojos.registrationmodel.types.Registration getRegistration();

    /**
     * @param _registration the property value to set
     */
    public void setRegistration(final com.cyveria.odata.pojos.registrationmodel.types.Registration _registration);

    /**
     * 
     * Getter for the RegistrationId property
     * 
     */
    @Property(name = "RegistrationId", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getRegistrationId();

    /**
     * @param _registrationId the property value to set
     */
    public void setRegistrationId(final java.util.UUID _registrationId);

    /**
     * 
     * Getter for the RowVersion property
     * 
     */
    @Property(name = "RowVersion", type = "Edm.Binary", defaultValue = "", nullable = false, maxLenght = 8, fixedLenght = true, concurrencyMode = com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode.Fixed, collation = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", precision = 0, scale = 0, srid = "", unicode = false)
    byte[] getRowVersion();

    /**
     * @param _rowVersion the property value to set
     */
    public void setRowVersion(final byte[] _rowVersion);

}
