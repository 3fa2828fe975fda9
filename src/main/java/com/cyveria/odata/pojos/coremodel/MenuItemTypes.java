package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MenuItemType;
import com.cyveria.odata.pojos.coremodel.types.MenuItemTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "MenuItemTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "MenuItemTypes"
)
public abstract interface MenuItemTypes
  extends AbstractEntitySet<MenuItemType, Integer, MenuItemTypeCollection>
{
  public abstract MenuItemType newMenuItemType();
  
  public abstract MenuItemTypeCollection newMenuItemTypeCollection();
}
