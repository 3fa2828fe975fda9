/*
 * Typed collection of NavigationAction entities on the library's AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

public interface NavigationActionCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<NavigationAction> {}
