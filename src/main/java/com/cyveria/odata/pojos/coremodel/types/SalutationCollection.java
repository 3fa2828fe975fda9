/*
 * Typed collection of Salutation entities, adding no members to AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface SalutationCollection extends AbstractEntityCollection<Salutation> {

}
