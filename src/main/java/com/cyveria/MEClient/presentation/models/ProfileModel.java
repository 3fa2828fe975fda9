/*
 * Holds the contact shown on the profile screen together with its picture asset. Replacing the
 * contact stores a new Contact that carries the previous contact's id, so the identity stays fixed
 * across updates.
 */
package com.cyveria.MEClient.presentation.models;

import com.cyveria.MEClient.presentation.entities.Contact;
import com.cyveria.MEClient.presentation.entities.PresenterAsset;

public class ProfileModel extends PresentationModel {
    private PresenterAsset presenterAsset;
    private Contact contact;

    public ProfileModel(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * Requires a non-null current contact, because its id is read; the new Contact takes its
     * fields from the argument but not the argument's id.
     */
    public void setContact(Contact contact) {
        Contact newContact = new Contact(contact);
        newContact.setId(this.contact.getId()); // keep original id
        this.contact = newContact;
    }

    public PresenterAsset getPresenterAsset() {
        return presenterAsset;
    }

    public void setPresenterAsset(PresenterAsset presenterAsset) {
        this.presenterAsset = presenterAsset;
    }
}
