/*
 * Typed collection of Language entities, built on the library's entity collection.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface LanguageCollection extends AbstractEntityCollection<Language> {
}
