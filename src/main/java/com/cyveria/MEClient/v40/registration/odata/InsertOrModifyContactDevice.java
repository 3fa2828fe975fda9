/*
 * Writes one AmcContactDevice onto a core ContactDevice, found by id or newly created with that
 * id. It sets the enabled flag and an order one past the size of the collection it was given. It
 * makes sure the device has a label and a publish type setting, fetching them with
 * ObtainDeviceLabel and ObtainPublishTypeSetting when they are not loaded. The nested AmcDevice is
 * saved through InsertOrModifyDevice. The caller may supply the ContactDevices set and the
 * collection; without a collection the order is 1.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContactDevice;
import com.cyveria.MEClient.v40.registration.AmcDevice;
import com.cyveria.odata.pojos.coremodel.ContactDevices;
import com.cyveria.odata.pojos.coremodel.types.ContactDevice;
import com.cyveria.odata.pojos.coremodel.types.ContactDeviceCollection;
import com.cyveria.odata.pojos.coremodel.types.Device;
import com.cyveria.odata.pojos.coremodel.types.DeviceLabel;
import com.cyveria.odata.pojos.coremodel.types.PublishTypeSetting;

class InsertOrModifyContactDevice extends
        RegistrationInstruction<ContactDevice> {
    /**
     * Resolved on the first doExecute and kept, so a second call works on the same object.
     */
    private ContactDevice contactDevice;
    private AmcContactDevice amcContactDevice;
    private ContactDevices contactDevices;
    private ContactDeviceCollection contactDeviceCollection;

    public InsertOrModifyContactDevice(AmcContactDevice amcContactDevice) {
        this.amcContactDevice = amcContactDevice;
    }

    public ContactDevices getContactDevices() {
        return contactDevices;
    }

    public void setContactDevices(ContactDevices contactDevices) {
        this.contactDevices = contactDevices;
    }

    @Override
    public ContactDevice doExecute() {
        // Falls back to the core's ContactDevices when the caller set none.
        if (contactDevices == null) {
            contactDevices = getCore().getContactDevices();
        }
        if (contactDevice == null) {
            if (contactDevices.exists(amcContactDevice.getId())) {
                contactDevice = contactDevices.get(amcContactDevice.getId());
            } else {
                contactDevice = contactDevices.newContactDevice();
                contactDevice.setId(amcContactDevice.getId());

            }
        }

        short order = 1;
        if (contactDeviceCollection != null) {
            // A collection of 2 gives order 3, and a size of 32767 would wrap to -32768 in the
            // short cast. A device already in the collection also gets size + 1, which places it
            // after the others.
            order = (short) (contactDeviceCollection.size() + 1);
        }

        contactDevice.setEnabled(amcContactDevice.isEnabled());
        contactDevice.setOrder(order);

        // These steps read ids from contactDevice, so they must come after it is resolved above.
        setDeviceLabel();
        setPublisherTypeSetting();
        insertOrModifyContactDeviceDevice(contactDevice,
                amcContactDevice.getDevice());

        return contactDevice;
    }

    private void setDeviceLabel() {
        // When no label is loaded, one is fetched by the stored label id, and the id is then
        // rewritten from the label so the two agree.
        DeviceLabel label = contactDevice.getDeviceLabel();
        if (label == null) {
            ObtainDeviceLabel instruction = new ObtainDeviceLabel();
            instruction.setCore(getCore());
            instruction.setLabelId(contactDevice.getDeviceLabelId());
            instruction.setOperation(getOperation());

            label = instruction.execute();
        }
        // A null result leaves both the label and its id unchanged.
        if (label != null) {
            contactDevice.setDeviceLabel(label);
            contactDevice.setDeviceLabelId(label.getId());
        }
    }

    private void setPublisherTypeSetting() {
        // Same pattern as the label: fetch by the stored id if not loaded, then set both the
        // object and its id.
        PublishTypeSetting setting = contactDevice.getPublishTypeSetting();
        if (setting == null) {
            ObtainPublishTypeSetting instruction = new ObtainPublishTypeSetting();
            instruction.setCore(getCore());
            instruction.setPublishTypeSettingId(contactDevice
                    .getPublishTypeSettingId());
            instruction.setOperation(getOperation());

            setting = instruction.execute();
        }
        if (setting != null) {
            contactDevice.setPublishTypeSetting(setting);
            contactDevice.setPublishTypeSettingId(setting.getId());
        }
    }

    private void insertOrModifyContactDeviceDevice(ContactDevice contactDevice,
            AmcDevice device) {
        // A null AmcDevice leaves the linked Device untouched.
        if (device != null) {
            Device oldDevice = contactDevice.getDevice();
            InsertOrModifyDevice insertOrModifyDevice = new InsertOrModifyDevice(
                    device, oldDevice);
            insertOrModifyDevice.setCore(getCore());
            insertOrModifyDevice.setOperation(getOperation());
            Device newDevice = insertOrModifyDevice.doExecute();
            // Reference comparison; the link is reset only when InsertOrModifyDevice returns a
            // different object from the one already linked.
            if (oldDevice != newDevice) {
                contactDevice.setDevice(newDevice);
            }
        }
    }

    /**
     * Optional; when unset, doExecute uses order 1.
     */
    public void setContactDeviceCollection(
            ContactDeviceCollection contactDeviceCollection) {
        this.contactDeviceCollection = contactDeviceCollection;
    }
}
