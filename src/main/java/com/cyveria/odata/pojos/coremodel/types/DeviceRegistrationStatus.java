/*
 * Describes the CoreModel DeviceRegistrationStatus entity for the OData proxy layer: a status
 * keyed by an Int32 Id, with a required Code and Name. Getters carry the EDM metadata and setters
 * write the same values. DeviceContactMethods lists the contact methods that point at this status.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * A non-open type with no base type or stream; its qualified name is
 * CoreModel.DeviceRegistrationStatus.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "DeviceRegistrationStatus", openType = false)
@Namespace("CoreModel")
public interface DeviceRegistrationStatus  extends Serializable {

    /**
     * Required Unicode string of up to 32 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 32, name = "Code", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.String",
            unicode = true)
    public String getCode();

    public void setCode(String code);

    /**
     * Reverse side of FK_DeviceContactMethod_DeviceRegistrationStatus. The fromRole
     * DeviceRegistrationStatu must match the toRole of the DeviceRegistrationStatus navigation in
     * DeviceContactMethod so that both ends describe one association.
     */
    @NavigationProperty(fromRole = "DeviceRegistrationStatu", name = "DeviceContactMethods", relationship = "CoreModel.FK_DeviceContactMethod_DeviceRegistrationStatus", toRole = "DeviceContactMethod")
    public DeviceContactMethodCollection getDeviceContactMethods();

    public void setDeviceContactMethods(DeviceContactMethodCollection deviceContactMethods);

    /**
     * Int32 key, so DeviceContactMethod.DeviceRegistrationStatusId holds values of this type.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None,
            defaultValue = "",
            fcContentKind = com.msopentech.odatajclient.engine.data.metadata.EdmContentKind.text, fcKeepInContent = true,
            fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "",
            fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "",
            type = "Edm.Int32",
            unicode = false)
    public Integer getId();

    public void setId(Integer id);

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

}
