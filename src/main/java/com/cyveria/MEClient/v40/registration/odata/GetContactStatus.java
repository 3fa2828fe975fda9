/*
 * Resolves one contact's current status against the registration's status table. It first fills
 * that table through GetAllContactStatusesInstruction if it is empty. It then reads the contact's
 * ContactStatus, from a Contact supplied by the caller or by looking up the AmcContact's id in the
 * core contacts. The matching table entry, or else the table's default, is set on the AmcContact,
 * and the method returns whatever status the AmcContact then holds. amcContact must be set on both
 * paths, since it receives the result.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.odata.pojos.coremodel.Contacts;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactStatus;

public class GetContactStatus extends RegistrationInstruction<AmcContactStatus> {
    private AmcContact amcContact;
    /**
     * Overrides the base class contact accessors; when set, the status is read from this object
     * and the core contacts are not queried.
     */
    private Contact contact;

    @Override
    public AmcContactStatus doExecute() {

        // The table must be filled before the lookup below, or every status id would miss it and
        // fall to the default.
        if (getRegistration().getAllStatuses().isEmpty()) {
            obtainAllStatuses();
        }

        Contact contact = null;
        ContactStatus dbStatus;
        if (this.contact != null) {
            contact = this.contact;
            if (contact.getContactStatusId() != null) {
                // Any failure while loading the status counts as having no status, which leads to
                // the default.
                try {
                    dbStatus = contact.getContactStatus();
                } catch (Exception e) {
                    dbStatus = null;
                }
            } else {
                dbStatus = null;
            }
        } else {
            // Without a supplied Contact, the AmcContact's id must exist among the core contacts;
            // otherwise no status is read.
            Contacts contacts = getCore().getContacts();
            if (contacts.exists(amcContact.getId())) {
                contact = contacts.get(amcContact.getId());
                try {
                    if (contact.getContactStatusId() != null) {
                        dbStatus = contact.getContactStatus();
                    } else {
                        dbStatus = null;
                    }
                } catch (Exception e) {
                    dbStatus = null;
                }
            } else {
                dbStatus = null;
            }
        }

        if (dbStatus != null) {

            AmcContactStatus amcStatus = getRegistration().getAllStatuses()
                    .get(dbStatus.getId());
            // A status id the table lacks falls back to the default, which may itself be null.
            if (amcStatus == null) {
                amcStatus = getRegistration().getAllStatuses()
                        .getDefaultContactStatus();
            }
            amcContact.setStatus(amcStatus);

        } else {
            AmcContactStatus amcStatus = getRegistration().getAllStatuses()
                    .getDefaultContactStatus();
            // If there is no default, the AmcContact keeps the status it already had, and that is
            // what gets returned.
            if (amcStatus != null) {
                amcContact.setStatus(amcStatus);
            }
        }
        return amcContact.getStatus();
    }

    private void obtainAllStatuses() {
        GetAllContactStatusesInstruction instruction = new GetAllContactStatusesInstruction();
        instruction.setCore(getCore());
        instruction.setRegistration(getRegistration());
        instruction.setFactory(getFactory());
        instruction.setOperation(getOperation());
        // Passing amcContact builds the table for this contact rather than for the registered
        // user's contact.
        instruction.setAmcContact(amcContact);
        instruction.doExecute();
    }

    public AmcContact getAmcContact() {
        return amcContact;
    }

    public void setAmcContact(AmcContact amcContact) {
        this.amcContact = amcContact;
    }

    @Override
    public Contact getContact() {
        return contact;
    }

    @Override
    public void setContact(Contact contact) {
        this.contact = contact;
    }

}
