/*
 * Search callback taking a raw Vector, like the one Contact.search returns, or an exception with a
 * result string.
 */
package com.cyveria.MEClient.Service.Contact;

import java.util.Vector;

public interface ISearchCompleted  {

    void onSearchResponse(Vector searchResultList);
    void onSearchFailure(Exception exception, String result);

}
