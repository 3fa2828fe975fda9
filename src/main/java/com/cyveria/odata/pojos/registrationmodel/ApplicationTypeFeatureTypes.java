/*
 * Maps the "ApplicationTypeFeatureTypes" entity set to typed access: ApplicationTypeFeatureType
 * entities keyed by UUID and grouped in ApplicationTypeFeatureTypeCollection, with a factory for
 * each.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.ApplicationTypeFeatureType;
import com.cyveria.odata.pojos.registrationmodel.types.ApplicationTypeFeatureTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "ApplicationTypeFeatureTypes")
public interface ApplicationTypeFeatureTypes extends AbstractEntitySet<ApplicationTypeFeatureType, UUID, ApplicationTypeFeatureTypeCollection> {

    /**
     * Creates a new ApplicationTypeFeatureType instance for this set.
     */
    ApplicationTypeFeatureType newApplicationTypeFeatureType();

    /**
     * Creates a new collection of this set's collection type.
     */
    ApplicationTypeFeatureTypeCollection newApplicationTypeFeatureTypeCollection();

}
