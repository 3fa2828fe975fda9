// Stand-in for the OData client library's proxy internals (not served by any registry): the
// handler behind an entity-set proxy.
package com.msopentech.odatajclient.proxy.api.impl;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Consumer;

public final class EntitySetHandler implements InvocationHandler {

    private final Service service;
    private final EntityModel.SetModel set;

    EntitySetHandler(Service service, EntityModel.SetModel set) {
        this.service = service;
        this.set = set;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return "equals".equals(name) ? (Object) (proxy == args[0])
                    : "hashCode".equals(name) ? (Object) System.identityHashCode(proxy) : set.name;
        }
        if ("exists".equals(name)) {
            return find(args[0]) != null;
        }
        if ("get".equals(name)) {
            return find(args[0]);
        }
        if ("count".equals(name)) {
            return Long.valueOf(service.send("GET", "/" + set.name + "/$count", null, false).trim());
        }
        if ("getAll".equals(name)) {
            return new QueryImpl(service, set, args == null ? set.collectionType : (Class<?>) args[0]).getResult();
        }
        if ("createQuery".equals(name)) {
            return new QueryImpl(service, set, args == null ? set.collectionType : (Class<?>) args[0]);
        }
        if ("delete".equals(name)) {
            for (Object entity : args[0] instanceof Iterable ? (Iterable<?>) args[0] : Collections.singleton(args[0])) {
                delete(entity);
            }
            return null;
        }
        if ("iterator".equals(name) || "spliterator".equals(name) || "forEach".equals(name)) {
            Collection<?> all = (Collection<?>) new QueryImpl(service, set, set.collectionType).getResult();
            if ("forEach".equals(name)) {
                all.forEach((Consumer) args[0]);
                return null;
            }
            return "iterator".equals(name) ? all.iterator() : all.spliterator();
        }
        if (name.startsWith("new") && args == null) {
            if (AbstractEntityCollection.class.isAssignableFrom(method.getReturnType())) {
                return service.newCollection(method.getReturnType(), Collections.emptyList());
            }
            EntityHandler handler = new EntityHandler(service, set.entityType, set.name, true);
            Service.context().attach(handler);
            return handler.proxy;
        }
        throw new UnsupportedOperationException(set.name + "." + name);
    }

    /** The entity with this key: from the context when attached there, else from the service. */
    private Object find(Object key) {
        EntityHandler handler = Service.context().find(service.root, set.name, EntityModel.keyLiteral(key));
        if (handler != null) {
            return handler.deleted ? null : handler.proxy;
        }
        String text = service.send("GET", "/" + set.name + "(" + EntityModel.keyLiteral(key) + ")", null, true);
        return text == null ? null : service.attach(set.entityType, Service.parse(text).getAsJsonObject());
    }

    /** Marks an entity (a proxy, or a key) deleted; the delete is sent on flush. */
    private void delete(Object entityOrKey) {
        EntityHandler handler = entityOrKey instanceof java.lang.reflect.Proxy
                ? EntityHandler.handlerOf(entityOrKey)
                : Service.context().find(service.root, set.name, EntityModel.keyLiteral(entityOrKey));
        if (handler == null) {
            handler = new EntityHandler(service, set.entityType, set.name, false);
            handler.entity.set(handler.model.keyName, entityOrKey);
            Service.context().attach(handler);
        }
        handler.deleted = true;
    }
}
