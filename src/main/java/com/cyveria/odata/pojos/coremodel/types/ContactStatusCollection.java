/*
 * Typed collection of ContactStatus entities; it adds no members to AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactStatusCollection extends AbstractEntityCollection<ContactStatus>{
}
