/*
 * Describes the CoreModel DeviceLabel entity for the OData proxy layer: getters carry the EDM
 * metadata for each property or link, and setters write the same values. A label is keyed by a
 * Guid Id and must name a DeviceType. It may also point to a Site and a default PublishType, and
 * each of these links appears both as a navigation getter and as a scalar id getter for the same
 * association. ContactDevice entities refer back to a label through ContactDevices. RowVersion, in
 * Fixed concurrency mode, is the entity's concurrency token, and two 80-character pattern strings
 * accompany the required Name.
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
 * No base type, no stream and not open, so only the members below are part of the type; its
 * qualified name is CoreModel.DeviceLabel.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "DeviceLabel", openType = false)
@Namespace("CoreModel")
public interface DeviceLabel extends Serializable{

    /**
     * Many-valued link through FK_ContactDevice_DeviceLabel, returned as a typed collection of the
     * ContactDevice entities that reference this label.
     */
    @NavigationProperty(fromRole = "DeviceLabel", name = "ContactDevices", relationship = "CoreModel.FK_ContactDevice_DeviceLabel", toRole = "ContactDevice")
    public ContactDeviceCollection getContactDevices();

    public void setContactDevices(ContactDeviceCollection contactDevices);

    /**
     * Required DateTime with three fractional-second digits (millisecond precision).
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
     * Nullable Int32 key of the default PublishType. Its navigation getter is getPublishType, not
     * getDefaultPublishType, while the relationship is FK_DeviceLabel_DefaultPublishType, so trace
     * this link by its relationship name.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "DefaultPublishTypeId", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.Int32",
            unicode = false)
    public Integer getDefaultPublishTypeId();

    public void setDefaultPublishTypeId(Integer defaultPublishTypeId);

    /**
     * Link to the DeviceType; DeviceTypeId below is its non-nullable Int32 key, so every label
     * belongs to one device type.
     */
    @NavigationProperty(fromRole = "DeviceLabel", name = "DeviceType", relationship = "CoreModel.FK_DeviceLabel_DeviceType", toRole = "DeviceType")
    public DeviceType getDeviceType();

    public void setDeviceType(DeviceType deviceType);

    /**
     * A maxLenght of 2147483647 (Integer.MAX_VALUE) gives the Int32 no length limit. The boxed
     * Integer can still be null in Java despite nullable=false.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "DeviceTypeId", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Int32",
            unicode = false)
    public Integer getDeviceTypeId();

    public void setDeviceTypeId(Integer deviceTypeId);

    /**
     * Nullable Unicode string of up to 80 characters, the same cap as ValidationPattern.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 80, name = "FormatPattern", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getFormatPattern();

    public void setFormatPattern(String formatPattern);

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
     * Required Unicode string of up to 256 characters. The metadata rejects a missing name, but
     * the String type itself accepts null.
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
     * Navigation for the default publish type; the relationship FK_DeviceLabel_DefaultPublishType
     * ties it to DefaultPublishTypeId rather than to a property named PublishTypeId.
     */
    @NavigationProperty(fromRole = "DeviceLabel", name = "PublishType", relationship = "CoreModel.FK_DeviceLabel_DefaultPublishType", toRole = "PublishType")
    public PublishType getPublishType();

    public void setPublishType(PublishType publishType);

    /**
     * Fixed concurrency mode marks this binary as the entity's OData concurrency token; it is
     * exactly 8 bytes because fixedLenght is true and maxLenght is 8.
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
     * Optional Site link; SiteId below is nullable, so a label may exist without a site.
     */
    @NavigationProperty(fromRole = "DeviceLabel", name = "Site", relationship = "CoreModel.FK_DeviceLabel_Site", toRole = "Site")
    public Site getSite();

    public void setSite(Site site);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "SiteId", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.Guid",
            unicode = false)
    public UUID getSiteId();

    public void setSiteId(UUID siteId);

    /**
     * Required DateTime at millisecond precision, non-nullable like Created.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "",
            type = "Edm.DateTime",
            unicode = false)
    public ODataTimestamp getUpdated();

    public void setUpdated(ODataTimestamp updated);

    /**
     * Nullable Unicode string of up to 80 characters, matching FormatPattern's limit.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 80, name = "ValidationPattern", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getValidationPattern();

    public void setValidationPattern(String validationPattern);

}
