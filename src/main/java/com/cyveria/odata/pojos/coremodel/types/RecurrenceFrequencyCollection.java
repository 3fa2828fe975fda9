/*
 * Typed collection of RecurrenceFrequency entities that adds no members to
 * AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface RecurrenceFrequencyCollection extends AbstractEntityCollection<RecurrenceFrequency> {

}
