package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.RecurExceptionParameter;
import com.cyveria.odata.pojos.coremodel.types.RecurExceptionParameterCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "RecurExceptionParameters" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "RecurExceptionParameters"
)
public abstract interface RecurExceptionParameters
  extends AbstractEntitySet<RecurExceptionParameter, UUID, RecurExceptionParameterCollection>
{
  public abstract RecurExceptionParameter newRecurExceptionParameter();
  
  public abstract RecurExceptionParameterCollection newRecurExceptionParameterCollection();
}
