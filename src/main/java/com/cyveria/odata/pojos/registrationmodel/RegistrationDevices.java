/*
 * Maps the "RegistrationDevices" entity set to typed access, with RegistrationDevice entities
 * keyed by UUID and gathered in RegistrationDeviceCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.RegistrationDevice;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationDeviceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "RegistrationDevices")
public interface RegistrationDevices extends AbstractEntitySet<RegistrationDevice,
        UUID, RegistrationDeviceCollection> {

    /**
     * Creates a new RegistrationDevice instance for this set.
     */
    RegistrationDevice newRegistrationDevice();

    /**
     * Creates a new collection of this set's collection type.
     */
    RegistrationDeviceCollection newRegistrationDeviceCollection();

}
