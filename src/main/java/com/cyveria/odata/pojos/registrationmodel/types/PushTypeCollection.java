/*
 * Typed collection of PushType entities, built on AbstractEntityCollection for the proxy layer.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface PushTypeCollection extends AbstractEntityCollection<PushType> {
}
