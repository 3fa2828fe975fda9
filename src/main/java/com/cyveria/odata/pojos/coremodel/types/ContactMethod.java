/*
 * Declares the ContactMethod entity of the CoreModel namespace for the odatajclient proxy layer.
 * It holds a short Code, a Name and an integer key. Its two navigation properties are collections
 * read from the ContactMethod side of relationships owned by DeviceContactMethod and
 * DeviceTypeContactMethod, so one ContactMethod can be referenced by many of each.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ContactMethod", openType = false)
@Namespace("CoreModel")
public interface ContactMethod extends Serializable {

    /**
     * Code is non-nullable and capped at 32 Unicode characters, much shorter than the 256 allowed
     * for Name.
     */
    @Property(name = "Code",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.String",
            defaultValue = "",
            maxLenght = 32,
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
    String getCode();

    void setCode(final String value);

    /**
     * Unlike the GUID keys of the other entities here, this key is Edm.Int32 mapped to Integer. It
     * is addressed by a 32-bit number in the range -2147483648 to 2147483647.
     */
    @Key
    @Property(name = "Id",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Int32",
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
    Integer getId();

    void setId(final Integer value);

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
     * This is a collection navigation over FK_DeviceContactMethod_ContactMethod, returning every
     * DeviceContactMethod tied to this method.
     */
    @NavigationProperty(name = "DeviceContactMethods",
            toRole = "DeviceContactMethod",
            fromRole = "ContactMethod",
            relationship = "CoreModel.FK_DeviceContactMethod_ContactMethod")
    com.cyveria.odata.pojos.coremodel.types.DeviceContactMethodCollection getDeviceContactMethods();

    void setDeviceContactMethods(final com.cyveria.odata.pojos.coremodel.types.DeviceContactMethodCollection entityCollection);

    /**
     * This is a collection navigation over FK_DeviceTypeContactMethod_ContactMethod, returning the
     * related DeviceTypeContactMethod entities.
     */
    @NavigationProperty(name = "DeviceTypeContactMethods",
            toRole = "DeviceTypeContactMethod",
            fromRole = "ContactMethod",
            relationship = "CoreModel.FK_DeviceTypeContactMethod_ContactMethod")
    com.cyveria.odata.pojos.coremodel.types.DeviceTypeContactMethodCollection getDeviceTypeContactMethods();

    void setDeviceTypeContactMethods(final com.cyveria.odata.pojos.coremodel.types.DeviceTypeContactMethodCollection entityCollection);
}
