package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Salutation;
import com.cyveria.odata.pojos.coremodel.types.SalutationCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "Salutations" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "Salutations"
)
public abstract interface Salutations
  extends AbstractEntitySet<Salutation, Integer, SalutationCollection>
{
  public abstract Salutation newSalutation();
  
  public abstract SalutationCollection newSalutationCollection();
}
