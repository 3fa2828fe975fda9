/*
 * Writes an AmcUser's contact data onto a core Contact. It uses the Contact passed in, else the
 * existing contact with the same id, else a new contact given that id. It copies the user id,
 * names and profile picture asset id, sets the status id only when a status is present, and
 * returns the contact. A private helper saves each AmcContactDevice through
 * InsertOrModifyContactDevice into the contact's device collection, creating that collection if
 * absent. amcUser and its contact must be non-null.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContactDevice;
import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.odata.pojos.coremodel.ContactDevices;
import com.cyveria.odata.pojos.coremodel.Contacts;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactDevice;
import com.cyveria.odata.pojos.coremodel.types.ContactDeviceCollection;

import java.util.Collection;

class InsertOrModifyContact extends RegistrationInstruction<Contact> {
    private AmcUser amcUser;
    /**
     * May be null at construction; doExecute then resolves it and keeps it, so later calls and the
     * device helper work on the same object.
     */
    private Contact dbContact;

    public InsertOrModifyContact(AmcUser amcUser, Contact dbContact) {
        this.amcUser = amcUser;
        this.dbContact = dbContact;
    }

    @Override
    public Contact doExecute() {
        if (dbContact == null) {
            Contacts contacts = getCore().getContacts();
            if (contacts.exists(amcUser.getContact().getId())) {
                dbContact = contacts.get(amcUser.getContact().getId());
            } else {
                dbContact = contacts.newContact();
                dbContact.setId(amcUser.getContact().getId());
            }
        }

        dbContact.setUserId(amcUser.getId());
        dbContact.setFirstName(amcUser.getContact().getFirstName());
        dbContact.setLastName(amcUser.getContact().getLastName());
        dbContact.setProfilePictureAssetId(amcUser.getContact()
                .getProfilePictureAssetId());
        // A null status leaves the stored status id as it was instead of clearing it.
        if (amcUser.getContact().getStatus() != null) {
            dbContact.setContactStatusId(amcUser.getContact().getStatus()
                    .getId());
        }

        return dbContact;
    }

    private void setContactDevices() {

        Collection<AmcContactDevice> amcContactDevices = amcUser.getContact()
                .getContactDevices();
        // A null or empty device list changes nothing.
        if (amcContactDevices != null && amcContactDevices.size() > 0) {
            ContactDevices devices = getCore().getContactDevices();
            ContactDeviceCollection contactDeviceCollection = getOrCreateContactDeviceCollection(devices);
            for (AmcContactDevice amcDevice : amcContactDevices) {
                // Each device is tied to this contact's id before it is saved.
                amcDevice.setContactId(amcUser.getContact().getId());
                InsertOrModifyContactDevice instruction = new InsertOrModifyContactDevice(
                        amcDevice);
                instruction.setCore(getCore());
                // Passing the collection lets the nested instruction derive each device's order
                // from its current size; with two devices present, the next gets order 3.
                instruction
                        .setContactDeviceCollection(contactDeviceCollection);
                instruction.setContactDevices(devices);
                instruction.setOperation(getOperation());
                ContactDevice contactDevice = instruction.doExecute();
                // Adding only when absent keeps an existing device from appearing twice, while
                // each new one grows the collection and so the next order.
                if (!contactDeviceCollection.contains(contactDevice)) {
                    contactDeviceCollection.add(contactDevice);
                }
            }
        }
    }

    private ContactDeviceCollection getOrCreateContactDeviceCollection(
            ContactDevices contactDevices) {
        ContactDeviceCollection contactDeviceCollection = dbContact
                .getContactDevices();
        // Reads dbContact directly, so doExecute must have resolved it first.
        if (contactDeviceCollection == null) {
            contactDeviceCollection = contactDevices
                    .newContactDeviceCollection();
            dbContact.setContactDevices(contactDeviceCollection);
        }
        return contactDeviceCollection;
    }
}
