// Stand-in for the OData client library's query implementation (not served by any registry):
// GET <root>/<Set>?$filter=..&$orderby=..&$expand=..
package com.msopentech.odatajclient.proxy.api.impl;

import com.msopentech.odatajclient.engine.uri.filter.ODataFilter;
import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;
import com.msopentech.odatajclient.proxy.api.Query;
import com.msopentech.odatajclient.proxy.api.Sort;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

public final class QueryImpl<T extends Serializable, EC extends AbstractEntityCollection<T>> implements Query<T, EC> {

    private static final long serialVersionUID = 1L;

    private final transient Service service;
    private final EntityModel.SetModel set;
    private final Class<?> collectionType;
    private String filter;
    private String orderBy;
    private String expand;

    QueryImpl(Service service, EntityModel.SetModel set, Class<?> collectionType) {
        this.service = service;
        this.set = set;
        this.collectionType = collectionType;
    }

    @Override
    public Query<T, EC> setFilter(String filter) {
        this.filter = filter;
        return this;
    }

    @Override
    public Query<T, EC> setFilter(ODataFilter filter) {
        this.filter = filter.build();
        return this;
    }

    @Override
    public Query<T, EC> setOrderBy(Sort... sort) {
        StringBuilder terms = new StringBuilder();
        for (Sort term : sort) {
            terms.append(terms.length() > 0 ? "," : "").append(term);
        }
        this.orderBy = terms.toString();
        return this;
    }

    @Override
    public Query<T, EC> setExpand(String expand) {
        this.expand = expand;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EC getResult() {
        StringBuilder query = new StringBuilder();
        option(query, "$filter", filter);
        option(query, "$orderby", orderBy);
        option(query, "$expand", expand);
        String text = service.send("GET", "/" + set.name + query, null, false);
        return (EC) service.collection(set.entityType, collectionType, text);
    }

    @Override
    public T getSingleResult() {
        Iterator<T> result = getResult().iterator();
        T first = result.hasNext() ? result.next() : null;
        if (result.hasNext()) {
            throw new IllegalStateException("More than one " + set.name + " matches " + filter);
        }
        return first;
    }

    private static void option(StringBuilder query, String name, String value) {
        if (value != null && value.length() > 0) {
            try {
                query.append(query.length() == 0 ? "?" : "&").append(name).append('=')
                        .append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
