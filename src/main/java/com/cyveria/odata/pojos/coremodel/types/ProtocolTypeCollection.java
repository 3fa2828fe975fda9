/*
 * Typed collection of ProtocolType entities on the library's AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

public interface ProtocolTypeCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<ProtocolType> {}
