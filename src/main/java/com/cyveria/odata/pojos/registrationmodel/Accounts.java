/*
 * Maps the service's "Accounts" entity set to typed access, with Account entities keyed by UUID
 * and gathered in AccountCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.Account;
import com.cyveria.odata.pojos.registrationmodel.types.AccountCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "Accounts")
public interface Accounts extends AbstractEntitySet<Account, UUID, AccountCollection> {

    /**
     * Creates a new Account instance for this set.
     */
    Account newAccount();

    AccountCollection newAccountCollection();

}
