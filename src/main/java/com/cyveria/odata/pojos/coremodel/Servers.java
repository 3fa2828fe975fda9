package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Server;
import com.cyveria.odata.pojos.coremodel.types.ServerCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Servers" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Servers"
)
public abstract interface Servers
  extends AbstractEntitySet<Server, UUID, ServerCollection>
{
  public abstract Server newServer();
  
  public abstract ServerCollection newServerCollection();
}
