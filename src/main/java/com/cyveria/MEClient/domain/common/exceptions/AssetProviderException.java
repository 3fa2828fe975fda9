/*
 * Checked exception for asset provider failures; the constructor taking only an exception supplies
 * a fixed message and keeps the cause.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class AssetProviderException extends Exception {
    public AssetProviderException(String message) {
        super(message);
    }
    public AssetProviderException(Exception e) {
        super("Underlying exception occurred", e);
    }

    public AssetProviderException(String message, Exception e) {
        super(message, e);
    }
}
