/*
 * Maps the "ApplicationTypes" entity set to typed access, with ApplicationType entities gathered
 * in ApplicationTypeCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.ApplicationType;
import com.cyveria.odata.pojos.registrationmodel.types.ApplicationTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * The key type here is Integer, so entities are identified by a whole number rather than a GUID.
 */
@EntitySet(name = "ApplicationTypes")
public interface ApplicationTypes extends AbstractEntitySet<ApplicationType, Integer, ApplicationTypeCollection> {

    ApplicationType newApplicationType();

    ApplicationTypeCollection newApplicationTypeCollection();

}
