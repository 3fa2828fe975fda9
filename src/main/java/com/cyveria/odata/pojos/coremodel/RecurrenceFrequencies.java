package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.RecurrenceFrequency;
import com.cyveria.odata.pojos.coremodel.types.RecurrenceFrequencyCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "RecurrenceFrequencies" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "RecurrenceFrequencies"
)
public abstract interface RecurrenceFrequencies
  extends AbstractEntitySet<RecurrenceFrequency, Integer, RecurrenceFrequencyCollection>
{
  public abstract RecurrenceFrequency newRecurrenceFrequency();
  
  public abstract RecurrenceFrequencyCollection newRecurrenceFrequencyCollection();
}
