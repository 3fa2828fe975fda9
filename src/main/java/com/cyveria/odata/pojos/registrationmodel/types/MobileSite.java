/*
 * Declares the MobileSite entity of the RegistrationModel namespace. It has a Guid key, a required
 * site id string and name, the Guid of its tenant, two required Boolean flags, optional Created
 * and Updated timestamps and an 8-byte concurrency RowVersion. It navigates in two directions: to
 * a single MobileTenant and to many RegistrationUser entities. As in the other entity interfaces,
 * the getters hold the EDM annotations and the setters mirror them by property name.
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

@EntityType(name = "MobileSite", hasStream = false, isAbstract = false, openType = false, baseType = "")
@Namespace("RegistrationModel")
public interface MobileSite extends Serializable {
    @Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    @Key
    java.util.UUID getId();

    /**
     * MobileSiteId is a required string of at most 50 Unicode characters, separate from the Guid
     * key; MobileSiteName below allows 100.
     */
    @Property(name = "MobileSiteId", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 50, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getMobileSiteId();

    @Property(name = "MobileSiteName", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 100, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getMobileSiteName();

    /**
     * Required Guid stored on the site itself; the MobileTenant navigation property below, on
     * relationship FK_MobileSite_MobileTenant, returns the tenant as an entity instead.
     */
    @Property(name = "MobileTenantId", type = "Edm.Guid", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    java.util.UUID getMobileTenantId();

    /**
     * Both Boolean flags are declared nullable=false, yet the boxed Boolean return type can still
     * hold null, and unboxing such a value to boolean throws NullPointerException.
     */
    @Property(name = "DisplayFromField", type = "Edm.Boolean", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Boolean getDisplayFromField();

    @Property(name = "ClientInitiatedMessaging", type = "Edm.Boolean", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Boolean getClientInitiatedMessaging();

    /**
     * Unlike MobileCustomer, Created and Updated are nullable here, so both getters may return
     * null; precision 3 keeps milliseconds, as in 10:15:30.250.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = true, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getCreated();

    @Property(name = "Updated", type = "Edm.DateTime", nullable = true, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getUpdated();

    /**
     * Fixed concurrency mode marks RowVersion as the token compared on update; it is required and
     * exactly 8 bytes.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, defaultValue = "", maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.Fixed, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    byte[] getRowVersion();

    /**
     * Returns a single MobileTenant rather than a collection, so each site points to one tenant.
     */
    @NavigationProperty(name = "MobileTenant", relationship = "RegistrationModel.FK_MobileSite_MobileTenant", fromRole = "MobileSite", toRole = "MobileTenant")
    MobileTenant getMobileTenant();

    /**
     * Collection-valued: one site relates to many RegistrationUser entities through
     * FK_RegistrationUser_MobileSite.
     */
    @NavigationProperty(name = "RegistrationUsers", relationship = "RegistrationModel.FK_RegistrationUser_MobileSite", fromRole = "MobileSite", toRole = "RegistrationUser")
    RegistrationUserCollection getRegistrationUsers();

    void setId(java.util.UUID v);
    void setMobileSiteId(String v);
    void setMobileSiteName(String v);
    /**
     * Setting the tenant Guid and setting the MobileTenant entity are separate calls, and nothing
     * in this interface ties the two together.
     */
    void setMobileTenantId(java.util.UUID v);
    void setDisplayFromField(Boolean v);
    void setClientInitiatedMessaging(Boolean v);
    void setCreated(ODataTimestamp v);
    void setUpdated(ODataTimestamp v);
    void setRowVersion(byte[] v);
    void setMobileTenant(MobileTenant v);
    void setRegistrationUsers(RegistrationUserCollection v);
}
