package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * It is ApplicationFeatureType Collection.
 */
public interface ApplicationFeatureTypeCollection extends AbstractEntityCollection<ApplicationFeatureType> {
}
