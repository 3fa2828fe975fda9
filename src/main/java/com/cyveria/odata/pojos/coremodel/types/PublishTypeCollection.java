/*
 * Typed collection of PublishType entities on the library's AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

public interface PublishTypeCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<PublishType> {}
