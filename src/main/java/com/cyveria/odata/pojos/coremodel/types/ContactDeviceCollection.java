/*
 * Types a collection of ContactDevice entities by fixing AbstractEntityCollection's element type.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactDeviceCollection extends AbstractEntityCollection<com.cyveria.odata.pojos.coremodel.types.ContactDevice> {
}
