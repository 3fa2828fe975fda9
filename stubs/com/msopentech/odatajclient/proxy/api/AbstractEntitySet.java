// Stand-in for the OData client library's AbstractEntitySet (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import java.io.Serializable;

/**
 * One entity set of a service. Reads go to the service at once (an entity already in the shared
 * context is served from there); deletes wait for the container's flush.
 */
public interface AbstractEntitySet<T extends Serializable, KEY extends Serializable, EC extends AbstractEntityCollection<T>>
        extends Iterable<T>, Serializable {

    Boolean exists(KEY key) throws IllegalArgumentException;

    /** The entity, or null when the service has none with this key. */
    T get(KEY key) throws IllegalArgumentException;

    <S extends T> S get(KEY key, Class<S> reference) throws IllegalArgumentException;

    Long count();

    EC getAll();

    <S extends T, SEC extends AbstractEntityCollection<S>> SEC getAll(Class<SEC> reference);

    void delete(KEY key) throws IllegalArgumentException;

    <S extends T> void delete(Iterable<S> entities);

    Query<T, EC> createQuery();

    <S extends T, SEC extends AbstractEntityCollection<S>> Query<S, SEC> createQuery(Class<SEC> reference);
}
