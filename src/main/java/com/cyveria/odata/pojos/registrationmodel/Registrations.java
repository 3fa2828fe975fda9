/*
 * Maps the "Registrations" entity set to typed access, with Registration entities keyed by UUID
 * and gathered in RegistrationCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.Registration;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "Registrations")
public interface Registrations extends AbstractEntitySet<Registration, UUID, RegistrationCollection> {

    /**
     * Creates a new Registration instance for this set.
     */
    Registration newRegistration();

    /**
     * Creates a new collection of this set's collection type.
     */
    RegistrationCollection newRegistrationCollection();

}
