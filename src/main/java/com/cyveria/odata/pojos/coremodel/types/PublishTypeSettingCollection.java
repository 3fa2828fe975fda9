/*
 * Typed collection of PublishTypeSetting entities on the library's AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

public interface PublishTypeSettingCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<PublishTypeSetting> {}
