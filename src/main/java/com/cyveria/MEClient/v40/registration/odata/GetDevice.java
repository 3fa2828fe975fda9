/*
 * Turns the Device behind one ContactDevice into an AmcDevice with address, enabled flag, id and
 * its contact methods. The contact methods come from a nested GetDeviceContactMethods that shares
 * this core and operation. It returns null when getDevice yields no Device for the entry.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcDevice;
import com.cyveria.MEClient.v40.registration.AmcDeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.types.ContactDevice;
import com.cyveria.odata.pojos.coremodel.types.Device;

import java.util.Collection;

class GetDevice extends RegistrationInstruction<AmcDevice> {
    private ContactDevice contactDevice;

    /**
     * The ContactDevice is fixed at construction and read on each doExecute.
     */
    public GetDevice(ContactDevice contactDevice) {
        this.contactDevice = contactDevice;
    }

    @Override
    public AmcDevice doExecute() {
        Device device = getDevice(contactDevice);
        AmcDevice amcDevice = null;
        if (device != null) {
            amcDevice = new AmcDevice();
            amcDevice.setAddress(device.getAddress());
            amcDevice.setEnabled(device.getEnabled());
            amcDevice.setId(device.getId());
            amcDevice.setDeviceContactMethods(obtainDeviceContactMethodsCollection(device));
        }
        return amcDevice;
    }

    private Collection<AmcDeviceContactMethod> obtainDeviceContactMethodsCollection(Device device) {
        // The device is non-null here, so the nested instruction's null check does not throw.
        GetDeviceContactMethods instruction = new GetDeviceContactMethods(device);
        instruction.setOperation(getOperation());
        instruction.setCore(getCore());
        Collection<AmcDeviceContactMethod> deviceContactMethods = instruction.doExecute();
        return deviceContactMethods;
    }

    @Override
    public void postExecute() {

    }
}
