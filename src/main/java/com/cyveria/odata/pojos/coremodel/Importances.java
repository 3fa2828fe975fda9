package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Importance;
import com.cyveria.odata.pojos.coremodel.types.ImportanceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "Importances" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "Importances"
)
public abstract interface Importances
  extends AbstractEntitySet<Importance, Integer, ImportanceCollection>
{
  public abstract Importance newImportance();
  
  public abstract ImportanceCollection newImportanceCollection();
}
