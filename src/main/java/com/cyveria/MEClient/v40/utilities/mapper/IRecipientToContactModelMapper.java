/*
 * Copies the fields of a recipient into ContactModel instances. It can build a fresh model,
 * convert a list while dropping null results, or refresh an existing model in place. The
 * fresh-model path sets both external contact ids from the recipient. The refresh path keeps the
 * existing ids, stamps the update time with the current clock and marks the contact as recent.
 */
package com.cyveria.MEClient.v40.utilities.mapper;

import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.models.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class IRecipientToContactModelMapper {

    /**
     * Returns null for a null recipient. Otherwise it returns a new model whose old external id
     * comes from the pager id and whose external id comes from the server contact id.
     */
    public static ContactModel convertIRecipientToContactModel(IRecipient iRecipient) {
        ContactModel contactModel = null;
        if (iRecipient != null) {
            contactModel = new ContactModel();
            contactModel.setExtOldContactId(iRecipient.getPagerId());
            contactModel.setFirstName(iRecipient.getFirstName());
            contactModel.setLastName(iRecipient.getLastName());
            contactModel.setDepartment(iRecipient.getDepartment());
            contactModel.setContactGroup(iRecipient.getGroup());
            contactModel.setPublisherId(iRecipient.getPublisherId());
            contactModel.setContactType(iRecipient.getContactType());
            contactModel.setContactRoles(iRecipient.getRoles());
            contactModel.setPictureUrl(iRecipient.getPictureUrl());
            contactModel.setIsPageable(iRecipient.isPageable());
            contactModel.setIsSecure(iRecipient.secured());
            contactModel.setExtContactId(iRecipient.getServerContactId());
        }
        return contactModel;
    }

    /**
     * The list itself must not be null, because its size is read first to presize the result. Null
     * elements give a null model and are skipped, so the result can be shorter than the input:
     * three recipients with one null yield two models.
     */
    public static List<ContactModel> convertIRecipientsToContactModels(List<IRecipient> recipients) {
        List<ContactModel> contacts = new ArrayList<>(recipients.size());
        ContactModel contactModel;
        for (IRecipient recipient : recipients) {
            contactModel = convertIRecipientToContactModel(recipient);
            if (contactModel != null)
                contacts.add(contactModel);
        }
        return contacts;
    }

    /**
     * Returns the very object passed as existingContact, modified, rather than a copy. It returns
     * null if either argument is null. Unlike the one-argument overload it leaves both contact ids
     * as they were, sets updated to the current time in milliseconds and sets the recent flag.
     */
    public static ContactModel convertIRecipientToContactModel(ContactModel existingContact, IRecipient iRecipient) {
        ContactModel contactModel = null;
        if (existingContact != null && iRecipient != null) {
            contactModel = existingContact;
            contactModel.setDepartment(iRecipient.getDepartment());
            contactModel.setUpdated(System.currentTimeMillis());
            contactModel.setFirstName(iRecipient.getFirstName());
            contactModel.setLastName(iRecipient.getLastName());
            contactModel.setContactGroup(iRecipient.getGroup());
            contactModel.setPublisherId(iRecipient.getPublisherId());
            contactModel.setContactType(iRecipient.getContactType());
            contactModel.setContactRoles(iRecipient.getRoles());
            contactModel.setIsRecent(true);
            contactModel.setIsPageable(iRecipient.isPageable());
            contactModel.setPictureUrl(iRecipient.getPictureUrl());
            contactModel.setIsSecure(iRecipient.secured());
        }
        return contactModel;
    }
}
