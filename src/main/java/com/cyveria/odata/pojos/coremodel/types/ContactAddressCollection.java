/*
 * Typed collection of ContactAddress entities, returned by Contact.getContactAddresses.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactAddressCollection extends AbstractEntityCollection<ContactAddress> {

}
