/*
 * Adapts the storage gateway to the domain asset interface. Each method wraps the domain asset in
 * a RepoAsset and turns it into content values before writing. Looked-up RepoAssets are converted
 * back into domain Assets. Checked exceptions from building content values, building queries and
 * the data source are rethrown as AssetProviderException, with the original as the cause.
 */
package com.cyveria.MEClient.repositories.profile.implementations;

import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.domain.common.entities.Asset;
import com.cyveria.MEClient.domain.common.exceptions.AssetProviderException;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.repositories.common.entities.RepoAsset;
import com.cyveria.MEClient.repositories.common.entities.RepoAsset_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;
import com.cyveria.MEClient.repositories.common.query.ProfilePictureAssetQuery;
import com.cyveria.MEClient.repositories.common.query.UpdateAssetQuery;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import java.util.List;
import java.util.UUID;

public class AssetProvider implements IAssetProvider
{
    private final IDataSource dataSource;

    public AssetProvider(IDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    @Override
    public Asset getContactProfilePictureBySiteId(long physicalUserID, String extContactID, String contactImageID) throws AssetProviderException
    {
        // A null or blank image ID returns null before any query runs. For example, "  " trims to
        // length 0.
        if (contactImageID == null || contactImageID.trim().length() == 0)
        {
            return null;
        }

        List<RepoAsset> repositories;

        try
        {
            // Loads every profile-picture asset stored for this user and contact. Narrowing to the
            // requested image happens in memory below, not in the query.
            repositories = dataSource.query(new ProfilePictureAssetQuery(physicalUserID, extContactID));
        }
        catch (InvalidQueryNodeArgumentsException e)
        {
            throw new AssetProviderException(e);
        }
        catch (DataSourceException e)
        {
            throw new AssetProviderException("Underlying exception occurred", e);
        }

        // If no assets are found, or the data source returns null, the method reports "no picture"
        // as null rather than throwing an exception.
        if (repositories == null || repositories.size() == 0)
        {
            return null;
        }

        // Pick the asset whose server asset ID matches the requested image ID
        for (RepoAsset asset : repositories)
        {
            String serverAssetID = asset.getServerAssetID();
            // The match ignores case, so the server ID "AB12" matches the image ID "ab12". Assets
            // with a null server ID are skipped, and the first match in list order is the one
            // returned.
            if (serverAssetID != null && serverAssetID.equalsIgnoreCase(contactImageID))
            {
                return convertAsset(asset);
            }
        }

        // Reached when assets exist but none of them carries the requested server asset ID.
        return null;
    }

    @Override
    public boolean updateImage(long fromClientAssetId, Asset image) throws AssetProviderException
    {
        RepoAsset imageRepo = new RepoAsset(image);

        RepoEntityContentValues<RepoAsset> contentValues;
        try
        {
            // Content values are built reflectively, which is why instantiation and access
            // exceptions can occur here.
            contentValues = RepoAsset_.getContentValues(imageRepo);
        }
        catch (InstantiationException e)
        {
            throw new AssetProviderException("Exception occurred creating the ContentValues for " + imageRepo.getClass().getSimpleName(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new AssetProviderException("Underlying exception thrown when trying to update " + imageRepo.getClass().getSimpleName(), e);
        }

        try
        {
            // Only rows that match both the client asset ID and the asset's site ID are rewritten.
            // The method returns true when at least one row changed and false when none matched.
            return dataSource.update(contentValues, new UpdateAssetQuery(fromClientAssetId, image.getSiteID())) > 0;
        }
        catch (InvalidQueryNodeArgumentsException e)
        {
            throw new AssetProviderException(e);
        }
        catch (DataSourceException e)
        {
            throw new AssetProviderException("Underlying exception thrown when trying to update " + imageRepo.getClass().getSimpleName(), e);
        }
    }

    @Override
    public boolean storeImageAsset(long fromClientAssetId, Asset asset) throws AssetProviderException
    {
        RepoAsset assetRepo = new RepoAsset(asset);

        RepoEntityContentValues<RepoAsset> contentValues;
        try
        {
            contentValues = RepoAsset_.getContentValues(assetRepo);
        }
        catch (InstantiationException e)
        {
            throw new AssetProviderException("Exception occurred creating the ContentValues for " + assetRepo.getClass().getSimpleName(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new AssetProviderException("Underlying exception thrown when trying to update " + assetRepo.getClass().getSimpleName(), e);
        }

        try
        {
            // Inserts a new row. The fromClientAssetId argument is not used here, and success
            // means the data source returned a value greater than zero.
            return dataSource.create(contentValues) > 0;
        }
        catch (DataSourceException e)
        {
            throw new AssetProviderException("Underlying exception thrown when trying to update " + assetRepo.getClass().getSimpleName(), e);
        }
    }

    @Override
    public byte[] getImageByID(UUID imageID) throws AssetProviderException
    {
        // TODO Implement
        return new byte[0];
    }

    @Override
    public UUID storeImage(byte[] imageData) throws AssetProviderException
    {
        // TODO Implement
        return null;
    }

    /**
     * Map RepoAsset to generic Asset
     */
    private Asset convertAsset(RepoAsset contact)
    {
        // The mapping itself is done by RepoAsset.convert.
        return contact.convert();
    }
}
