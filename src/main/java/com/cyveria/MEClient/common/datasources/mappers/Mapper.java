/*
 * Base for mappers that pair each entity field descriptor with a string and build an entity from a
 * string-keyed value map.
 */
package com.cyveria.MEClient.common.datasources.mappers;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;

import java.util.Map;

public abstract class Mapper<T extends RepoEntity> {
    /**
     * Built once by the subclass hook while this base constructor runs, before any subclass field
     * initializers, so generateMap must not rely on subclass instance fields.
     */
    private Map<RepoEntityFieldDescriptor<T>, String> map = generateMap();

    public Map<RepoEntityFieldDescriptor<T>, String> getMap() {
        return map;
    }

    protected abstract Map<RepoEntityFieldDescriptor<T>, String> generateMap();

    public abstract T create(Map<String, Object> map);
}
