/*
 * Callback that receives the RecentContact chosen as a recipient.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import com.cyveria.MEClient.Service.Contact.RecentContact;

public interface IOnRecipientSelectedListener {
    void onRecipientSelected(RecentContact recentContact);
}
