/*
 * Binds the ContactAliases entity set by its service name, with UUID keys and factories for new
 * ContactAlias objects and their collection type.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactAlias;
import com.cyveria.odata.pojos.coremodel.types.ContactAliasCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactAliases"
)
public abstract interface ContactAliases
  extends AbstractEntitySet<ContactAlias, UUID, ContactAliasCollection>
{
  /**
   * Creates a new ContactAlias on the client instead of fetching one.
   */
  public abstract ContactAlias newContactAlias();
  
  public abstract ContactAliasCollection newContactAliasCollection();
}
