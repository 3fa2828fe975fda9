package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.PublishType;
import com.cyveria.odata.pojos.coremodel.types.PublishTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "PublishTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "PublishTypes"
)
public abstract interface PublishTypes
  extends AbstractEntitySet<PublishType, Integer, PublishTypeCollection>
{
  public abstract PublishType newPublishType();
  
  public abstract PublishTypeCollection newPublishTypeCollection();
}
