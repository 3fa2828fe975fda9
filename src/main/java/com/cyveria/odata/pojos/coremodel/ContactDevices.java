/*
 * Exposes the ContactDevices entity set, keyed by UUID. Set operations are inherited, and new
 * ContactDevice objects and collections come from the factories.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactDevice;
import com.cyveria.odata.pojos.coremodel.types.ContactDeviceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactDevices"
)
public abstract interface ContactDevices
  extends AbstractEntitySet<ContactDevice, UUID, ContactDeviceCollection>
{
  /**
   * Returns a new ContactDevice bound to this set.
   */
  public abstract ContactDevice newContactDevice();
  
  public abstract ContactDeviceCollection newContactDeviceCollection();
}
