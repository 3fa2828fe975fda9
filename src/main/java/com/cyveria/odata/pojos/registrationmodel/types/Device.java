/*
 * Describes the Device entity of RegistrationModel for the ODataJClient proxy layer: a Guid-keyed
 * record holding app and client identifiers, a device token, a notification address, lock state
 * and timestamps. It links to one Account through FK_Device_Account and to one PushType. The
 * PushType link is exposed both as a navigation property and as the required Int32 PushTypeId,
 * while the account link has no matching scalar id in this interface. RegistrationDevices leads to
 * the device's registration rows, and RowVersion takes part in concurrency checks.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Device", openType = false)
@Namespace("RegistrationModel")
public interface Device extends Serializable {
    /**
     * Other end of Account.getDevices, with the roles reversed. No AccountId scalar is declared in
     * this interface, so the owning account is reached only through this navigation property.
     */
    @NavigationProperty(fromRole = "Device", name = "Account", relationship = "RegistrationModel.FK_Device_Account", toRole = "Account")
    Account getAccount(); 

    void setAccount(Account value);

    /**
     * AppId is required and allows at most 256 Unicode characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 256, name = "AppId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getAppId(); 

    void setAppId(String value);

    /**
     * ClientId and ClientPassword below are optional Unicode strings of at most 50 characters
     * each.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "ClientId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getClientId(); 

    void setClientId(String value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "ClientPassword", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getClientPassword(); 

    void setClientPassword(String value);

    /**
     * Created and Updated (at the end) are nullable Edm.DateTime values with precision 3, giving
     * millisecond resolution.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated(); 

    void setCreated(ODataTimestamp value);

    /**
     * DeviceToken is required and allows up to 4000 Unicode characters, the largest string bound
     * declared in these entities.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 4000, name = "DeviceToken", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getDeviceToken(); 

    void setDeviceToken(String value);

    /**
     * The Guid Id is the only key of Device.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId(); 

    void setId(UUID value);

    /**
     * The metadata marks IsLocked as non-nullable even though the Java type is the Boolean
     * wrapper, so an explicit value is expected.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "IsLocked", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Boolean", unicode = false)
    Boolean getIsLocked(); 

    void setIsLocked(Boolean value);

    /**
     * LoggedAccountId is a nullable Guid with no navigation property attached in this interface,
     * so it stays a plain value separate from the Account link above.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "LoggedAccountId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getLoggedAccountId(); 

    void setLoggedAccountId(UUID value);

    /**
     * MobileNotificationAddress is an optional Unicode string of at most 255 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 255, name = "MobileNotificationAddress", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getMobileNotificationAddress(); 

    void setMobileNotificationAddress(String value);

    /**
     * PushType appears twice: as this navigation property via FK_Device_PushType, and as the
     * required Int32 PushTypeId below.
     */
    @NavigationProperty(fromRole = "Device", name = "PushType", relationship = "RegistrationModel.FK_Device_PushType", toRole = "PushType")
    PushType getPushType(); 

    void setPushType(PushType value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "PushTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getPushTypeId(); 

    void setPushTypeId(Integer value);

    /**
     * Typed collection of RegistrationDevice rows, linked through FK_RegistrationDevice_Device
     * from the Device role.
     */
    @NavigationProperty(fromRole = "Device", name = "RegistrationDevices", relationship = "RegistrationModel.FK_RegistrationDevice_Device", toRole = "RegistrationDevice")
    RegistrationDeviceCollection getRegistrationDevices(); 

    void setRegistrationDevices(RegistrationDeviceCollection value);

    /**
     * RowVersion is a required 8-byte fixed-length binary with ConcurrencyMode.Fixed, so OData
     * includes it in optimistic concurrency checks.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion(); 

    void setRowVersion(byte[] value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated(); 

    void setUpdated(ODataTimestamp value);
}
