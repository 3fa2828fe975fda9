/*
 * Describes the CoreModel DeviceParameter entity for the OData proxy layer: a named, optional
 * string value attached to a Device. Each getter carries the EDM metadata of one property or link,
 * and its setter writes the same value. The required Device link is backed by the non-nullable
 * DeviceId Guid. The Guid Id is the key, and RowVersion, in Fixed concurrency mode, is the
 * concurrency token.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.ODataTimestamp;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;
import java.util.UUID;

/**
 * A non-abstract, non-open, streamless type with no base type; its qualified name is
 * CoreModel.DeviceParameter.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "DeviceParameter", openType = false)
@Namespace("CoreModel")
public interface DeviceParameter extends Serializable {

    /**
     * Required DateTime with precision 3, that is, three fractional-second digits.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "",
            type = "Edm.DateTime",
            unicode = false)
    public ODataTimestamp getCreated();

    public void setCreated(ODataTimestamp created);

    /**
     * Link to the owning Device through FK_DeviceParameter_Device; DeviceId below stores the same
     * association as a Guid key.
     */
    @NavigationProperty(fromRole = "DeviceParameter", name = "Device", relationship = "CoreModel.FK_DeviceParameter_Device", toRole = "Device")
    public Device getDevice();

    public void setDevice(Device device);

    /**
     * Non-nullable, so every parameter names a device. The maxLenght of 2147483647 is
     * Integer.MAX_VALUE and imposes no limit on a Guid.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "DeviceId", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Guid",
            unicode = false)
    public UUID getDeviceId();

    public void setDeviceId(UUID deviceId);

    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Guid",
            unicode = false)
    public UUID getId();

    public void setId(UUID id);

    /**
     * Required Unicode name of up to 256 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 256, name = "Name", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getName();

    public void setName(String name);

    /**
     * Fixed concurrency makes this exactly-8-byte binary the entity's OData concurrency token.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Binary",
            unicode = false)
    public byte[] getRowVersion();

    public void setRowVersion(byte[] rowVersion);

    /**
     * Unlike Created here and Updated on the other entity types in this package, this timestamp is
     * nullable, so code reading it must handle null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = true, precision = 3, scale = 0, srid = "",
            type = "Edm.DateTime",
            unicode = false)
    public ODataTimestamp getUpdated();

    public void setUpdated(ODataTimestamp updated);

    /**
     * Nullable Unicode string of up to 1024 characters, the longest string limit among these
     * entity types.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 1024, name = "Value", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getValue();

    public void setValue(String value);

}
