/*
 * Describes the CoreModel DeviceTypeSetting entity, keyed by a Guid and tied to one DeviceType by
 * both an Int32 DeviceTypeId and a single-valued navigation. It holds an Enabled flag, an optional
 * SiteId with a Site navigation, and millisecond Created and Updated timestamps. A fixed 8-byte
 * RowVersion takes part in concurrency checks. The Devices collection leads to Device entities
 * over FK_Device_DeviceTypeSetting, and DeviceType.getDeviceTypeSettings names this entity's
 * parent relationship from the DeviceType end.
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

@EntityType(name = "DeviceTypeSetting", isAbstract = false, hasStream= false, baseType = "", openType = false)
@Namespace("CoreModel")
public interface DeviceTypeSetting extends Serializable {

    /**
     * Precision 3 gives three fractional-second digits, so timestamps carry milliseconds.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 3, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    ODataTimestamp getCreated();

    void setCreated(ODataTimestamp created);

    /**
     * This is non-nullable, so every setting carries a DeviceType key; getDeviceType below exposes
     * the parent entity.
     */
    @Property(name = "DeviceTypeId", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Integer getDeviceTypeId();

    void setDeviceTypeId(Integer id);

    @Property(name = "Enabled", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Boolean getEnabled();

    void setEnabled(Boolean enabled);

    /**
     * This is a Guid key (UUID), rather than the Int32 key that DeviceType uses.
     */
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    @Key
    UUID getId();

    void setId(UUID id);

    /**
     * ConcurrencyMode.Fixed makes RowVersion part of the OData concurrency token, and fixedLenght
     * = true with maxLenght = 8 declares an 8-byte binary value. It is the only property in this
     * type with a concurrency mode other than None.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, unicode = false, fixedLenght = true, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);

    /**
     * This is a nullable Guid, unlike every other scalar in this type, so a setting may carry no
     * site; getSite below exposes the linked Site.
     */
    @Property(name = "SiteId", type = "Edm.Guid", nullable = true, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    UUID getSiteId();

    void setSiteId(UUID siteId);

    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 3, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    ODataTimestamp getUpdated();

    void setUpdated(ODataTimestamp updated);

    /**
     * This is the single-valued end of FK_DeviceTypeSetting_DeviceType; the DeviceType side holds
     * the many-valued DeviceTypeSettingCollection.
     */
    @NavigationProperty(name = "DeviceType", relationship = "CoreModel.FK_DeviceTypeSetting_DeviceType", fromRole = "DeviceTypeSetting", toRole = "DeviceType")
    DeviceType getDeviceType();

    void setDeviceType(DeviceType _deviceType);

    /**
     * This is the many-valued end of FK_Device_DeviceTypeSetting, returned as a DeviceCollection.
     */
    @NavigationProperty(name = "Devices", relationship = "CoreModel.FK_Device_DeviceTypeSetting", fromRole = "DeviceTypeSetting", toRole = "Device")
    DeviceCollection getDevices();

    void setDevices(DeviceCollection _devices);

    /**
     * This is the single-valued link to Site over FK_DeviceTypeSetting_Site, paired with the
     * nullable SiteId scalar above.
     */
    @NavigationProperty(name = "Site", relationship = "CoreModel.FK_DeviceTypeSetting_Site", fromRole = "DeviceTypeSetting", toRole = "Site")
    Site getSite();

    void setSite(Site _site);

}
