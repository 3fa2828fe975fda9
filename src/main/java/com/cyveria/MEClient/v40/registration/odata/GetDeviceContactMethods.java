/*
 * Copies each of a Device's contact methods into an AmcDeviceContactMethod carrying the address
 * override, client version, registration status id and enabled flag. The Device is fixed at
 * construction. A null Device fails with NetworkException, while an empty method collection yields
 * an empty list. Entries follow the iteration order of the device's collection.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.exception.NetworkException;
import com.cyveria.MEClient.v40.registration.AmcDeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.types.Device;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethodCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class GetDeviceContactMethods extends
        RegistrationInstruction<Collection<AmcDeviceContactMethod>> {
    private Device device;

    public GetDeviceContactMethods(Device device) {
        this.device = device;
    }

    @Override
    public Collection<AmcDeviceContactMethod> doExecute() {
        // A missing device is reported as a network failure instead of giving an empty list.
        if (device == null) {
            throw new NetworkException("Failed to obtain Device");
        }
        Collection<AmcDeviceContactMethod> amcContactDeviceContactMethods = new ArrayList<AmcDeviceContactMethod>();
        DeviceContactMethodCollection deviceContactMethods = device
                .getDeviceContactMethods();

        // The size check only skips creating an iterator; an empty collection gives the same empty
        // list either way.
        if (deviceContactMethods.size() > 0) {
            Iterator<DeviceContactMethod> deviceContactMethodsIterator = deviceContactMethods
                    .iterator();
            while (deviceContactMethodsIterator.hasNext()) {
                DeviceContactMethod deviceContactMethod = deviceContactMethodsIterator
                        .next();
                // Only these four values are carried over; the method's own id is not copied.
                AmcDeviceContactMethod amcDeviceContactMethod = new AmcDeviceContactMethod();
                amcDeviceContactMethod.setAddressOverride(deviceContactMethod
                        .getAddressOverride());
                amcDeviceContactMethod.setClientVersion(deviceContactMethod
                        .getClientVersion());
                amcDeviceContactMethod
                        .setDeviceRegistrationStatusId(deviceContactMethod
                                .getDeviceRegistrationStatusId());
                amcDeviceContactMethod.setEnabled(deviceContactMethod
                        .getEnabled());
                amcContactDeviceContactMethods.add(amcDeviceContactMethod);
            }
        }

        return amcContactDeviceContactMethods;
    }

    @Override
    public void postExecute() {

    }
}
