/*
 * Typed collection of Role entities, the type Role.getChildren returns and setChildren accepts.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface RoleCollection extends AbstractEntityCollection<Role> {

}
