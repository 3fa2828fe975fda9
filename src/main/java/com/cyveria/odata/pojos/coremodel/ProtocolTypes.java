package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ProtocolType;
import com.cyveria.odata.pojos.coremodel.types.ProtocolTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "ProtocolTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "ProtocolTypes"
)
public abstract interface ProtocolTypes
  extends AbstractEntitySet<ProtocolType, Integer, ProtocolTypeCollection>
{
  public abstract ProtocolType newProtocolType();
  
  public abstract ProtocolTypeCollection newProtocolTypeCollection();
}
