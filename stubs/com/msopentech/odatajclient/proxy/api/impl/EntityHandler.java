// Stand-in for the OData client library's proxy internals (not served by any registry): the
// handler behind an entity proxy. Its field "entity" holds the property values in an ArrayList
// named "properties", which callers read by reflection.
package com.msopentech.odatajclient.proxy.api.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.msopentech.odatajclient.engine.data.ODataEntity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EntityHandler implements InvocationHandler {

    final ODataEntity entity = new ODataEntity();
    final Service service;
    final EntityModel model;
    final String set;
    final Object proxy;
    /** Created here and not yet sent; deleted here and not yet sent. */
    boolean isNew;
    boolean deleted;
    /** Properties set since the last load or flush. */
    final Set<String> changed = new LinkedHashSet<String>();
    /** Navigation values loaded, expanded or set, by navigation property name. */
    final Map<String, Object> navs = new HashMap<String, Object>();
    /** Single-valued navigation properties set since the last flush. */
    final Set<String> linksChanged = new LinkedHashSet<String>();

    EntityHandler(Service service, Class<?> type, String set, boolean isNew) {
        this.service = service;
        this.model = EntityModel.of(type);
        this.set = set;
        this.isNew = isNew;
        this.proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return "equals".equals(name) ? (Object) (proxy == args[0])
                    : "hashCode".equals(name) ? (Object) System.identityHashCode(proxy) : model.typeName + path();
        }
        EntityModel.Member setter = model.setters.get(name);
        if (setter != null) {
            if (setter.nav) {
                navs.put(setter.name, args[0]);
                if (!setter.many) {
                    linksChanged.add(setter.name);
                }
            } else {
                entity.set(setter.name, args[0]);
                changed.add(setter.name);
            }
            return null;
        }
        EntityModel.Member getter = model.getters.get(name);
        if (getter == null) {
            throw new UnsupportedOperationException(model.typeName + "." + name);
        }
        if (!getter.nav) {
            return entity.get(getter.name);
        }
        if (!navs.containsKey(getter.name) && !isNew) {
            String text = service.send("GET", "/" + set + path() + "/" + getter.name, null, true);
            navs.put(getter.name, service.navValue(getter, Service.parse(text)));
        }
        return navs.get(getter.name);
    }

    Object key() {
        return entity.get(model.keyName);
    }

    /** The key segment of the entity's resource path, e.g. (guid'...'). */
    String path() {
        return "(" + EntityModel.keyLiteral(key()) + ")";
    }

    /** The link value of this entity, e.g. Devices(guid'...'). */
    String ref() {
        return set + path();
    }

    void load(JsonObject json) {
        for (EntityModel.Member member : model.byName.values()) {
            if (!member.nav && json.has(member.name)) {
                entity.set(member.name, EntityModel.fromJson(json.get(member.name), member.type));
            }
        }
    }

    /** Every property this entity holds, as sent on create. */
    JsonObject allProperties() {
        JsonObject json = new JsonObject();
        for (EntityModel.Member member : model.byName.values()) {
            if (!member.nav) {
                Object value = entity.get(member.name);
                if (value != null || changed.contains(member.name)) {
                    json.add(member.name, EntityModel.toJson(value));
                }
            }
        }
        return json;
    }

    /** The changed properties and new links, as sent on update. */
    JsonObject changes() {
        JsonObject json = new JsonObject();
        for (String name : changed) {
            json.add(name, EntityModel.toJson(entity.get(name)));
        }
        for (String name : linksChanged) {
            Object target = navs.get(name);
            json.add(name + "@odata.bind", target == null ? JsonNull.INSTANCE : new JsonPrimitive(handlerOf(target).ref()));
        }
        for (Map.Entry<String, Object> nav : navs.entrySet()) {
            if (nav.getValue() != null && model.byName.get(nav.getKey()).many) {
                JsonArray refs = new JsonArray();
                CollectionHandler collection = (CollectionHandler) Proxy.getInvocationHandler(nav.getValue());
                for (Object item : collection.items) {
                    if (!collection.linked.contains(item)) {
                        refs.add(handlerOf(item).ref());
                    }
                }
                if (refs.size() > 0) {
                    json.add(nav.getKey() + "@odata.bind", refs);
                }
            }
        }
        return json;
    }

    /** After a flush: what was sent is now the service's state. */
    void sent() {
        isNew = false;
        changed.clear();
        linksChanged.clear();
        for (Object value : navs.values()) {
            if (value != null && Proxy.getInvocationHandler(value) instanceof CollectionHandler) {
                CollectionHandler collection = (CollectionHandler) Proxy.getInvocationHandler(value);
                collection.linked.addAll(collection.items);
            }
        }
    }

    static EntityHandler handlerOf(Object proxy) {
        return (EntityHandler) Proxy.getInvocationHandler(proxy);
    }
}
