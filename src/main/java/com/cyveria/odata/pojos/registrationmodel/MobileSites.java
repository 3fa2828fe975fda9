/*
 * Maps the "MobileSites" entity set to typed access, with MobileSite entities keyed by UUID and
 * gathered in MobileSiteCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.MobileSite;
import com.cyveria.odata.pojos.registrationmodel.types.MobileSiteCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "MobileSites")
public interface MobileSites extends AbstractEntitySet<MobileSite, UUID, MobileSiteCollection> {

    /**
     * Creates a new MobileSite instance for this set.
     */
    MobileSite newMobileSite();

    MobileSiteCollection newMobileSiteCollection();

}
