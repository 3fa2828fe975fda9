// Stand-in for the OData client library's proxy internals (not served by any registry): the
// handler behind a typed entity collection; the collection calls go to an ArrayList.
package com.msopentech.odatajclient.proxy.api.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CollectionHandler implements InvocationHandler {

    final ArrayList<Object> items = new ArrayList<Object>();
    /** The items the service already links to the owner of this collection. */
    final Set<Object> linked = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("equals".equals(method.getName()) && method.getParameterTypes().length == 1) {
            return proxy == args[0];
        }
        if ("hashCode".equals(method.getName()) && method.getParameterTypes().length == 0) {
            return System.identityHashCode(proxy);
        }
        try {
            return method.invoke(items, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
