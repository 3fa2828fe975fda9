/*
 * Fetches image bytes for one UUID from the asset provider and maps the provider's outcomes to
 * image-specific exceptions: a null result becomes not-found, and a provider failure becomes a
 * download error that wraps the cause.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.exceptions.AssetProviderException;
import com.cyveria.MEClient.domain.common.exceptions.ImageDownloadException;
import com.cyveria.MEClient.domain.common.exceptions.ImageNotFoundException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;

import java.util.UUID;

public class DownloadImageUC extends UseCase<byte[]> {

    private final IAssetProvider imageProvider;
    private final UUID uuid;

    public DownloadImageUC(IAssetProvider imageProvider, UUID uuid) {
        this.imageProvider = imageProvider;
        this.uuid = uuid;
    }
    @Override
    public byte[] call() throws ImageNotFoundException, ImageDownloadException {
        try {
            byte[] img = imageProvider.getImageByID(uuid);
            // A null array means the provider has no such image; an empty array still counts as
            // found and is returned.
            if (img == null) {
                throw new ImageNotFoundException(uuid);
            }
            return img;
        }
        catch(AssetProviderException e) {
            throw new ImageDownloadException(uuid, e);
        }
    }
}
