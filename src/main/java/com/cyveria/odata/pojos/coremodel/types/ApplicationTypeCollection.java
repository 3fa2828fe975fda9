package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * It is ApplicationType Collection.
 */
public interface ApplicationTypeCollection extends AbstractEntityCollection<ApplicationType> {
}
