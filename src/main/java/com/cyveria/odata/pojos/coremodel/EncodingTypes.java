package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.EncodingType;
import com.cyveria.odata.pojos.coremodel.types.EncodingTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "EncodingTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "EncodingTypes"
)
public abstract interface EncodingTypes
  extends AbstractEntitySet<EncodingType, Integer, EncodingTypeCollection>
{
  public abstract EncodingType newEncodingType();
  
  public abstract EncodingTypeCollection newEncodingTypeCollection();
}
