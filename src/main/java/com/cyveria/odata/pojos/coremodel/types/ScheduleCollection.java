/*
 * Typed collection of Schedule entities, returned by ScheduleType.getSchedules.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ScheduleCollection
    extends AbstractEntityCollection<Schedule> {
}
