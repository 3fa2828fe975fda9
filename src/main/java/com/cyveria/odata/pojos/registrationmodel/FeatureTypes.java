/*
 * Maps the "FeatureTypes" entity set to typed access, with FeatureType entities keyed by UUID and
 * gathered in FeatureTypeCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.FeatureType;
import com.cyveria.odata.pojos.registrationmodel.types.FeatureTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "FeatureTypes")
public interface FeatureTypes extends AbstractEntitySet<FeatureType, UUID, FeatureTypeCollection> {

    /**
     * Creates a new FeatureType instance for this set.
     */
    FeatureType newFeatureType();

    FeatureTypeCollection newFeatureTypeCollection();

}
