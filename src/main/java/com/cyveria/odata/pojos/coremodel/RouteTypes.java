package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.RouteType;
import com.cyveria.odata.pojos.coremodel.types.RouteTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "RouteTypes" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "RouteTypes"
)
public abstract interface RouteTypes
  extends AbstractEntitySet<RouteType, UUID, RouteTypeCollection>
{
  public abstract RouteType newRouteType();
  
  public abstract RouteTypeCollection newRouteTypeCollection();
}
