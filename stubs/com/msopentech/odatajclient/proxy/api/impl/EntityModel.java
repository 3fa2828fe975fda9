// Stand-in for the OData client library's proxy internals (not served by any registry): what the
// annotations of a container or entity interface say, and the JSON form of property values.
package com.msopentech.odatajclient.proxy.api.impl;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.msopentech.odatajclient.engine.data.ODataTimestamp;
import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The members of one entity interface, read from its annotations. */
public final class EntityModel {

    /** A structural or navigation property, reached through its getter and setter. */
    public static final class Member {
        public final String name;
        public final boolean nav;
        public final boolean many;
        /** Java type of a property; the entity interface a navigation property leads to. */
        public final Class<?> type;
        /** Collection interface of a collection-valued navigation property. */
        public final Class<?> collectionType;

        Member(String name, boolean nav, boolean many, Class<?> type, Class<?> collectionType) {
            this.name = name;
            this.nav = nav;
            this.many = many;
            this.type = type;
            this.collectionType = collectionType;
        }
    }

    /** One entity set of a container. */
    public static final class SetModel {
        public final String name;
        public final Class<?> entityType;
        public final Class<?> collectionType;

        SetModel(String name, Class<?> entityType, Class<?> collectionType) {
            this.name = name;
            this.entityType = entityType;
            this.collectionType = collectionType;
        }
    }

    private static final Map<Class<?>, EntityModel> MODELS = new ConcurrentHashMap<Class<?>, EntityModel>();

    public final String typeName;
    public final Map<String, Member> getters = new HashMap<String, Member>();
    public final Map<String, Member> setters = new HashMap<String, Member>();
    public final Map<String, Member> byName = new HashMap<String, Member>();
    public String keyName;
    public Class<?> keyType;

    private EntityModel(Class<?> type) {
        EntityType entityType = type.getAnnotation(EntityType.class);
        typeName = entityType != null ? entityType.name() : type.getSimpleName();
        for (Method m : type.getMethods()) {
            Property p = m.getAnnotation(Property.class);
            NavigationProperty n = m.getAnnotation(NavigationProperty.class);
            Member member = null;
            if (p != null) {
                member = new Member(p.name(), false, false, m.getReturnType(), null);
            } else if (n != null) {
                boolean many = AbstractEntityCollection.class.isAssignableFrom(m.getReturnType());
                member = new Member(n.name(), true, many,
                        many ? typeArgument(m.getReturnType(), AbstractEntityCollection.class, 0) : m.getReturnType(),
                        many ? m.getReturnType() : null);
            }
            if (member != null) {
                getters.put(m.getName(), member);
                byName.put(member.name, member);
                if (m.isAnnotationPresent(Key.class)) {
                    keyName = member.name;
                    keyType = member.type;
                }
            }
        }
        for (Method m : type.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
                Member member = getters.get("get" + m.getName().substring(3));
                if (member != null) {
                    setters.put(m.getName(), member);
                }
            }
        }
    }

    public static EntityModel of(Class<?> type) {
        EntityModel model = MODELS.get(type);
        if (model == null) {
            model = new EntityModel(type);
            MODELS.put(type, model);
        }
        return model;
    }

    /** The entity sets a container interface gives, by set interface. */
    public static Map<Class<?>, SetModel> sets(Class<?> container) {
        Map<Class<?>, SetModel> sets = new HashMap<Class<?>, SetModel>();
        for (Method m : container.getMethods()) {
            EntitySet set = m.getReturnType().getAnnotation(EntitySet.class);
            if (set != null && m.getParameterTypes().length == 0) {
                Class<?> setType = m.getReturnType();
                sets.put(setType, new SetModel(set.name(), typeArgument(setType, AbstractEntitySet.class, 0),
                        typeArgument(setType, AbstractEntitySet.class, 2)));
            }
        }
        return sets;
    }

    /** The class given as type argument number index to generic interface of type. */
    public static Class<?> typeArgument(Class<?> type, Class<?> generic, int index) {
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == generic) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
                return (Class<?>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
            }
            if (t instanceof Class && generic.isAssignableFrom((Class<?>) t)) {
                return typeArgument((Class<?>) t, generic, index);
            }
        }
        throw new IllegalArgumentException(type + " gives no type argument to " + generic);
    }

    /** A key as the resource path writes it: guid'...', a number or a quoted string. */
    public static String keyLiteral(Object key) {
        if (key instanceof UUID) {
            return "guid'" + key + "'";
        }
        if (key instanceof Number) {
            return key.toString();
        }
        return "'" + String.valueOf(key).replace("'", "''") + "'";
    }

    public static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof byte[]) {
            return new JsonPrimitive(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        }
        return new JsonPrimitive(value.toString());
    }

    public static Object fromJson(JsonElement json, Class<?> type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (type == UUID.class) {
            return UUID.fromString(json.getAsString());
        }
        if (type == Integer.class || type == int.class) {
            return json.getAsInt();
        }
        if (type == Long.class || type == long.class) {
            return json.getAsLong();
        }
        if (type == Short.class || type == short.class) {
            return json.getAsShort();
        }
        if (type == Boolean.class || type == boolean.class) {
            return json.getAsBoolean();
        }
        if (type == ODataTimestamp.class) {
            return ODataTimestamp.parse(json.getAsString());
        }
        if (type == byte[].class) {
            return Base64.decode(json.getAsString(), Base64.DEFAULT);
        }
        return json.getAsString();
    }
}
