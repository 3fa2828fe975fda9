/*
 * Binds the ApplicationParameters entity set by its service name. It uses UUID keys for the
 * inherited operations and declares factories for new parameters and parameter collections.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ApplicationParameter;
import com.cyveria.odata.pojos.coremodel.types.ApplicationParameterCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ApplicationParameters"
)
public abstract interface ApplicationParameters
  extends AbstractEntitySet<ApplicationParameter, UUID, ApplicationParameterCollection>
{
  /**
   * Creates a new ApplicationParameter on the client rather than fetching one by key.
   */
  public abstract ApplicationParameter newApplicationParameter();
  
  public abstract ApplicationParameterCollection newApplicationParameterCollection();
}
