/*
 * Describes the CoreModel DeviceTypeContactMethodSetting entity, keyed by a Guid and tied to one
 * DeviceTypeContactMethod through both an Int32 id and a navigation. It carries an Enabled flag,
 * an optional SiteId with a matching Site navigation, and Created and Updated timestamps. It also
 * holds an 8-byte RowVersion that takes part in concurrency checks. Its scalar layout matches
 * DeviceTypeSetting property for property, except that its parent is a DeviceTypeContactMethod and
 * its extra navigation leads to Gateways instead of Devices.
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

@EntityType(name = "DeviceTypeContactMethodSetting", isAbstract = false, hasStream= false, baseType = "", openType = false)
@Namespace("CoreModel")
public interface DeviceTypeContactMethodSetting extends Serializable {

    /**
     * Edm.DateTime with precision 3 means three fractional-second digits, so the value carries
     * milliseconds; it is read and written as an ODataTimestamp.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 3, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    ODataTimestamp getCreated();

    void setCreated(ODataTimestamp created);

    /**
     * This is non-nullable, so every setting names its parent DeviceTypeContactMethod by its Int32
     * key.
     */
    @Property(name = "DeviceTypeContactMethodId", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Integer getDeviceTypeContactMethodId();

    void setDeviceTypeContactMethodId(Integer id);

    @Property(name = "Enabled", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Boolean getEnabled();

    void setEnabled(Boolean enabled);

    /**
     * The Guid key maps to java.util.UUID, whereas the Int32-keyed parent types use Integer.
     */
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    @Key
    UUID getId();

    void setId(UUID id);

    /**
     * ConcurrencyMode.Fixed puts RowVersion into the entity's OData concurrency token, so its
     * value takes part in ETag-based optimistic concurrency checks. fixedLenght = true with
     * maxLenght = 8 declares a fixed 8-byte binary value.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, unicode = false, fixedLenght = true, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);

    /**
     * This is the only nullable scalar in this type, so the metadata allows a null SiteId; getSite
     * below is the matching navigation.
     */
    @Property(name = "SiteId", type = "Edm.Guid", nullable = true, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    UUID getSiteId();

    void setSiteId(UUID siteId);

    /**
     * This uses the same millisecond DateTime format as Created.
     */
    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 3, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    ODataTimestamp getUpdated();

    void setUpdated(ODataTimestamp updated);

    @NavigationProperty(name = "DeviceTypeContactMethod", relationship = "CoreModel.FK_DeviceTypeContactMethodSetting_DeviceTypeContactMethod", fromRole = "DeviceTypeContactMethodSetting", toRole = "DeviceTypeContactMethod")
    DeviceTypeContactMethod getDeviceTypeContactMethod();

    void setDeviceTypeContactMethod(DeviceTypeContactMethod _deviceTypeContactMethod);

    /**
     * This is the collection end of relationship GatewayDeviceTypeContactMethod, whose name,
     * unlike the other relationships here, lacks the FK_ prefix.
     */
    @NavigationProperty(name = "Gateways", relationship = "CoreModel.GatewayDeviceTypeContactMethod", fromRole = "DeviceTypeContactMethodSetting", toRole = "Gateway")
    GatewayCollection getGateways();

    void setGateways(GatewayCollection _gateways);

    /**
     * This is the single-valued navigation that sits alongside the nullable SiteId scalar.
     */
    @NavigationProperty(name = "Site", relationship = "CoreModel.FK_DeviceTypeContactMethodSetting_Site", fromRole = "DeviceTypeContactMethodSetting", toRole = "Site")
    Site getSite();

    void setSite(Site _site);

}
