/*
 * Binds the Contacts entity set with UUID keys, and adds factories for a new Contact and a new
 * ContactCollection.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "Contacts"
)
public abstract interface Contacts
  extends AbstractEntitySet<Contact, UUID, ContactCollection>
{
  /**
   * Starts a new Contact on the client.
   */
  public abstract Contact newContact();
  
  public abstract ContactCollection newContactCollection();
}
