package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Tag;
import com.cyveria.odata.pojos.coremodel.types.TagCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "Tags" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "Tags"
)
public abstract interface Tags
  extends AbstractEntitySet<Tag, Integer, TagCollection>
{
  public abstract Tag newTag();
  
  public abstract TagCollection newTagCollection();
}
