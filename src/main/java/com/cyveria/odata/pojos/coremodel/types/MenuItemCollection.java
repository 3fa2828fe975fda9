/*
 * Typed collection of MenuItem entities, returned by MenuItem.getChildren and
 * MenuItemType.getMenuItems.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MenuItemCollection extends AbstractEntityCollection<MenuItem> {
}
