/*
 * Declares the CoreModel Gateway entity as annotated getters paired with setters, for the OData
 * client proxy API. Each property getter carries its mapping: Edm type, nullability, length,
 * precision and concurrency mode. Each navigation getter names an association and the roles at its
 * two ends. A gateway points to one GatewayType through a required Int32 and to one Site through a
 * nullable Guid. It also reaches collections of contact methods and contact-method settings.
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

@EntityType(name = "Gateway", openType = false, baseType = "", hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface Gateway extends Serializable {

    /**
     * Non-null Edm.DateTime with precision 3, so fractional seconds carry three digits; returned
     * as the client's timestamp type.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 3, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    ODataTimestamp getCreated();

    /**
     * Many-valued navigation from the Gateway role over FK_DeviceContactMethod_Gateway, returned
     * as a typed collection.
     */
    @NavigationProperty(name = "DeviceContactMethods", fromRole = "Gateway", toRole = "DeviceContactMethod", relationship = "CoreModel.FK_DeviceContactMethod_Gateway")
    DeviceContactMethodCollection getDeviceContactMethods();
    
    @NavigationProperty(name = "DeviceTypeContactMethodSettings", fromRole = "Gateway", toRole = "DeviceTypeContactMethodSetting", relationship = "CoreModel.GatewayDeviceTypeContactMethod")
    DeviceTypeContactMethodSettingCollection getDeviceTypeContactMethodSettings();

    /**
     * Single-valued navigation over FK_Gateway_GatewayType. GatewayType.getGateways declares the
     * same association with the roles swapped, so both describe one link.
     */
    @NavigationProperty(name = "GatewayType", fromRole = "Gateway", toRole = "GatewayType", relationship = "CoreModel.FK_Gateway_GatewayType")
    GatewayType getGatewayType();

    /**
     * Non-null Int32, the same Edm type as GatewayType's key at the other end of
     * FK_Gateway_GatewayType.
     */
    @Property(name = "GatewayTypeId", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    Integer getGatewayTypeId();

    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    UUID getId();

    @Property(name = "Name", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 128, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getName();

    /**
     * Concurrency mode Fixed marks this 8-byte fixed-length binary as a concurrency token. Under
     * the OData standard, such a value takes part in the entity's optimistic-concurrency check on
     * update.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, concurrencyMode = ConcurrencyMode.Fixed, 
    defaultValue = "", precision = 0, maxLenght = 8, fixedLenght = true, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    byte[] getRowVersion();

    /**
     * Single-valued navigation over FK_Gateway_Site. Unlike GatewayTypeId, its companion SiteId is
     * declared nullable.
     */
    @NavigationProperty(name = "Site", fromRole = "Gateway", toRole = "Site", relationship = "CoreModel.FK_Gateway_Site")
    Site getSite();

    /**
     * The only nullable property of Gateway, a Guid like the model's Guid keys.
     */
    @Property(name = "SiteId", type = "Edm.Guid", nullable = true, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    UUID getSiteId();

    /**
     * Mapped exactly like Created: non-null Edm.DateTime, precision 3.
     */
    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 3, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    ODataTimestamp getUpdated();

    /**
     * Each setter matches one getter and takes the getter's Java type; the metadata annotations
     * sit only on the getters.
     */
    void setCreated(final ODataTimestamp newCreated);

    void setDeviceContactMethods(final DeviceContactMethodCollection newDeviceContactMethods);
    
    void setDeviceTypeContactMethodSettings(final DeviceTypeContactMethodSettingCollection newDeviceTypeContactMethodSettings);

    void setGatewayType(final GatewayType newGatewayType);

    void setGatewayTypeId(final Integer newGatewayTypeId);

    void setId(final UUID newId);

    void setName(final String newName);

    void setRowVersion(final byte[] newRowVersion);

    void setSite(final Site newSite);

    void setSiteId(final UUID newSiteId);

    void setUpdated(final ODataTimestamp newUpdated);
}
