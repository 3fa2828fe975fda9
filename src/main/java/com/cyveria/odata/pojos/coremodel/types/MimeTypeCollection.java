/*
 * Typed collection of MimeType entities built on the library's AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

public interface MimeTypeCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<MimeType> {}
