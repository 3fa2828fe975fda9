/*
 * Typed collection of User entities; it adds no members to AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface UserCollection extends AbstractEntityCollection<User> {

}
