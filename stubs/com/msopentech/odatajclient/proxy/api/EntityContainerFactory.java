// Stand-in for the OData client library's EntityContainerFactory (not served by any registry).
package com.msopentech.odatajclient.proxy.api;

import com.cyveria.oauth.OAuthRequestConfigurator;
import com.msopentech.odatajclient.proxy.api.impl.ContainerHandler;
import com.msopentech.odatajclient.proxy.api.impl.EntityContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the container interfaces of one service root as proxies whose calls become OData requests.
 * Entities read or made through them stay in one context shared by all factories until detachAll;
 * a container's flush sends the context's creates, updates, links and deletes.
 *
 * Wire format (JSON; paths are relative to the service root):
 * <pre>
 *   GET    /Set?$filter=..&amp;$orderby=..&amp;$expand=..   200 {"value":[entity, ...]}
 *   GET    /Set/$count                              200 text/plain N
 *   GET    /Set(key)                                200 entity | 404
 *   GET    /Set(key)/Nav                            200 entity | 200 {"value":[...]} | 204 (none)
 *   POST   /Set              body: entity           201 entity as stored
 *   PATCH  /Set(key)         body: changes          204
 *   DELETE /Set(key)                                204
 *   failure: status &gt;= 300, body
 *            {"odata.error":{"code":"..","message":{"lang":"en-US","value":".."},"innererror":{"message":".."}}}
 * </pre>
 * key: guid'uuid' | 123 | 'text'. entity: {"Property": value, ..., "Nav": entity | [entity, ...]},
 * navigation properties only when expanded. Values: Edm.Guid "uuid", Edm.DateTime
 * "yyyy-MM-ddTHH:mm:ss.SSS" (UTC), Edm.Binary base64, Edm.Int16/32/64 number, Edm.Boolean
 * true/false, Edm.String "text", null. Changes: the properties set since the last read, plus
 * "Nav@odata.bind": "Set(key)" (or null) for a single link set, and "Nav@odata.bind":
 * ["Set(key)", ...] for entities added to a collection. Requests go out through the app's
 * SpokOdataSSLHttpClient (the OData client it keeps for this), each one first through the
 * configurator's configureRequest; a 401 calls onUnauthorizedAccess; any failure then throws
 * com.cyveria.oauth.ODataServerError.
 */
public class EntityContainerFactory {

    private static final EntityContext CONTEXT = new EntityContext();

    private final String serviceRoot;
    private OAuthRequestConfigurator configurator;
    private final Map<Class<?>, Object> containers = new HashMap<Class<?>, Object>();

    private EntityContainerFactory(String serviceRoot, OAuthRequestConfigurator configurator) {
        this.serviceRoot = serviceRoot;
        this.configurator = configurator;
    }

    public static EntityContainerFactory getInstance(String serviceRoot) {
        return new EntityContainerFactory(serviceRoot, null);
    }

    public static EntityContainerFactory getInstance(String serviceRoot, OAuthRequestConfigurator configurator) {
        return new EntityContainerFactory(serviceRoot, configurator);
    }

    public static EntityContext getContext() {
        return CONTEXT;
    }

    public String getServiceRoot() {
        return serviceRoot;
    }

    public OAuthRequestConfigurator getOAuthConfigurator() {
        return configurator;
    }

    public void setOAuthConfigurator(OAuthRequestConfigurator configurator) {
        this.configurator = configurator;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getEntityContainer(Class<T> reference) throws IllegalStateException, IllegalArgumentException {
        if (!reference.isInterface()
                || !reference.isAnnotationPresent(com.msopentech.odatajclient.proxy.api.annotations.EntityContainer.class)) {
            throw new IllegalArgumentException(reference.getName() + " is no entity container");
        }
        Object container = containers.get(reference);
        if (container == null) {
            container = Proxy.newProxyInstance(reference.getClassLoader(), new Class<?>[] {reference},
                    new ContainerHandler(this, reference));
            containers.put(reference, container);
        }
        return (T) container;
    }
}
