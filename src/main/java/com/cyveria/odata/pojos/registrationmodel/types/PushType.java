/*
 * Describes the RegistrationModel PushType entity for the odatajclient proxy layer. It is keyed by
 * an Int32 rather than a Guid and has three required strings plus a navigation property to its
 * Devices. Unlike MobileTenant, it has no RowVersion and no property with ConcurrencyMode.Fixed.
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
 * PushType has no base type, no dynamic properties and no media stream.
 */
@Namespace("RegistrationModel")
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "PushType", openType = false)
public interface PushType extends Serializable {
    /**
     * The key is a required Edm.Int32 mapped to Integer.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId();

    void setId(Integer id);

    /**
     * Name is required, at most 50 characters, and declared unicode false.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getName();

    void setName(String name);

    /**
     * Code is required, at most 80 characters, and also declared unicode false.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode();

    void setCode(String code);

    /**
     * Gateway is the only string in this type declared Unicode, and it allows up to 256
     * characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 256, name = "Gateway", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getGateway();

    void setGateway(String gateway);

    /**
     * Devices follows FK_Device_PushType and returns every related Device as one DeviceCollection.
     */
    @NavigationProperty(fromRole = "PushType", name = "Devices", relationship = "RegistrationModel.FK_Device_PushType", toRole = "Device")
    DeviceCollection getDevices();

    void setDevices(DeviceCollection devices);
}
