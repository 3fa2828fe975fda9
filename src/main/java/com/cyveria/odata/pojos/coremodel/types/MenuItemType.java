/*
 * Describes the CoreModel MenuItemType entity for the OData proxy layer. It is keyed by a required
 * Int32 and has a unicode Name of up to 50 characters and a non-unicode Code of up to 80. Its
 * MenuItems navigation property is the collection side of FK_MenuItem_MenuItemType, the reverse of
 * MenuItem's MenuItemType link. RowVersion serves as its concurrency token, as it does on
 * MenuItem.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MenuItemType", openType = false)
@Namespace("CoreModel")
public interface MenuItemType extends Serializable {

    /**
     * Int32 key; MenuItem.getMenuItemTypeId holds this same value to refer to a type.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId();

    void setId(Integer id);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();

    void setName(String name);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode();

    void setCode(String code);

    /**
     * Collection side of FK_MenuItem_MenuItemType, listing the MenuItem entities that point at
     * this type; its roles are the reverse of those on MenuItem.getMenuItemType.
     */
    @NavigationProperty(name = "MenuItems", relationship = "CoreModel.FK_MenuItem_MenuItemType", fromRole = "MenuItemType", toRole = "MenuItem")
    MenuItemCollection getMenuItems();

    void setMenuItems(MenuItemCollection menuItems);

    /**
     * Marked ConcurrencyMode.Fixed as an 8-byte fixed-length binary concurrency token, the same
     * shape as MenuItem's RowVersion.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);
}
