package com.cyveria.MEClient.domain.profile.gateways;

import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;

import java.util.List;

/**
 * Callers call size() on the lists returned here without a null check. updateRegistrationContacts
 * must return the affected row count: the use cases treat zero as not found and more than one as
 * duplicates.
 */
public interface IContactProvider {

    /**
     * Fetches contacts for the given physical user and registration
     * @return a list of contacts.
     * @throws ContactProviderException if an error occurred
     */
    List<Contact> getRegistrationContacts(long physicalUserID, String registrationID) throws ContactProviderException;

    /**
     * Fetches the contact for the given registration ID.
     *
     * @param registrationID the ID we look for
     * @return a list of contacts.
     * @throws ContactProviderException if an error occurred
     */
    List<Contact> getRegistrationContacts(String registrationID) throws ContactProviderException;

    /**
     * Updates the stored contact with the new set of data
     * @param contact The contact with the new information
     * @throws ContactProviderException In case updating the contact fails
     * @return the number of affected rows
     */
    int updateRegistrationContacts(Contact contact) throws ContactProviderException;

    /**
     * Updates a contact's profile picture using the given blob.
     * @param blob the blob containing the information
     * @throws ContactProviderException if the blob could not be updated
     */
    void updatePictureBlob(long physicalUserID, String contactServerID, String siteID, byte[] blob) throws ContactProviderException;

    /**
     * Takes only the new password. ChangePasswordUC passes its value straight through, which is
     * null if it was never set.
     */
    void updatePassword(String password) throws ContactProviderException;
}
