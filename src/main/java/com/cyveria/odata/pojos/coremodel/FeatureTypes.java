package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.FeatureType;
import com.cyveria.odata.pojos.coremodel.types.FeatureTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "FeatureTypes" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "FeatureTypes"
)
public abstract interface FeatureTypes
  extends AbstractEntitySet<FeatureType, UUID, FeatureTypeCollection>
{
  public abstract FeatureType newFeatureType();
  
  public abstract FeatureTypeCollection newFeatureTypeCollection();
}
