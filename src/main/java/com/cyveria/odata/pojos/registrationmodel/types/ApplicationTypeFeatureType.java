/*
 * Describes the ApplicationTypeFeatureType entity, which ties one ApplicationType to one
 * FeatureType and can sit in a parent/child tree of its own kind. Each of those ties appears
 * twice: once as a navigation property returning the related entity, and once as a scalar id
 * property. ApplicationTypeId is Int32, while FeatureTypeId and ParentApplicationTypeFeatureTypeId
 * are Guids. Further navigation properties reach mobile tenants and registrations through typed
 * collections, and RowVersion takes part in concurrency checks.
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
import java.util.UUID;

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ApplicationTypeFeatureType", openType = false)
@Namespace("RegistrationModel")
public interface ApplicationTypeFeatureType extends Serializable {
    /**
     * Shares the relationship name FK_ApplicationTypeFeatureType_ApplicationType with
     * ApplicationType.getApplicationTypeFeatureTypes, making this the single-entity end of that
     * association.
     */
    @NavigationProperty(fromRole = "ApplicationTypeFeatureType", name = "ApplicationType", relationship = "RegistrationModel.FK_ApplicationTypeFeatureType_ApplicationType", toRole = "ApplicationType")
    ApplicationType getApplicationType(); 

    void setApplicationType(ApplicationType value);

    /**
     * Required Int32 scalar matching ApplicationType's Int32 key, so every row names an
     * application type alongside the navigation property above.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ApplicationTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getApplicationTypeId(); 

    void setApplicationTypeId(Integer value);

    /**
     * Children and the parent (further below) both use the self-referencing relationship
     * FK_ApplicationTypeFeatureType_ParentApplicationTypeFeatureType. They declare opposite
     * fromRole and toRole values, so the two properties are the two ends of one association.
     */
    @NavigationProperty(fromRole = "ApplicationTypeFeatureType", name = "ChildApplicationTypeFeatureTypes", relationship = "RegistrationModel.FK_ApplicationTypeFeatureType_ParentApplicationTypeFeatureType", toRole = "ParentApplicationTypeFeatureType")
    ApplicationTypeFeatureTypeCollection getChildApplicationTypeFeatureTypes(); 

    void setChildApplicationTypeFeatureTypes(ApplicationTypeFeatureTypeCollection value);

    /**
     * FeatureType is linked through FK_ApplicationTypeFeatureType_FeatureType, and FeatureTypeId
     * below is the required Guid scalar kept next to it.
     */
    @NavigationProperty(fromRole = "ApplicationTypeFeatureType", name = "FeatureType", relationship = "RegistrationModel.FK_ApplicationTypeFeatureType_FeatureType", toRole = "FeatureType")
    FeatureType getFeatureType(); 

    void setFeatureType(FeatureType value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "FeatureTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getFeatureTypeId(); 

    void setFeatureTypeId(UUID value);

    /**
     * The Guid Id is the only key of this entity, separate from the two required reference ids it
     * carries.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId(); 

    void setId(UUID value);

    /**
     * MobileTenants and Registrations (below) use relationships named MobileTenantFeature and
     * RegistrationFeature rather than FK_ names, and both return collections.
     */
    @NavigationProperty(fromRole = "ApplicationTypeFeatureType", name = "MobileTenants", relationship = "RegistrationModel.MobileTenantFeature", toRole = "MobileTenant")
    MobileTenantCollection getMobileTenants(); 

    void setMobileTenants(MobileTenantCollection value);

    @NavigationProperty(fromRole = "ParentApplicationTypeFeatureType", name = "ParentApplicationTypeFeatureType", relationship = "RegistrationModel.FK_ApplicationTypeFeatureType_ParentApplicationTypeFeatureType", toRole = "ApplicationTypeFeatureType")
    ApplicationTypeFeatureType getParentApplicationTypeFeatureType(); 

    void setParentApplicationTypeFeatureType(ApplicationTypeFeatureType value);

    /**
     * Unlike the other id properties here, this one is nullable; a row with null here has no
     * parent id and so is a root of the parent/child tree.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ParentApplicationTypeFeatureTypeId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getParentApplicationTypeFeatureTypeId(); 

    void setParentApplicationTypeFeatureTypeId(UUID value);

    @NavigationProperty(fromRole = "ApplicationTypeFeatureType", name = "Registrations", relationship = "RegistrationModel.RegistrationFeature", toRole = "Registration")
    RegistrationCollection getRegistrations(); 

    void setRegistrations(RegistrationCollection value);

    /**
     * RowVersion is a required 8-byte fixed-length binary with ConcurrencyMode.Fixed, used by
     * OData for optimistic concurrency checks.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion(); 

    void setRowVersion(byte[] value);
}
