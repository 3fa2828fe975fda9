/*
 * Serves the ContactContract tables and views through the URI handling inherited from
 * BaseProvider.
 */
package com.cyveria.MEClient.providers;

import com.cyveria.MEClient.datasources.contracts.ContactContract;

public class ContactsProvider extends BaseProvider {

    @Override
    public Class[] contractClasses() {
        return new Class[]{ContactContract.class};
    }
}
