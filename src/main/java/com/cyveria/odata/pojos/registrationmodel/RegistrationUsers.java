/*
 * Maps the "RegistrationUsers" entity set to typed access, with RegistrationUser entities keyed by
 * UUID and gathered in RegistrationUserCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.RegistrationUser;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationUserCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "RegistrationUsers")
public interface RegistrationUsers extends AbstractEntitySet<RegistrationUser, UUID, RegistrationUserCollection> {

    /**
     * Creates a new RegistrationUser instance for this set.
     */
    RegistrationUser newRegistrationUser();

    RegistrationUserCollection newRegistrationUserCollection();

}
