/*
 * Describes the CoreModel DeviceContactMethod entity as an OData proxy interface. Each getter
 * carries the EDM metadata of one property or navigation link, and its paired setter writes the
 * same value. The entity is keyed by a Guid Id and links one Device to one ContactMethod, with
 * optional links to a Gateway and a DeviceRegistrationStatus. Each of these links appears both as
 * a navigation getter and as a scalar foreign-key id getter for the same association. RowVersion
 * is the only property in Fixed concurrency mode, so it is this entity's concurrency token, and
 * ContactRouteStep entities refer back here through ContactRouteSteps.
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
 * A concrete, non-open type with no base type and no media stream, so only the members declared
 * below belong to it. Name and namespace together give CoreModel.DeviceContactMethod, matching the
 * CoreModel prefix on every relationship below.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "DeviceContactMethod", openType = false)
@Namespace("CoreModel")
public interface DeviceContactMethod extends Serializable {

    /**
     * Optional Unicode string of at most 255 characters; null is allowed.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 255, name = "AddressOverride", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getAddressOverride();

    public void setAddressOverride(String addressOverride);

    /**
     * Nullable Unicode string capped at 20 characters, far below AddressOverride's 255, so values
     * must fit the narrower limit.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 20, name = "ClientVersion", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getClientVersion();

    public void setClientVersion(String clientVersion);

    /**
     * Single-valued link to ContactMethod through FK_DeviceContactMethod_ContactMethod.
     * ContactMethodId holds the same association as a plain key value, so check that the two agree
     * when either one is changed.
     */
    @NavigationProperty(fromRole = "DeviceContactMethod", name = "ContactMethod", relationship = "CoreModel.FK_DeviceContactMethod_ContactMethod", toRole = "ContactMethod")
    public ContactMethod getContactMethod();

    public void setContactMethod(ContactMethod contactMethod);

    /**
     * A required Int32 foreign key. Its maxLenght of 2147483647 is Integer.MAX_VALUE, so it sets
     * no real limit, as on every non-string property here. The boxed Integer can still hold null
     * in Java, so nullable=false is a metadata rule, not a Java-level guarantee.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "ContactMethodId", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Int32",
            unicode = false)
    public Integer getContactMethodId();

    public void setContactMethodId(Integer contactMethodId);

    /**
     * Many-valued link returned as a typed collection rather than a single entity. It holds the
     * ContactRouteStep entities whose FK_ContactRouteStep_DeviceContactMethod relationship points
     * at this contact method.
     */
    @NavigationProperty(fromRole = "DeviceContactMethod", name = "ContactRouteSteps", relationship = "CoreModel.FK_ContactRouteStep_DeviceContactMethod", toRole = "ContactRouteStep")
    public ContactRouteStepCollection getContactRouteSteps();

    public void setContactRouteSteps(ContactRouteStepCollection contactRouteSteps);

    /**
     * Required DateTime with precision 3, meaning three fractional-second digits (millisecond
     * resolution), carried as an ODataTimestamp.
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
     * Link to the owning Device; DeviceId below is its non-nullable Guid key, so every contact
     * method names a device.
     */
    @NavigationProperty(fromRole = "DeviceContactMethod", name = "Device", relationship = "CoreModel.FK_DeviceContactMethod_Device", toRole = "Device")
    public Device getDevice();

    public void setDevice(Device device);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "DeviceId", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Guid",
            unicode = false)
    public UUID getDeviceId();

    public void setDeviceId(UUID deviceId);

    /**
     * Optional link to a registration status. The toRole string DeviceRegistrationStatu must stay
     * identical to the fromRole of the DeviceContactMethods navigation in
     * DeviceRegistrationStatus, which uses the same relationship name, so that both ends describe
     * one association.
     */
    @NavigationProperty(fromRole = "DeviceContactMethod", name = "DeviceRegistrationStatus", relationship = "CoreModel.FK_DeviceContactMethod_DeviceRegistrationStatus", toRole = "DeviceRegistrationStatu")
    public DeviceRegistrationStatus getDeviceRegistrationStatus();

    public void setDeviceRegistrationStatus(DeviceRegistrationStatus deviceRegistrationStatus);

    /**
     * Nullable Int32, so a contact method may have no registration status. It is Int32 rather than
     * Guid because DeviceRegistrationStatus is keyed by an Int32 Id, unlike Device and Gateway.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "DeviceRegistrationStatusId", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.Int32",
            unicode = false)
    public Integer getDeviceRegistrationStatusId();

    public void setDeviceRegistrationStatusId(Integer deviceRegistrationStatusId);

    /**
     * A required Boolean; as a boxed type it can still be null in Java even though the metadata
     * marks it non-nullable.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "Enabled", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Boolean",
            unicode = false)
    public Boolean getEnabled();

    public void setEnabled(Boolean enabled);

    /**
     * Optional gateway link; GatewayId below is nullable, unlike DeviceId, so a contact method
     * need not have a gateway.
     */
    @NavigationProperty(fromRole = "DeviceContactMethod", name = "Gateway", relationship = "CoreModel.FK_DeviceContactMethod_Gateway", toRole = "Gateway")
    public Gateway getGateway();

    public void setGateway(Gateway gateway);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "GatewayId", nullable = true, precision = 0, scale = 0, srid = "",
            type = "Edm.Guid",
            unicode = false)
    public UUID getGatewayId();

    public void setGatewayId(UUID gatewayId);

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
     * Fixed concurrency mode makes this the entity's only OData concurrency token (ETag), so a
     * stale value lets a conflicting update be detected. Setting fixedLenght to true with
     * maxLenght 8 means the binary is exactly 8 bytes.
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
     * Required DateTime at millisecond precision, like Created; both are non-nullable on this
     * entity.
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

}
