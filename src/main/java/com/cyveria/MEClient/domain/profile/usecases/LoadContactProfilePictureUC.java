/*
 * Resolves a contact's profile picture in two steps: it loads the single contact for the physical
 * user and registration, then asks the asset provider for the picture by site ID, using that
 * contact's picture URL. Failures surface as AssetProviderException, whether they come from a
 * wrong contact count, a contact provider error, a null contact or a missing asset.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Asset;
import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.AssetProviderException;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

import java.util.List;

public class LoadContactProfilePictureUC extends UseCase<Asset> {
    private final IAssetProvider assetProvider;
    private final IContactProvider contactProvider;
    private final long physicalUserID;
    private final String siteID;
    private final String regID;

    public LoadContactProfilePictureUC(IAssetProvider assetProvider, IContactProvider contactProvider,
                                       long physicalUserID, String siteID, String regID) {
        this.assetProvider = assetProvider;
        this.contactProvider = contactProvider;
        this.physicalUserID = physicalUserID;
        this.siteID = siteID;
        this.regID = regID;
    }

    @Override
    public Asset call() throws AssetProviderException {
        // Load the single contact of the registration
        Contact contact;
        try{
            List<Contact> contacts = contactProvider.getRegistrationContacts(physicalUserID, regID);
            // Counts other than one are thrown as ContactProviderException, so the single catch
            // below treats them the same as a provider error.
            if(contacts.size() == 0) {
                throw new ContactProviderException("No contacts found for this registration");
            } else if (contacts.size() > 1) {
                throw new ContactProviderException("More than 1 contacts found for this registration");
            }
            contact = contacts.get(0);
        } catch(ContactProviderException e) {
            // Only this fixed message reaches the caller, so the zero, many and provider-error
            // cases cannot be told apart from it.
            throw new AssetProviderException("Failed to load contact");
        }

        // Covers a list whose single element is null.
        if (contact == null) {
            throw new AssetProviderException("Invalid contact");
        }

        // Use the contact's picture url to load up the profile picture
        Asset asset = assetProvider.getContactProfilePictureBySiteId(
                physicalUserID,siteID, contact.getPictureUrl());
        // A null asset from the provider is reported with the site ID in the message.
        if(asset==null){
            throw new AssetProviderException("Asset not found for siteID " + siteID);
        }
        return asset;
    }
}
