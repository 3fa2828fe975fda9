package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ScheduleType;
import com.cyveria.odata.pojos.coremodel.types.ScheduleTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "ScheduleTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "ScheduleTypes"
)
public abstract interface ScheduleTypes
  extends AbstractEntitySet<ScheduleType, Integer, ScheduleTypeCollection>
{
  public abstract ScheduleType newScheduleType();
  
  public abstract ScheduleTypeCollection newScheduleTypeCollection();
}
