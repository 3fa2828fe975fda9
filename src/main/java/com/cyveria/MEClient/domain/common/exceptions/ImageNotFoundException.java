/*
 * Checked exception naming the UUID of an image the provider returned null for.
 */
package com.cyveria.MEClient.domain.common.exceptions;

import java.util.UUID;

public class ImageNotFoundException extends Exception {

    public ImageNotFoundException(UUID uuid) {
        super("Image not found for UUID: " + uuid);
    }
}
