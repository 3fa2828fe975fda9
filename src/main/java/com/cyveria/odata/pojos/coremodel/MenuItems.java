package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MenuItem;
import com.cyveria.odata.pojos.coremodel.types.MenuItemCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MenuItems" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MenuItems"
)
public abstract interface MenuItems
  extends AbstractEntitySet<MenuItem, UUID, MenuItemCollection>
{
  public abstract MenuItem newMenuItem();
  
  public abstract MenuItemCollection newMenuItemCollection();
}
