/*
 * Typed collection of MobileSite entities, built on the library's entity collection.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MobileSiteCollection extends AbstractEntityCollection<MobileSite> {
}
