/*
 * Uploads raw image bytes through the injected asset provider and returns the UUID the provider
 * gives back. The bytes are fixed at construction, so each instance uploads one image, and a
 * provider AssetProviderException is rethrown as ImageUploadException with the original kept as
 * the cause.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.exceptions.AssetProviderException;
import com.cyveria.MEClient.domain.common.exceptions.ImageUploadException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;

import java.util.UUID;

public class UploadImageUC extends UseCase<UUID> {
    private final IAssetProvider imageProvider;
    private final byte[] imageData;

    public UploadImageUC(IAssetProvider imageProvider, byte[] imageData) {
        this.imageProvider = imageProvider;
        this.imageData = imageData;
    }


    @Override
    public UUID call() throws ImageUploadException {
        try {
            return imageProvider.storeImage(imageData);
        } catch (AssetProviderException e) {
            throw new ImageUploadException("Failed Uploading the image", e);
        }
    }
}
