/*
 * Typed collection of MenuItemType entities, built on the proxy library's
 * AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MenuItemTypeCollection extends AbstractEntityCollection<MenuItemType> {
}
