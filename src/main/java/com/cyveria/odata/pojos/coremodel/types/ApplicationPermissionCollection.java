package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * It is ApplicationPermission Collection.
 */
public interface ApplicationPermissionCollection extends AbstractEntityCollection<ApplicationPermission> {
}
