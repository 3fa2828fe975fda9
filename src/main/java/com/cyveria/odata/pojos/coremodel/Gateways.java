package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Gateway;
import com.cyveria.odata.pojos.coremodel.types.GatewayCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Gateways" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Gateways"
)
public abstract interface Gateways
  extends AbstractEntitySet<Gateway, UUID, GatewayCollection>
{
  public abstract Gateway newGateway();
  
  public abstract GatewayCollection newGatewayCollection();
}
