/*
 * Binds the ApplicationTypes entity set, whose key is an Integer rather than a UUID, so every
 * inherited lookup on this set takes Integer values.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ApplicationType;
import com.cyveria.odata.pojos.coremodel.types.ApplicationTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

@EntitySet(
   name = "ApplicationTypes"
)
public abstract interface ApplicationTypes
  extends AbstractEntitySet<ApplicationType, Integer, ApplicationTypeCollection>
{
  /**
   * Creates a new ApplicationType on the client.
   */
  public abstract ApplicationType newApplicationType();
  
  public abstract ApplicationTypeCollection newApplicationTypeCollection();
}
