package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.NavigationAction;
import com.cyveria.odata.pojos.coremodel.types.NavigationActionCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "NavigationActions" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "NavigationActions"
)
public abstract interface NavigationActions
  extends AbstractEntitySet<NavigationAction, UUID, NavigationActionCollection>
{
  public abstract NavigationAction newNavigationAction();
  
  public abstract NavigationActionCollection newNavigationActionCollection();
}
