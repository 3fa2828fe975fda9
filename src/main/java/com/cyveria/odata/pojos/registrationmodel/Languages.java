/*
 * Maps the "Languages" entity set to typed access, with Language entities gathered in
 * LanguageCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.Language;
import com.cyveria.odata.pojos.registrationmodel.types.LanguageCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Keys are Integer here rather than UUID.
 */
@EntitySet(name = "Languages")
public interface Languages extends AbstractEntitySet<Language, Integer, LanguageCollection> {

    /**
     * Creates a new Language instance for this set.
     */
    Language newLanguage();

    LanguageCollection newLanguageCollection();

}
