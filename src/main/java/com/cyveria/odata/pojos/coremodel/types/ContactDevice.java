/*
 * Declares the ContactDevice entity of the CoreModel namespace for the odatajclient proxy layer,
 * as annotated getter and setter pairs. The scalar properties hold GUID references (ContactId,
 * DeviceId, DeviceLabelId, PublishTypeSettingId), flags, a display name, a sort value and audit
 * timestamps. Next to those GUIDs sit navigation properties that lead to one Contact, Device,
 * DeviceLabel and PublishTypeSetting each, plus a collection of ContactRouteStep entities. The
 * entity is keyed by the Id GUID, and RowVersion serves as its optimistic-concurrency token.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * The entity is concrete, has no base type and is not open, so the service accepts only the
 * properties declared in this interface.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ContactDevice", openType = false)
@Namespace("CoreModel")
public interface ContactDevice extends Serializable {

    /**
     * ContactId is a non-nullable GUID. The single Contact reached by getContact below is declared
     * through its own relationship, FK_ContactDevice_Contact.
     */
    @Property(name = "ContactId",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getContactId();

    void setContactId(final java.util.UUID value);

    /**
     * Created is a non-nullable Edm.DateTime; precision 3 means millisecond resolution. The value
     * comes back as an ODataTimestamp.
     */
    @Property(name = "Created",
            scale = 0,
            precision = 3,
            fixedLenght = false,
            nullable = false,
            type = "Edm.DateTime",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    com.msopentech.odatajclient.engine.data.ODataTimestamp getCreated();

    void setCreated(final com.msopentech.odatajclient.engine.data.ODataTimestamp value);

    /**
     * DeviceId is declared non-nullable, so every ContactDevice carries a device GUID. getDevice
     * follows FK_ContactDevice_Device to the Device entity itself.
     */
    @Property(name = "DeviceId",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getDeviceId();

    void setDeviceId(final java.util.UUID value);

    /**
     * DeviceLabelId is non-nullable as well, so a label reference is always present. The
     * DeviceLabel navigation further down reaches the label entity.
     */
    @Property(name = "DeviceLabelId",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getDeviceLabelId();

    void setDeviceLabelId(final java.util.UUID value);

    /**
     * Enabled is exposed as the Boolean wrapper, which can hold null in Java, but the facet
     * declares nullable = false. Only true or false match the model here.
     */
    @Property(name = "Enabled",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Boolean",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    Boolean getEnabled();

    void setEnabled(final Boolean value);

    @Key
    @Property(name = "Id",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getId();

    void setId(final java.util.UUID value);

    /**
     * IsReply is nullable, so it has three states: true, false, or null for unset. Unboxing it
     * straight into a boolean throws a NullPointerException when the value is null.
     */
    @Property(name = "IsReply",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = true,
            type = "Edm.Boolean",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    Boolean getIsReply();

    void setIsReply(final Boolean value);

    /**
     * IsSystem follows the same nullable three-state rule as IsReply, unlike the non-nullable
     * Enabled flag.
     */
    @Property(name = "IsSystem",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = true,
            type = "Edm.Boolean",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    Boolean getIsSystem();

    void setIsSystem(final Boolean value);

    /**
     * Name is non-nullable and holds up to 256 Unicode characters.
     */
    @Property(name = "Name",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.String",
            defaultValue = "",
            maxLenght = 256,
            concurrencyMode = ConcurrencyMode.None,
            unicode = true,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    String getName();

    void setName(final String value);

    /**
     * Order is Edm.Int16 mapped to Short, so it ranges from -32768 to 32767. Arithmetic that is
     * cast back to short wraps around: for example, (short) (32767 + 1) gives -32768.
     */
    @Property(name = "Order",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Int16",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    Short getOrder();

    void setOrder(final Short value);

    /**
     * PublishTypeSettingId is a non-nullable GUID that sits beside the PublishTypeSetting
     * navigation reached through FK_ContactDevice_PublishTypeSetting.
     */
    @Property(name = "PublishTypeSettingId",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getPublishTypeSettingId();

    void setPublishTypeSettingId(final java.util.UUID value);

    /**
     * RowVersion is a fixed 8-byte binary with ConcurrencyMode.Fixed, which makes it this entity's
     * OData concurrency token for the ETag. A change sent with an outdated value is expected to be
     * rejected.
     */
    @Property(name = "RowVersion",
            scale = 0,
            precision = 0,
            fixedLenght = true,
            nullable = false,
            type = "Edm.Binary",
            defaultValue = "",
            maxLenght = 8,
            concurrencyMode = ConcurrencyMode.Fixed,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    byte[] getRowVersion();

    void setRowVersion(final byte[] value);

    /**
     * Updated uses the same non-nullable, millisecond-precision Edm.DateTime facets as Created.
     */
    @Property(name = "Updated",
            scale = 0,
            precision = 3,
            fixedLenght = false,
            nullable = false,
            type = "Edm.DateTime",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    com.msopentech.odatajclient.engine.data.ODataTimestamp getUpdated();

    void setUpdated(final com.msopentech.odatajclient.engine.data.ODataTimestamp value);

    /**
     * This navigation is single-valued: it returns one Contact over FK_ContactDevice_Contact, seen
     * from the ContactDevice role.
     */
    @NavigationProperty(name = "Contact",
            toRole = "Contact",
            fromRole = "ContactDevice",
            relationship = "CoreModel.FK_ContactDevice_Contact")
    com.cyveria.odata.pojos.coremodel.types.Contact getContact();

    void setContact(final com.cyveria.odata.pojos.coremodel.types.Contact entity);

    /**
     * This is the one collection-valued navigation on ContactDevice. It reads
     * FK_ContactRouteStep_ContactDevice from the device side, so many ContactRouteStep entities
     * can refer to one ContactDevice.
     */
    @NavigationProperty(name = "ContactRouteSteps",
            toRole = "ContactRouteStep",
            fromRole = "ContactDevice",
            relationship = "CoreModel.FK_ContactRouteStep_ContactDevice")
    com.cyveria.odata.pojos.coremodel.types.ContactRouteStepCollection getContactRouteSteps();

    void setContactRouteSteps(final com.cyveria.odata.pojos.coremodel.types.ContactRouteStepCollection entityCollection);

    /**
     * Returns the single Device reached over FK_ContactDevice_Device; DeviceId above holds a GUID
     * separately as a scalar.
     */
    @NavigationProperty(name = "Device",
            toRole = "Device",
            fromRole = "ContactDevice",
            relationship = "CoreModel.FK_ContactDevice_Device")
    com.cyveria.odata.pojos.coremodel.types.Device getDevice();

    void setDevice(final com.cyveria.odata.pojos.coremodel.types.Device entity);

    /**
     * Returns the single DeviceLabel reached over FK_ContactDevice_DeviceLabel.
     */
    @NavigationProperty(name = "DeviceLabel",
            toRole = "DeviceLabel",
            fromRole = "ContactDevice",
            relationship = "CoreModel.FK_ContactDevice_DeviceLabel")
    com.cyveria.odata.pojos.coremodel.types.DeviceLabel getDeviceLabel();

    void setDeviceLabel(final com.cyveria.odata.pojos.coremodel.types.DeviceLabel entity);

    /**
     * Returns the single PublishTypeSetting reached over FK_ContactDevice_PublishTypeSetting.
     */
    @NavigationProperty(name = "PublishTypeSetting",
            toRole = "PublishTypeSetting",
            fromRole = "ContactDevice",
            relationship = "CoreModel.FK_ContactDevice_PublishTypeSetting")
    com.cyveria.odata.pojos.coremodel.types.PublishTypeSetting getPublishTypeSetting();

    void setPublishTypeSetting(final com.cyveria.odata.pojos.coremodel.types.PublishTypeSetting entity);
}
