/*
 * Checked exception that carries a message only, with no cause.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class AssetStoreException extends Exception {
    public AssetStoreException(String message) {
        super(message);
    }
}
