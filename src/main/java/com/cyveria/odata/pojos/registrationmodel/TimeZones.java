/*
 * Maps the "TimeZones" entity set to typed access, with TimeZone entities gathered in
 * TimeZoneCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.TimeZone;
import com.cyveria.odata.pojos.registrationmodel.types.TimeZoneCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Keys are Integer here rather than UUID.
 */
@EntitySet(name = "TimeZones")
public interface TimeZones extends AbstractEntitySet<TimeZone, Integer, TimeZoneCollection> {

    /**
     * Creates a new TimeZone instance for this set.
     */
    TimeZone newTimeZone();

    TimeZoneCollection newTimeZoneCollection();

}
