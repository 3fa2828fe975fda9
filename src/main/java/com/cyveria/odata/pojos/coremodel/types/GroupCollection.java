/*
 * Typed collection of Group entities, adding nothing to its base.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface GroupCollection extends AbstractEntityCollection<Group> {

}
