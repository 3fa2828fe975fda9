/*
 * Exposes the Applications entity set, keyed by UUID, with the inherited set operations and
 * factories for a new Application or ApplicationCollection.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Application;
import com.cyveria.odata.pojos.coremodel.types.ApplicationCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "Applications"
)
public abstract interface Applications
  extends AbstractEntitySet<Application, UUID, ApplicationCollection>
{
  /**
   * Starts a new Application instead of loading an existing one.
   */
  public abstract Application newApplication();
  
  public abstract ApplicationCollection newApplicationCollection();
}
