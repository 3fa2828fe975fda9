/*
 * Checked exception wrapping a site provider failure together with a message.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class SiteProviderException extends Exception {

    public SiteProviderException(String message, Exception e) {
        super(message, e);
    }
}
