package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;

/**
 * R is the descriptor class, such as RepoSite_, not the entity class.
 */
public class Query<R extends IRepoEntityDescriptor> {

    private final Class<R> clazz;
    private final QueryNode baseNode;

    /** Nullable base node for queries without predicates */
    public Query(Class<R> clazz, QueryNode baseNode) {
        this.clazz = clazz;
        this.baseNode = baseNode;
    }

    /**
     * Builds a query with no predicate, stored as a null base node.
     */
    public Query(Class<R> clazz) {
        this(clazz, null);
    }

    public Class<R> getClazz() {
        return clazz;
    }

    /** Nullable base node for queries without predicates */
    public QueryNode getBaseNode() {
        return baseNode;
    }
}
