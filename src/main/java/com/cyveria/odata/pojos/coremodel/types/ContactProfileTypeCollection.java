package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Typed collection of ContactProfileType entities for navigation results. It adds no members.
 */
public interface ContactProfileTypeCollection extends AbstractEntityCollection<ContactProfileType> {

}
