/*
 * Describes the RegistrationModel MobileTenantApplication entity for the odatajclient proxy layer,
 * using the same annotation pattern as MobileTenant. Each instance is keyed by a Guid and ties one
 * MobileTenant to one ApplicationType. It does this through both scalar foreign-key values and
 * navigation properties, and carries an 8-byte RowVersion concurrency token.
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
import java.util.UUID;

/**
 * This type has no base type, is not abstract, is not open and has no media stream, so only the
 * members below make up the entity.
 */
@Namespace("RegistrationModel")
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MobileTenantApplication", openType = false)
public interface MobileTenantApplication extends Serializable {
    /**
     * Id is the sole key, a required Guid mapped to UUID.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    void setId(UUID id);

    /**
     * MobileTenantId is a required Guid; getMobileTenant below reaches the same tenant through the
     * relationship that MobileTenant.getMobileTenantApplications also uses.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MobileTenantId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getMobileTenantId();

    void setMobileTenantId(UUID mobileTenantId);

    /**
     * ApplicationTypeId is declared non-nullable but is typed as Integer, so the Java type itself
     * does not prevent a null value.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ApplicationTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getApplicationTypeId();

    void setApplicationTypeId(Integer applicationTypeId);

    /**
     * Created and Updated are non-nullable here, while the same-named properties on MobileTenant
     * are nullable. Both keep millisecond precision (precision 3).
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    void setCreated(ODataTimestamp created);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    void setUpdated(ODataTimestamp updated);

    /**
     * RowVersion uses ConcurrencyMode.Fixed and a fixed 8-byte length, matching the token on
     * MobileTenant.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);

    /**
     * ApplicationType is single-valued and reached through
     * FK_MobileTenantApplication_ApplicationType.
     */
    @NavigationProperty(fromRole = "MobileTenantApplication", name = "ApplicationType", relationship = "RegistrationModel.FK_MobileTenantApplication_ApplicationType", toRole = "ApplicationType")
    ApplicationType getApplicationType();

    void setApplicationType(ApplicationType applicationType);

    /**
     * Each application points back to exactly one MobileTenant through this navigation property.
     */
    @NavigationProperty(fromRole = "MobileTenantApplication", name = "MobileTenant", relationship = "RegistrationModel.FK_MobileTenantApplication_RegTenant", toRole = "MobileTenant")
    MobileTenant getMobileTenant();

    void setMobileTenant(MobileTenant mobileTenant);
}
