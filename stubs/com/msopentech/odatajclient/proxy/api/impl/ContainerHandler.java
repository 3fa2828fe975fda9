// Stand-in for the OData client library's proxy internals (not served by any registry): the
// handler behind an entity-container proxy.
package com.msopentech.odatajclient.proxy.api.impl;

import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;
import com.msopentech.odatajclient.proxy.api.annotations.FunctionImport;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class ContainerHandler implements InvocationHandler {

    private final Service service;
    private final Map<Class<?>, Object> sets = new HashMap<Class<?>, Object>();

    public ContainerHandler(EntityContainerFactory factory, Class<?> container) {
        this.service = new Service(factory, container);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return "equals".equals(name) ? (Object) (proxy == args[0])
                    : "hashCode".equals(name) ? (Object) System.identityHashCode(proxy) : service.root;
        }
        if ("flush".equals(name)) {
            EntityContainerFactory.getContext().flush();
            return null;
        }
        EntityModel.SetModel set = service.sets.get(method.getReturnType());
        // Function imports and any other method that takes arguments throw
        // UnsupportedOperationException in this stub, unlike the OData client library, whose
        // container proxy sends a @FunctionImport method to the service as an operation request.
        if (set == null || args != null) {
            FunctionImport function = method.getAnnotation(FunctionImport.class);
            throw new UnsupportedOperationException((function != null ? function.name() : name) + " is not served");
        }
        Object setProxy = sets.get(method.getReturnType());
        if (setProxy == null) {
            setProxy = Proxy.newProxyInstance(method.getReturnType().getClassLoader(),
                    new Class<?>[] {method.getReturnType()}, new EntitySetHandler(service, set));
            sets.put(method.getReturnType(), setProxy);
        }
        return setProxy;
    }
}
