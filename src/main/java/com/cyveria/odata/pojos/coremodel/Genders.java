package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Gender;
import com.cyveria.odata.pojos.coremodel.types.GenderCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "Genders" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "Genders"
)
public abstract interface Genders
  extends AbstractEntitySet<Gender, Integer, GenderCollection>
{
  public abstract Gender newGender();
  
  public abstract GenderCollection newGenderCollection();
}
