/*
 * Declares the FeatureType entity in the RegistrationModel namespace: a Guid-keyed record with a
 * short non-Unicode Code, an optional Description, a required Unicode Name and an 8-byte
 * RowVersion used for optimistic concurrency. Its one navigation property leads to the
 * ApplicationTypeFeatureType entities linked to it. Each annotated getter is paired with an
 * unannotated setter for the same property name.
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

@EntityType(name = "FeatureType", hasStream = false, isAbstract = false, openType = false, baseType = "")
@Namespace("RegistrationModel")
public interface FeatureType extends Serializable {
    @Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    @Key
    java.util.UUID getId();

    /**
     * Code is required and capped at 90 characters, and it is declared non-Unicode, unlike Name
     * below, which allows 100 Unicode characters.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 90, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getCode();

    /**
     * Description is the only nullable property here, so getDescription may return null; when it
     * is set, the 500-character cap applies.
     */
    @Property(name = "Description", type = "Edm.String", nullable = true, defaultValue = "", maxLenght = 500, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getDescription();

    @Property(name = "Name", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 100, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    /**
     * Fixed concurrency mode makes RowVersion the token compared on update; it is exactly 8 bytes
     * long.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, defaultValue = "", maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.Fixed, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    byte[] getRowVersion();

    /**
     * Returns a collection, so one feature type relates to many ApplicationTypeFeatureType
     * entities through the named foreign-key relationship.
     */
    @NavigationProperty(name = "ApplicationTypeFeatureTypes", relationship = "RegistrationModel.FK_ApplicationTypeFeatureType_FeatureType", fromRole = "FeatureType", toRole = "ApplicationTypeFeatureType")
    ApplicationTypeFeatureTypeCollection getApplicationTypeFeatureTypes();

    void setId(java.util.UUID v);
    void setCode(String v);
    void setDescription(String v);
    void setName(String v);
    void setRowVersion(byte[] v);
    void setApplicationTypeFeatureTypes(ApplicationTypeFeatureTypeCollection v);
}
