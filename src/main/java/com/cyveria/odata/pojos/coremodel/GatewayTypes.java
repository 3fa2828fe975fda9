package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.GatewayType;
import com.cyveria.odata.pojos.coremodel.types.GatewayTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "GatewayTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "GatewayTypes"
)
public abstract interface GatewayTypes
  extends AbstractEntitySet<GatewayType, Integer, GatewayTypeCollection>
{
  public abstract GatewayType newGatewayType();
  
  public abstract GatewayTypeCollection newGatewayTypeCollection();
}
