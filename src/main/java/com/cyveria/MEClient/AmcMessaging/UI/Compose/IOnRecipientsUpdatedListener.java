/*
 * Callback with a single notification that the recipients have changed.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

public interface IOnRecipientsUpdatedListener {
    void onRecipientsUpdated();
}
