// Stand-in for the OData client library's proxy internals (not served by any registry): one
// container's service root, its requests, and the turning of JSON entities into proxies. The wire
// format is described in EntityContainerFactory.
package com.msopentech.odatajclient.proxy.api.impl;

import com.cyveria.MEClient.net.SpokOdataSSLHttpClient;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.cyveria.oauth.ODataServerError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.msopentech.odatajclient.engine.data.ODataError;
import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Service {

    final EntityContainerFactory factory;
    final String root;
    final Map<Class<?>, EntityModel.SetModel> sets;

    public Service(EntityContainerFactory factory, Class<?> container) {
        this.factory = factory;
        String r = factory.getServiceRoot();
        this.root = r.endsWith("/") ? r.substring(0, r.length() - 1) : r;
        this.sets = EntityModel.sets(container);
    }

    /** The set holding entities of this type, or null when the container has none. */
    String setOf(Class<?> type) {
        for (EntityModel.SetModel set : sets.values()) {
            if (set.entityType == type) {
                return set.name;
            }
        }
        return null;
    }

    static EntityContext context() {
        return EntityContainerFactory.getContext();
    }

    /**
     * Sends one request; returns the response body, or null for 204 and, when missingIsNull, 404.
     * Other failures throw ODataServerError, after onUnauthorizedAccess for a 401.
     */
    String send(String method, String path, JsonElement body, boolean missingIsNull) {
        String url = root + path;
        HttpRequestBase request = "POST".equals(method) ? new HttpPost(url) : "PATCH".equals(method) ? new HttpPatch(url)
                : "DELETE".equals(method) ? new HttpDelete(url) : new HttpGet(url);
        request.setHeader("Accept", "application/json");
        HttpClient client = new SpokOdataSSLHttpClient();
        try {
            if (body != null) {
                StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                entity.setContentType("application/json");
                ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
            }
            OAuthRequestConfigurator configurator = factory.getOAuthConfigurator();
            if (configurator != null) {
                configurator.configureRequest(request);
            }
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String text = entity != null ? EntityUtils.toString(entity, "UTF-8") : null;
            if (status == 404 && missingIsNull) {
                return null;
            }
            if (status == 401 && configurator != null) {
                configurator.onUnauthorizedAccess();
            }
            if (status >= 300) {
                throw new ODataServerError(error(status, response.getStatusLine().getReasonPhrase(), text));
            }
            return status == 204 ? null : text;
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + url + " failed", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** The error of an {"odata.error": ...} or {"error": ...} body, else one made of the status. */
    private static ODataError error(int status, String reason, String text) {
        try {
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            JsonObject error = body.getAsJsonObject(body.has("odata.error") ? "odata.error" : "error");
            JsonElement message = error.get("message");
            JsonObject inner = error.getAsJsonObject("innererror");
            return new ODataError(error.get("code").getAsString(),
                    message.isJsonObject() ? message.getAsJsonObject().get("value").getAsString() : message.getAsString(),
                    inner != null && inner.has("message") ? inner.get("message").getAsString() : null);
        } catch (RuntimeException notOurs) {
            return new ODataError(String.valueOf(status), reason, text);
        }
    }

    static JsonElement parse(String text) {
        return text == null ? null : JsonParser.parseString(text);
    }

    /** The proxy of the entity this JSON gives, from the context when it is attached already. */
    Object attach(Class<?> type, JsonObject json) {
        EntityModel model = EntityModel.of(type);
        String set = setOf(type);
        Object key = EntityModel.fromJson(json.get(model.keyName), model.keyType);
        EntityHandler handler = context().find(root, set, EntityModel.keyLiteral(key));
        if (handler == null) {
            handler = new EntityHandler(this, type, set, false);
            context().attach(handler);
        }
        if (!handler.isNew && handler.changed.isEmpty()) {
            handler.load(json);
        }
        for (EntityModel.Member member : model.byName.values()) {
            if (member.nav && json.has(member.name) && !handler.linksChanged.contains(member.name)) {
                handler.navs.put(member.name, navValue(member, json.get(member.name)));
            }
        }
        return handler.proxy;
    }

    /** A navigation property's value from its JSON: an entity, a collection or null. */
    Object navValue(EntityModel.Member member, JsonElement json) {
        if (member.many) {
            List<Object> items = new ArrayList<Object>();
            JsonArray array = json == null || json.isJsonNull() ? new JsonArray()
                    : json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("value");
            for (JsonElement item : array) {
                items.add(attach(member.type, item.getAsJsonObject()));
            }
            return newCollection(member.collectionType, items);
        }
        return json == null || json.isJsonNull() ? null : attach(member.type, json.getAsJsonObject());
    }

    /** A collection proxy holding these entities, all of them counted as linked on the service. */
    Object newCollection(Class<?> collectionType, List<Object> items) {
        CollectionHandler handler = new CollectionHandler();
        handler.items.addAll(items);
        handler.linked.addAll(items);
        return Proxy.newProxyInstance(collectionType.getClassLoader(), new Class<?>[] {collectionType}, handler);
    }

    /** The collection of the entities in a response's "value" array. */
    Object collection(Class<?> type, Class<?> collectionType, String text) {
        List<Object> items = new ArrayList<Object>();
        for (JsonElement item : parse(text).getAsJsonObject().getAsJsonArray("value")) {
            items.add(attach(type, item.getAsJsonObject()));
        }
        return newCollection(collectionType, items);
    }
}
