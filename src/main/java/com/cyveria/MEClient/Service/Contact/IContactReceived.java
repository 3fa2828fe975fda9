/*
 * Callback for one contact lookup, receiving either the resulting Contact or the exception.
 */
package com.cyveria.MEClient.Service.Contact;

public interface IContactReceived {
    void onContactReceived(Contact contact);
    void onError(Exception exception);
}
