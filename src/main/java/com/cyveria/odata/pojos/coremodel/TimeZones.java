package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.TimeZone;
import com.cyveria.odata.pojos.coremodel.types.TimeZoneCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "TimeZones" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "TimeZones"
)
public abstract interface TimeZones
  extends AbstractEntitySet<TimeZone, Integer, TimeZoneCollection>
{
  public abstract TimeZone newTimeZone();
  
  public abstract TimeZoneCollection newTimeZoneCollection();
}
