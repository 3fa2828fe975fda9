package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethodCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "DeviceContactMethods" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "DeviceContactMethods"
)
public abstract interface DeviceContactMethods
  extends AbstractEntitySet<DeviceContactMethod, UUID, DeviceContactMethodCollection>
{
  public abstract DeviceContactMethod newDeviceContactMethod();
  
  public abstract DeviceContactMethodCollection newDeviceContactMethodCollection();
}
