package com.cyveria.MEClient.domain.profile.gateways;

import com.cyveria.MEClient.domain.common.entities.Asset;
import com.cyveria.MEClient.domain.common.exceptions.AssetProviderException;

import java.util.UUID;

/**
 * Gateway for image assets per physical user. DownloadImageUC treats a null result from
 * getImageByID as not found. UpdateAssetUC relies on updateImage returning false when no existing
 * asset matched, and then falls back to storeImageAsset. LoadContactProfilePictureUC treats a null
 * Asset from getContactProfilePictureBySiteId as a failure.
 */
public interface IAssetProvider {
    /**
     * @param uuid The UUID for the asset we're trying to download
     * @return The asset downloaded in byte array format
     * @throws AssetProviderException in case downloading the asset failed
     */
    byte[] getImageByID(UUID uuid) throws AssetProviderException;

    /**
     * Uploads a image file and returns the uuid linked to it.
     * @param payload the image bytes to upload
     * @return the generated uuid assigned to the created file
     * @throws AssetProviderException in case uploading the bytes fails.
     */
    UUID storeImage(byte[] payload) throws AssetProviderException;

    /**
     * Stores an image as an asset for the physical user.
     * @param physicalUserID the physical user ID
     * @param asset The asset to save
     * @return True if the asset was stored.
     * @throws AssetProviderException in case storing the asset failed
     */
    boolean storeImageAsset(long physicalUserID, Asset asset) throws AssetProviderException;

    /**
     * Updates an existing asset.
     * @param physicalUserID the physical user ID
     * @param asset The new data for the asset
     * @return True if an existing asset was updated
     * @throws AssetProviderException in case updating the asset failed
     */
    boolean updateImage(long physicalUserID, Asset asset) throws AssetProviderException;

    /**
     * Returns the {@link Asset} associated with the provided site ID.
     * @param physicalUserID the physical user mobile ID
     * @param siteID The ID of the site for which we want to get the picture
     * @param pictureUrl the contact's picture url
     * @return the corresponding {@link Asset}
     */
    Asset getContactProfilePictureBySiteId(long physicalUserID, String siteID, String pictureUrl) throws AssetProviderException;
}
