package com.cyveria.odata.pojos.coremodel.types;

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
 * Maps to CoreModel.FeatureType, keyed by a client-settable Guid Id. Code is required, non-Unicode
 * and at most 90 characters. Name is required, Unicode and at most 100. Description is Unicode, at
 * most 500, and the only nullable scalar. RowVersion is an 8-byte fixed-length binary with
 * ConcurrencyMode.Fixed, so it is the concurrency token. Keep the value from the last read and
 * send it back, because a stale one fails the server's check. ApplicationFeatureTypes and
 * NavigationActions are collection navigations over
 * CoreModel.FK_ApplicationFeatureType_FeatureType and CoreModel.FK_NavigationAction_FeatureType.
 * This type holds no key of the related entities. The name, relationship, fromRole and toRole
 * strings must match the service metadata exactly.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "FeatureType", openType = false)
@Namespace("CoreModel")
public interface FeatureType extends Serializable {

    /**
     * <p>getApplicationFeatureTypes.</p>
     *
     * @return a {@link ApplicationFeatureTypeCollection} object.
     */
    @NavigationProperty(fromRole = "FeatureType", name = "ApplicationFeatureTypes", relationship = "CoreModel.FK_ApplicationFeatureType_FeatureType", toRole = "ApplicationFeatureType")
    ApplicationFeatureTypeCollection getApplicationFeatureTypes();

    /**
     * <p>Getter for the property <code>code</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 90, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode();

    /**
     * <p>Getter for the property <code>description</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 500, name = "Description", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getDescription();

    /**
     * <p>Getter for the property <code>id</code>.</p>
     *
     * @return a {@link UUID} object.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    /**
     * <p>Getter for the property <code>name</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();

    /**
     * <p>getNavigationActions.</p>
     *
     * @return a {@link NavigationActionCollection} object.
     */
    @NavigationProperty(fromRole = "FeatureType", name = "NavigationActions", relationship = "CoreModel.FK_NavigationAction_FeatureType", toRole = "NavigationAction")
    NavigationActionCollection getNavigationActions();

    /**
     * <p>Getter for the property <code>rowVersion</code>.</p>
     *
     * @return an array of {@link byte} objects.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    /**
     * <p>setApplicationFeatureTypes.</p>
     *
     * @param applicationFeatureTypes a {@link ApplicationFeatureTypeCollection} object.
     */
    void setApplicationFeatureTypes(ApplicationFeatureTypeCollection applicationFeatureTypes);

    /**
     * <p>Setter for the property <code>code</code>.</p>
     *
     * @param code a {@link String} object.
     */
    void setCode(String code);

    /**
     * <p>Setter for the property <code>description</code>.</p>
     *
     * @param description a {@link String} object.
     */
    void setDescription(String description);

    /**
     * <p>Setter for the property <code>id</code>.</p>
     *
     * @param id a {@link UUID} object.
     */
    void setId(UUID id);

    /**
     * <p>Setter for the property <code>name</code>.</p>
     *
     * @param name a {@link String} object.
     */
    void setName(String name);

    /**
     * <p>setNavigationActions.</p>
     *
     * @param navigationActions a {@link NavigationActionCollection} object.
     */
    void setNavigationActions(NavigationActionCollection navigationActions);

    /**
     * <p>Setter for the property <code>rowVersion</code>.</p>
     *
     * @param rowVersion an array of {@link byte} objects.
     */
    void setRowVersion(byte[] rowVersion);
}
