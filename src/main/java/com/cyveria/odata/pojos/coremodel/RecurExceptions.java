package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.RecurException;
import com.cyveria.odata.pojos.coremodel.types.RecurExceptionCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "RecurExceptions" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "RecurExceptions"
)
public abstract interface RecurExceptions
  extends AbstractEntitySet<RecurException, UUID, RecurExceptionCollection>
{
  public abstract RecurException newRecurException();
  
  public abstract RecurExceptionCollection newRecurExceptionCollection();
}
