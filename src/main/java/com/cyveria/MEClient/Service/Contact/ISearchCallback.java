/*
 * Search callback that receives either the error or the matching recipients as a list.
 */
package com.cyveria.MEClient.Service.Contact;

import java.util.ArrayList;

public interface ISearchCallback {

    void onSearchError(Exception exception);

    void onSearchResponse(ArrayList<IRecipient> recipients);

}
