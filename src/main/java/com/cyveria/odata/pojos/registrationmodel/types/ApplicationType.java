/*
 * Describes the ApplicationType entity of RegistrationModel for the ODataJClient proxy layer: an
 * Int32 key, a short code and name, and a concurrency row version. Two navigation properties lead
 * to its feature-type links and to its mobile tenant applications. The first of these is the other
 * end of ApplicationTypeFeatureType.getApplicationType.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ApplicationType", openType = false)
@Namespace("RegistrationModel")
public interface ApplicationType extends Serializable {
    /**
     * Uses FK_ApplicationTypeFeatureType_ApplicationType from the ApplicationType role.
     * ApplicationTypeFeatureType declares the same relationship and an Int32 ApplicationTypeId of
     * the same type as this Id.
     */
    @NavigationProperty(fromRole = "ApplicationType", name = "ApplicationTypeFeatureTypes", relationship = "RegistrationModel.FK_ApplicationTypeFeatureType_ApplicationType", toRole = "ApplicationTypeFeatureType")
    ApplicationTypeFeatureTypeCollection getApplicationTypeFeatureTypes(); 

    void setApplicationTypeFeatureTypes(ApplicationTypeFeatureTypeCollection value);

    /**
     * Code is a required non-Unicode string of at most 80 characters, while Name below is a
     * required Unicode string of at most 50.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode(); 

    void setCode(String value);

    /**
     * Unlike the Guid keys of Account and Device, this key is an Edm.Int32, so the
     * ApplicationTypeId reference in ApplicationTypeFeatureType is an Integer as well.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId(); 

    void setId(Integer value);

    /**
     * Mobile tenant applications are reached through FK_MobileTenantApplication_ApplicationType
     * and returned as a typed collection.
     */
    @NavigationProperty(fromRole = "ApplicationType", name = "MobileTenantApplications", relationship = "RegistrationModel.FK_MobileTenantApplication_ApplicationType", toRole = "MobileTenantApplication")
    MobileTenantApplicationCollection getMobileTenantApplications(); 

    void setMobileTenantApplications(MobileTenantApplicationCollection value);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName(); 

    void setName(String value);

    /**
     * RowVersion is a required 8-byte fixed-length binary with ConcurrencyMode.Fixed, so OData
     * includes it in optimistic concurrency checks.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion(); 

    void setRowVersion(byte[] value);
}
