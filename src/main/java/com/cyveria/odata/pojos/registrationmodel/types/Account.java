/*
 * Describes the Account entity of the RegistrationModel namespace as an annotated interface that
 * the ODataJClient proxy layer maps onto entity data. Each getter/setter pair stands for one
 * property, and its annotation records the EDM name, type, nullability, length and precision. Id
 * is the Guid key and RowVersion takes part in concurrency checks. Two navigation properties reach
 * the account's devices and registrations through typed collections. The Devices link uses the
 * same relationship name as Device.getAccount, so the two describe one association seen from both
 * ends.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Account", openType = false)
@Namespace("RegistrationModel")
public interface Account extends Serializable {
    /**
     * Created is a nullable Edm.DateTime with precision 3, which gives three fractional-second
     * digits (millisecond resolution), so a null timestamp is a valid value here.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated(); 

    void setCreated(ODataTimestamp value);

    /**
     * Follows RegistrationModel.FK_Device_Account from the Account role to the Device role.
     * Device.getAccount declares the same relationship with fromRole and toRole swapped, so a
     * rename on either side must be mirrored on the other.
     */
    @NavigationProperty(fromRole = "Account", name = "Devices", relationship = "RegistrationModel.FK_Device_Account", toRole = "Device")
    DeviceCollection getDevices(); 

    void setDevices(DeviceCollection value);

    /**
     * Registrations are reached through FK_Registration_Account and come back as a typed
     * RegistrationCollection rather than a single entity.
     */
    @NavigationProperty(fromRole = "Account", name = "Registrations", relationship = "RegistrationModel.FK_Registration_Account", toRole = "Registration")
    RegistrationCollection getRegistrations(); 

    void setRegistrations(RegistrationCollection value);

    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId(); 

    void setId(UUID value);

    /**
     * The metadata marks IsActive as non-nullable even though the Java type is the Boolean
     * wrapper, so an explicit true or false is expected rather than null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "IsActive", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Boolean", unicode = false)
    Boolean getIsActive(); 

    void setIsActive(Boolean value);

    /**
     * MobileTelephoneNumber and MobileVendorDeviceId below are both optional Unicode strings,
     * capped at 100 and 200 characters respectively.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "MobileTelephoneNumber", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getMobileTelephoneNumber(); 

    void setMobileTelephoneNumber(String value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 200, name = "MobileVendorDeviceId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getMobileVendorDeviceId(); 

    void setMobileVendorDeviceId(String value);

    /**
     * RowVersion is a required 8-byte fixed-length binary with ConcurrencyMode.Fixed, which under
     * OData makes it part of the optimistic concurrency check when the entity is changed.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion(); 

    void setRowVersion(byte[] value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated(); 

    void setUpdated(ODataTimestamp value);

    /**
     * Username is required (non-nullable) and allows at most 256 Unicode characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 256, name = "Username", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getUsername(); 

    void setUsername(String value);
}
