package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * Maps to CoreModel.EntityPermission, keyed by an Int32 Id. Code (up to 50 characters,
 * non-Unicode) and Name (up to 80, Unicode) are required. Description (up to 500, Unicode) is the
 * only nullable scalar. Because Code and Name differ in length and Unicode setting, a value valid
 * for one is not automatically valid for the other. ApplicationPermissions and Roles are
 * collection-valued navigations over CoreModel.ApplicationPermissionEntityPermission and
 * CoreModel.RoleEntityPermission. The relationship, fromRole and toRole strings must match the
 * metadata exactly or the navigation cannot be resolved. Every property uses ConcurrencyMode.None
 * and no RowVersion is declared. Unlike Event or FeatureType, no property here feeds a concurrency
 * token.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "EntityPermission", openType = false)
@Namespace("CoreModel")
public interface EntityPermission extends Serializable {

    /**
     * <p>getApplicationPermissions.</p>
     *
     * @return a {@link ApplicationPermissionCollection} object.
     */
    @NavigationProperty(fromRole = "EntityPermission", name = "ApplicationPermissions", relationship = "CoreModel.ApplicationPermissionEntityPermission", toRole = "ApplicationPermission")
    ApplicationPermissionCollection getApplicationPermissions();

    /**
     * <p>Getter for the property <code>code</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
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
     * @return a {@link Integer} object.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId();

    /**
     * <p>Getter for the property <code>name</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();

    /**
     * <p>Getter for the property <code>roles</code>.</p>
     *
     * @return a {@link RoleCollection} object.
     */
    @NavigationProperty(fromRole = "EntityPermission", name = "Roles", relationship = "CoreModel.RoleEntityPermission", toRole = "Role")
    RoleCollection getRoles();

    /**
     * <p>Setter for the property <code>applicationPermissions</code>.</p>
     *
     * @param applicationPermissions a {@link ApplicationPermissionCollection} object.
     */
    void setApplicationPermissions(ApplicationPermissionCollection applicationPermissions);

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
     * @param id a {@link Integer} object.
     */
    void setId(Integer id);

    /**
     * <p>Setter for the property <code>name</code>.</p>
     *
     * @param name a {@link String} object.
     */
    void setName(String name);

    /**
     * <p>Setter for the property <code>roles</code>.</p>
     *
     * @param roles a {@link RoleCollection} object.
     */
    void setRoles(RoleCollection roles);
}
