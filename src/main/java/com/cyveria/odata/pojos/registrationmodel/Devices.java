/*
 * Maps the "Devices" entity set to typed access, with Device entities keyed by UUID and gathered
 * in DeviceCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.Device;
import com.cyveria.odata.pojos.registrationmodel.types.DeviceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "Devices")
public interface Devices extends AbstractEntitySet<Device, UUID, DeviceCollection> {

    /**
     * Creates a new Device instance for this set.
     */
    Device newDevice();

    DeviceCollection newDeviceCollection();

}
