package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Language;
import com.cyveria.odata.pojos.coremodel.types.LanguageCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "Languages" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "Languages"
)
public abstract interface Languages
  extends AbstractEntitySet<Language, Integer, LanguageCollection>
{
  public abstract Language newLanguage();
  
  public abstract LanguageCollection newLanguageCollection();
}
