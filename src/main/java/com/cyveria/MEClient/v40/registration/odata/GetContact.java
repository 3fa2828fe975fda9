/*
 * Maps the current user's core Contact to an AmcContact with id, first and last name, and profile
 * picture asset id. Only when the registration's features enable MC_EDIT_STATUS does it resolve
 * the status, through a nested GetContactStatus that shares this instruction's registration, core
 * and operation. It returns null when the user has no ContactId or the contact comes back null. A
 * helper also runs GetContactDevices for a contact.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcContactDevice;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.MEClient.v40.registration.AmcFeatureType;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.User;

import java.util.Collection;

class GetContact extends RegistrationInstruction<AmcContact> {
    @Override
    public AmcContact doExecute() {

        User user = getUser();
        Contact contact = null;
        // The contact is navigated only when the user holds a ContactId; otherwise the result is
        // null.
        if (user.getContactId() != null) {
            contact = user.getContact();
        }
        if (contact != null) {
            AmcContact amcContact = new AmcContact();
            amcContact.setId(contact.getId());
            amcContact.setFirstName(contact.getFirstName());
            amcContact.setLastName(contact.getLastName());
            amcContact.setProfilePictureAssetId(contact
                    .getProfilePictureAssetId());
            if (getRegistration().getFeatures().isFeatureEnabled(
                    AmcFeatureType.MC_EDIT_STATUS)) {
                amcContact.setStatus(obtainContactStatus(amcContact, contact));
            }
            return amcContact;
        }
        return null;
    }

    private AmcContactStatus obtainContactStatus(AmcContact amcContact,
            Contact contact) {
        // The nested instruction gets both the AmcContact and the loaded core Contact. It reads
        // the status from that Contact instead of looking it up by id, and it sets the status on
        // amcContact itself.
        GetContactStatus instruction = new GetContactStatus();
        instruction.setRegistration(getRegistration());
        instruction.setCore(getCore());
        instruction.setContact(contact);
        instruction.setAmcContact(amcContact);
        instruction.setOperation(getOperation());
        AmcContactStatus amcContactStatus = instruction.doExecute();
        return amcContactStatus;
    }

    private Collection<AmcContactDevice> obtainContactDevices(Contact contact) {
        // Only contact, core and operation are passed; no registration is set on this nested
        // instruction.
        GetContactDevices instruction = new GetContactDevices();
        instruction.setContact(contact);
        instruction.setCore(getCore());
        instruction.setOperation(getOperation());
        Collection<AmcContactDevice> amcContactDeviceColleciton = instruction
                .doExecute();
        return amcContactDeviceColleciton;
    }

    @Override
    public void postExecute() {

    }
}
