package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Resource;
import com.cyveria.odata.pojos.coremodel.types.ResourceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Resources" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Resources"
)
public abstract interface Resources
  extends AbstractEntitySet<Resource, UUID, ResourceCollection>
{
  public abstract Resource newResource();
  
  public abstract ResourceCollection newResourceCollection();
}
