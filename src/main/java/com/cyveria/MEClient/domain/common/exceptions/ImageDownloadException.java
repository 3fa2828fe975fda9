/*
 * Checked exception naming the image UUID and wrapping the provider failure behind a download.
 */
package com.cyveria.MEClient.domain.common.exceptions;

import java.util.UUID;

public class ImageDownloadException extends Exception {
    public ImageDownloadException(UUID uuid, Exception e) {
        super("Failed downloading the image for UUID: " + uuid, e);
    }
}
