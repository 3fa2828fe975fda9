/*
 * Typed collection of FeatureType entities, built on the library's entity collection.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface FeatureTypeCollection extends AbstractEntityCollection<FeatureType> {
}
