/*
 * Saves an asset for a physical user as an upsert: it tries an update first, and if nothing was
 * updated it stamps a creation time and stores the asset as new. setAsset must run before call.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Asset;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;

public class UpdateAssetUC extends UseCase<Void> {

    private final IAssetProvider assetProvider;
    private final long physicalUserID;

    private Asset asset;

    public UpdateAssetUC(IAssetProvider assetProvider, long physicalUserID) {
        this.assetProvider = assetProvider;
        this.physicalUserID = physicalUserID;
    }

    @Override
    public Void call() throws Exception {
        // The use case's physical user ID replaces whatever the asset carried.
        asset.setPhysicalUserID(physicalUserID);
        boolean wasUpdate = assetProvider.updateImage(physicalUserID, asset);
        if (!wasUpdate) {
            // The creation time is set only on the insert path, never before an update.
            asset.setCreatedTime(System.currentTimeMillis());
            assetProvider.storeImageAsset(physicalUserID, asset);
        }
        return null;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }
}
