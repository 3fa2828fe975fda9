/*
 * Maps the "PushTypes" entity set to typed access, with PushType entities gathered in
 * PushTypeCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.PushType;
import com.cyveria.odata.pojos.registrationmodel.types.PushTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Keys are Integer here rather than UUID.
 */
@EntitySet(name = "PushTypes")
public interface PushTypes extends AbstractEntitySet<PushType, Integer, PushTypeCollection> {

    /**
     * Creates a new PushType instance for this set.
     */
    PushType newPushType();

    PushTypeCollection newPushTypeCollection();

}
