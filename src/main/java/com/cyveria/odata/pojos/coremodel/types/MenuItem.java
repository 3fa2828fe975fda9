/*
 * Describes the CoreModel MenuItem entity for the OData client proxy layer. The annotations on
 * each getter carry the EDM metadata the proxy uses to map properties to Java values: type,
 * nullability, length and concurrency mode. Items form a tree through a self-referencing
 * relationship, in which the nullable ParentMenuItemId scalar is paired with the Parent and
 * Children navigation properties. Each item refers to one MenuItemType through a required Int32
 * id, and optionally to a NavigationAction through a nullable Guid. Each value has a getter and
 * setter pair, and RowVersion acts as the concurrency token.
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
import java.util.UUID;

/**
 * Declared as a concrete, non-open entity with no base type and no media stream, so only the
 * properties listed here are mapped.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MenuItem", openType = false)
@Namespace("CoreModel")
public interface MenuItem extends Serializable {

    /**
     * The sole key is a non-nullable Edm.Guid exposed as UUID; maxLenght here is
     * Integer.MAX_VALUE, which sets no practical length limit.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    void setId(UUID id);

    /**
     * Name is limited to 50 characters, is non-null and is declared unicode, unlike the HTML
     * string properties below, which are declared non-unicode.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();

    void setName(String name);

    /**
     * Nullable reference to another MenuItem, where null marks a top-level item; it describes the
     * same link as the Parent navigation property.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ParentMenuItemId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getParentMenuItemId();

    void setParentMenuItemId(UUID parentMenuItemId);

    /**
     * Parent and Children share relationship FK_MenuItem_ParentMenuItem with swapped roles: Parent
     * goes from MenuItem1 to MenuItem and Children from MenuItem to MenuItem1. So one item's
     * Parent is the item whose Children include it.
     */
    @NavigationProperty(name = "Parent", relationship = "CoreModel.FK_MenuItem_ParentMenuItem", fromRole = "MenuItem1", toRole = "MenuItem")
    MenuItem getParent();

    void setParent(MenuItem parent);

    /**
     * Typed as MenuItemCollection rather than a plain list, because this is the many side of the
     * self relationship.
     */
    @NavigationProperty(name = "Children", relationship = "CoreModel.FK_MenuItem_ParentMenuItem", fromRole = "MenuItem", toRole = "MenuItem1")
    MenuItemCollection getChildren();

    void setChildren(MenuItemCollection children);

    /**
     * Required Edm.Int32 that matches the Int32 key of MenuItemType; unlike the parent link it is
     * non-nullable, so every item must carry a type id.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MenuItemTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getMenuItemTypeId();

    void setMenuItemTypeId(Integer menuItemTypeId);

    /**
     * Navigation side of FK_MenuItem_MenuItemType; MenuItemType.getMenuItems walks the same
     * relationship in the other direction.
     */
    @NavigationProperty(name = "MenuItemType", relationship = "CoreModel.FK_MenuItem_MenuItemType", fromRole = "MenuItem", toRole = "MenuItemType")
    MenuItemType getMenuItemType();

    void setMenuItemType(MenuItemType menuItemType);

    /**
     * Optional Guid link that pairs with the NavigationAction navigation property below through
     * FK_MenuItem_NavigationAction; null means no action is linked.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "NavigationActionId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getNavigationActionId();

    void setNavigationActionId(UUID navigationActionId);

    @NavigationProperty(name = "NavigationAction", relationship = "CoreModel.FK_MenuItem_NavigationAction", fromRole = "MenuItem", toRole = "NavigationAction")
    NavigationAction getNavigationAction();

    void setNavigationAction(NavigationAction navigationAction);

    /**
     * HTMLClass, HTMLAttributes and HTMLId are all nullable and non-unicode, with length limits of
     * 200, 300 and 50 characters respectively.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 200, name = "HTMLClass", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getHTMLClass();

    void setHTMLClass(String HTMLClass);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 300, name = "HTMLAttributes", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getHTMLAttributes();

    void setHTMLAttributes(String HTMLAttributes);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "HTMLId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getHTMLId();

    void setHTMLId(String HTMLId);

    /**
     * Declared nullable, unlike Visible below, so code that reads it must handle a null Integer
     * before unboxing.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Position", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getPosition();

    void setPosition(Integer position);

    /**
     * Non-nullable in the metadata but exposed as a Boolean wrapper, so the Java type itself does
     * not rule out null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Visible", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Boolean", unicode = false)
    Boolean getVisible();

    void setVisible(Boolean visible);

    /**
     * The only property here with ConcurrencyMode.Fixed, which in OData marks it as a concurrency
     * token. It is a fixed-length 8-byte binary value that is checked on updates to detect changes
     * made since the entity was read.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);
}
