/*
 * Adapts the storage gateway to the domain contact interface. The read methods run a registration
 * query and map each RepoContact to a domain Contact. The write methods build a RepoContact or
 * RepoPassword, turn it into content values, and pass those to one of the data source's update
 * overloads. Field lists limit which columns are written, and an optional query limits which rows
 * are touched. Storage and reflection failures are rethrown as ContactProviderException.
 */
package com.cyveria.MEClient.repositories.profile.implementations;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.repositories.common.entities.RepoContact;
import com.cyveria.MEClient.repositories.common.entities.RepoContact_;
import com.cyveria.MEClient.repositories.common.entities.RepoPassword;
import com.cyveria.MEClient.repositories.common.entities.RepoPassword_;
import com.cyveria.MEClient.repositories.common.query.NetworkRegistrationContactQuery;
import com.cyveria.MEClient.repositories.common.query.RegistrationContactQuery;
import com.cyveria.MEClient.repositories.common.query.UpdateContactAssetBlobQuery;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import java.util.ArrayList;
import java.util.List;

public class ContactProvider implements IContactProvider
{
    private final IDataSource dataSource;

    public ContactProvider(IDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    @Override
    public List<Contact> getRegistrationContacts(long physicalUserID, String siteID) throws ContactProviderException
    {
        List<RepoContact> repositories;
        try
        {
            // Selects the contacts registered for this user on this site.
            repositories = dataSource.query(new RegistrationContactQuery(physicalUserID, siteID));
        }
        catch (DataSourceException e)
        {
            throw new ContactProviderException("Underlying exception occurred", e);
        }

        return convertContacts(repositories);
    }

    @Override
    public List<Contact> getRegistrationContacts(String networkID) throws ContactProviderException
    {
        List<RepoContact> repositories;
        try
        {
            // The same lookup, keyed only by network ID.
            repositories = dataSource.query(new NetworkRegistrationContactQuery(networkID));
        }
        catch (DataSourceException e)
        {
            throw new ContactProviderException("Underlying exception occurred", e);
        }

        return convertContacts(repositories);
    }

    /**
     * Map RepoContacts to generic Contacts
     */
    private List<Contact> convertContacts(List<RepoContact> repositories)
    {
        // The list must not be null, because size() is called on it first. An empty list yields an
        // empty result, and the output keeps the input order.
        List<Contact> contacts = new ArrayList<Contact>(repositories.size());
        for (RepoContact repoContact : repositories)
        {
            contacts.add(repoContact.convert());
        }
        return contacts;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyveria.MEClient.domain.profile.gateways.IContactProvider#
     * updateRegistrationContacts
     * (com.cyveria.MEClient.domain.common.entities.Contact)
     */
    @Override
    public int updateRegistrationContacts(Contact contact) throws ContactProviderException
    {
        RepoContact repoContact = new RepoContact(contact);
        RepoEntityContentValues<RepoContact> contentValues;
        try
        {
            // Content values are built reflectively from the entity's fields. Both reflection
            // exceptions are wrapped with the same message.
            contentValues = RepoContact_.getContentValues(repoContact);
        }
        catch (IllegalAccessException e)
        {
            throw new ContactProviderException("Exception occurred creating the ContentValues for " + contact.getClass().getSimpleName(), e);
        }
        catch (InstantiationException e)
        {
            throw new ContactProviderException("Exception occurred creating the ContentValues for " + contact.getClass().getSimpleName(), e);
        }

        try
        {
            // Only the first name, last name and picture URL columns are written. Any other values
            // that are present in the content values are left unwritten.
            List<RepoEntityFieldDescriptor<RepoContact>> modifiedFields = new ArrayList<RepoEntityFieldDescriptor<RepoContact>>();
            modifiedFields.add(RepoContact_.firstName);
            modifiedFields.add(RepoContact_.lastName);
            modifiedFields.add(RepoContact_.pictureUrl);
            // No query is passed, so the data source decides from the content values which rows to
            // update. The update count is returned unchanged.
            return dataSource.update(contentValues, modifiedFields);
        }
        catch (DataSourceException e)
        {
            throw new ContactProviderException("Underlying exception thrown when trying to update " + contact.getClass().getSimpleName(), e);
        }

    }

    @Override
    public void updatePassword(String newPassword) throws ContactProviderException
    {
        // The new password is wrapped in a RepoPassword and written with the plain update
        // overload, which has no field list and no row query. The count is not returned, so
        // callers learn of failure only through an exception.
        RepoPassword passsword = new RepoPassword(newPassword);
        RepoEntityContentValues<RepoPassword> contentValues;
        try
        {
            contentValues = RepoPassword_.getContentValues(passsword);
        }
        catch (IllegalAccessException e)
        {
            throw new ContactProviderException("Exception occurred creating the ContentValues for " + passsword.getClass().getSimpleName(), e);
        }
        catch (InstantiationException e)
        {
            throw new ContactProviderException("Underlying exception thrown when trying to update " + passsword.getClass().getSimpleName(), e);
        }

        try
        {
            dataSource.update(contentValues);
        }
        catch (DataSourceException e)
        {
            throw new ContactProviderException("Underlying exception thrown when trying to update " + passsword.getClass().getSimpleName(), e);
        }
    }

    @Override
    public void updatePictureBlob(long physicalUserID, String externalID, String siteID, byte[] pictureBLOB) throws ContactProviderException
    {
        // Starts from an empty RepoContact and fills in only the keys and the blob. The physical
        // user ID is not set on the entity; it takes part only through the query below.
        RepoContact contactImageBlob = new RepoContact();
        contactImageBlob.setExtContactID(externalID);
        contactImageBlob.setSiteID(siteID);
        contactImageBlob.setPictureBLOB(pictureBLOB);

        // Removing the picture also clears its URL
        if (pictureBLOB == null)
            contactImageBlob.setPictureUrl("");

        RepoEntityContentValues<RepoContact> contactContentValues = null;

        try
        {
            contactContentValues = RepoContact_.getContentValues(contactImageBlob);

        }
        catch (IllegalAccessException e)
        {
            throw new ContactProviderException("Exception occurred creating the ContentValues for " + contactImageBlob.getClass().getSimpleName(), e);
        }
        catch (InstantiationException e)
        {
            throw new ContactProviderException("Underlying exception thrown when trying to update " + contactImageBlob.getClass().getSimpleName(), e);
        }

        // Limiting the write to pictureBLOB keeps the unset fields of the empty RepoContact from
        // overwriting the stored values.
        List<RepoEntityFieldDescriptor<RepoContact>> modifiedFields = new ArrayList<RepoEntityFieldDescriptor<RepoContact>>();
        modifiedFields.add(RepoContact_.pictureBLOB);

        // The URL column is written only when the picture is removed, so the empty URL set above
        // reaches storage. When a non-null blob is stored, the existing URL stays as it is.
        if (pictureBLOB == null)
        {
            modifiedFields.add(RepoContact_.pictureUrl);
        }

        try
        {
            // Targets only the row for this user, external contact ID and site. The number of
            // updated rows is not returned.
            dataSource.update(contactContentValues,
                    modifiedFields,
                    new UpdateContactAssetBlobQuery(physicalUserID,
                            externalID,
                            siteID
                    )
            );
        }
        catch (DataSourceException e)
        {
            throw new ContactProviderException("Underlying exception thrown when trying to update " + contactImageBlob.getClass().getSimpleName(), e);
        }
    }
}
