/*
 * Typed client view of the ApplicationFeatureTypes entity set. Lookups use UUID keys, and the two
 * factories build new ApplicationFeatureType objects and ApplicationFeatureTypeCollection
 * instances on the client.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ApplicationFeatureType;
import com.cyveria.odata.pojos.coremodel.types.ApplicationFeatureTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ApplicationFeatureTypes"
)
public abstract interface ApplicationFeatureTypes
  extends AbstractEntitySet<ApplicationFeatureType, UUID, ApplicationFeatureTypeCollection>
{
  /**
   * Returns a new instance bound to this set instead of an existing entity.
   */
  public abstract ApplicationFeatureType newApplicationFeatureType();
  
  public abstract ApplicationFeatureTypeCollection newApplicationFeatureTypeCollection();
}
