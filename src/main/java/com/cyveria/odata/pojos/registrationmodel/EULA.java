/*
 * Maps the "EULA" entity set to typed access with UUID keys and EULACollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.EULACollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "EULA")
public interface EULA extends AbstractEntitySet<com.cyveria.odata.pojos.registrationmodel.types.EULA, UUID, EULACollection> {

    com.cyveria.odata.pojos.registrationmodel.types.EULA newEULA();

    EULACollection newEULACollection();

}
