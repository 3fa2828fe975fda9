/*
 * Exposes the ContactProfiles entity set, keyed by UUID, with factories for new ContactProfile
 * objects and collections.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactProfile;
import com.cyveria.odata.pojos.coremodel.types.ContactProfileCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactProfiles"
)
public abstract interface ContactProfiles
  extends AbstractEntitySet<ContactProfile, UUID, ContactProfileCollection>
{
  /**
   * Starts a new ContactProfile for this set rather than fetching one by key.
   */
  public abstract ContactProfile newContactProfile();
  
  public abstract ContactProfileCollection newContactProfileCollection();
}
