/*
 * Typed collection of RecurExceptionParameter entities, returned by
 * RecurException.getRecurExceptionParameters.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface RecurExceptionParameterCollection extends AbstractEntityCollection<RecurExceptionParameter> {
}
