package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Recurrence;
import com.cyveria.odata.pojos.coremodel.types.RecurrenceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Recurrences" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Recurrences"
)
public abstract interface Recurrences
  extends AbstractEntitySet<Recurrence, UUID, RecurrenceCollection>
{
  public abstract Recurrence newRecurrence();
  
  public abstract RecurrenceCollection newRecurrenceCollection();
}
