/*
 * Declares the MobileCustomer entity: a Guid key, a required display Name, a separate
 * MobileCustomerId string, required Created and Updated timestamps and an 8-byte concurrency
 * RowVersion. Getters carry the EDM annotations that describe each property, and setters mirror
 * them by name. The MobileTenants navigation leads from one customer to many tenants.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.engine.data.ODataTimestamp;
import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

@EntityType(name = "MobileCustomer", hasStream = false, isAbstract = false, openType = false, baseType = "")
@Namespace("RegistrationModel")
public interface MobileCustomer extends Serializable {
    @Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    @Key
    java.util.UUID getId();

    @Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 100, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    /**
     * MobileCustomerId is a string distinct from the Guid key Id; it is required and capped at 50
     * Unicode characters, half the 100 allowed for Name.
     */
    @Property(name = "MobileCustomerId", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 50, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getMobileCustomerId();

    /**
     * Edm.DateTime with precision 3 keeps fractional seconds to three digits, as in 10:15:30.250.
     * It is nullable=false here, whereas MobileSite declares its timestamps nullable.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getCreated();

    /**
     * Updated is declared with the same type, precision and required status as Created.
     */
    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getUpdated();

    /**
     * Fixed concurrency mode marks RowVersion as the token checked on update; fixedLenght true
     * with maxLenght 8 makes it exactly 8 bytes.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, defaultValue = "", maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.Fixed, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    byte[] getRowVersion();

    /**
     * Collection-valued, so one customer relates to many tenants via
     * FK_MobileTenant_MobileCustomer.
     */
    @NavigationProperty(name = "MobileTenants", relationship = "RegistrationModel.FK_MobileTenant_MobileCustomer", fromRole = "MobileCustomer", toRole = "MobileTenant")
    MobileTenantCollection getMobileTenants();

    void setId(java.util.UUID v);
    void setName(String v);
    void setMobileCustomerId(String v);
    /**
     * ODataTimestamp is the library's date-time type, used here for both Created and Updated.
     */
    void setCreated(ODataTimestamp v);
    void setUpdated(ODataTimestamp v);
    void setRowVersion(byte[] v);
    void setMobileTenants(MobileTenantCollection v);
}
