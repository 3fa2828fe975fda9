package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Schedule;
import com.cyveria.odata.pojos.coremodel.types.ScheduleCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Schedules" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Schedules"
)
public abstract interface Schedules
  extends AbstractEntitySet<Schedule, UUID, ScheduleCollection>
{
  public abstract Schedule newSchedule();
  
  public abstract ScheduleCollection newScheduleCollection();
}
