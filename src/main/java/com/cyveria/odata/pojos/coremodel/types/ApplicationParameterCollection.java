package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * It is ApplicationParameter Collection.
 */
public interface ApplicationParameterCollection extends AbstractEntityCollection<ApplicationParameter> {
}
