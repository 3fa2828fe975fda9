/*
 * Callback that receives a selected recipient of any IRecipient type.
 */
package com.cyveria.MEClient.Service.Contact;

public interface IContactSelected {

    void onSelect(IRecipient contact);
}
