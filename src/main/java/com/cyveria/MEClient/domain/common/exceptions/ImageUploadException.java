/*
 * Checked exception pairing a caller-supplied message with the failure that caused it.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class ImageUploadException extends Exception {
    public ImageUploadException(String message, Exception e) {
        super(message, e);
    }
}
