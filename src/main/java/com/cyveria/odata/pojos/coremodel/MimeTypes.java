package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MimeType;
import com.cyveria.odata.pojos.coremodel.types.MimeTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "MimeTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "MimeTypes"
)
public abstract interface MimeTypes
  extends AbstractEntitySet<MimeType, Integer, MimeTypeCollection>
{
  public abstract MimeType newMimeType();
  
  public abstract MimeTypeCollection newMimeTypeCollection();
}
