/*
 * Typed collection of ScheduleType entities for the OData proxy layer.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ScheduleTypeCollection
    extends AbstractEntityCollection<ScheduleType> {
}
