/*
 * Declares the Language entity of the RegistrationModel namespace. It is keyed by a 32-bit integer
 * rather than a Guid, has a required Unicode Code and Name, and navigates to the MobileTenant
 * entities that refer to it. Unlike the Guid-keyed entities beside it, it declares no RowVersion,
 * so none of its properties is marked for concurrency checks.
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

@EntityType(name = "Language", hasStream = false, isAbstract = false, openType = false, baseType = "")
@Namespace("RegistrationModel")
public interface Language extends Serializable {
    /**
     * Edm.Int32 maps to a boxed Integer, so the key ranges from −2147483648 to 2147483647; the
     * boxed type can still represent null even though the property is declared nullable=false.
     */
    @Property(name = "Id", type = "Edm.Int32", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    @Key
    Integer getId();

    /**
     * Code allows at most 11 Unicode characters and must be present.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 11, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getCode();

    @Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 50, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    /**
     * One language relates to many mobile tenants through the FK_MobileTenant_Language
     * relationship.
     */
    @NavigationProperty(name = "MobileTenants", relationship = "RegistrationModel.FK_MobileTenant_Language", fromRole = "Language", toRole = "MobileTenant")
    MobileTenantCollection getMobileTenants();

    void setId(Integer v);
    void setCode(String v);
    void setName(String v);
    void setMobileTenants(MobileTenantCollection v);
}
