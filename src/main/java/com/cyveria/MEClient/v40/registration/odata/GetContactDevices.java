/*
 * Converts a contact's devices into AmcContactDevice objects, copying id, name and enabled flag.
 * Each nested AmcDevice is built by a GetDevice instruction that shares this core and operation.
 * With no contact, or an empty device collection, it returns an empty list rather than null.
 * Entries follow the iteration order of the contact's collection.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContactDevice;
import com.cyveria.MEClient.v40.registration.AmcDevice;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactDevice;
import com.cyveria.odata.pojos.coremodel.types.ContactDeviceCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class GetContactDevices extends
        RegistrationInstruction<Collection<AmcContactDevice>> {
    @Override
    public Collection<AmcContactDevice> doExecute() {
        ArrayList<AmcContactDevice> amcContactDevices = new ArrayList<AmcContactDevice>();
        // Inherited accessor; the caller must call setContact before doExecute, as GetContact's
        // helper does.
        Contact contact = getContact();
        if (contact != null) {
            ContactDeviceCollection contactDevices = contact
                    .getContactDevices();
            if (contactDevices.size() > 0) {

                Iterator<ContactDevice> contactDevicesIterator = contactDevices.iterator();
                while (contactDevicesIterator.hasNext()) {
                    ContactDevice device = contactDevicesIterator.next();
                    AmcContactDevice amcContactDevice = new AmcContactDevice();
                    amcContactDevice.setId(device.getId());
                    amcContactDevice.setName(device.getName());
                    amcContactDevice.setEnabled(device.getEnabled());
                    // This is null when GetDevice finds no Device for the entry, and the null is
                    // stored as is.
                    AmcDevice amcDevice = getAmcDevice(device);
                    amcContactDevice.setDevice(amcDevice);
                    amcContactDevices.add(amcContactDevice);
                }
            }
        }
        return amcContactDevices;
    }

    @Override
    public void postExecute() {

    }

    /**
     * A fresh GetDevice is built on each call, so a contact with three devices runs three device
     * lookups.
     */
    private AmcDevice getAmcDevice(ContactDevice contactDevice) {
        GetDevice instruction = new GetDevice(contactDevice);
        instruction.setCore(getCore());
        instruction.setOperation(getOperation());
        AmcDevice device = instruction.doExecute();
        return device;
    }
}
