/*
 * Checked exception thrown when a contact update affects no rows; its message embeds the contact.
 */
package com.cyveria.MEClient.domain.common.exceptions;

import com.cyveria.MEClient.domain.common.entities.Contact;

public class ContactNotFoundException extends Exception {

    public ContactNotFoundException(Contact contact) {
        super("Contact not found: " + contact);
    }
}
