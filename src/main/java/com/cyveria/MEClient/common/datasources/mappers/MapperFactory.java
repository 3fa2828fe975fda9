/*
 * Resolves a descriptor class to the SQL mapper registered for it. Subclasses supply the
 * class-to-mapper table through initMap, which the base constructor calls once. getMapper then
 * looks up the exact class key and turns a null class or a missing entry into a checked data
 * source exception, so callers never receive a null mapper.
 */
package com.cyveria.MEClient.common.datasources.mappers;

import com.cyveria.MEClient.common.datasources.exceptions.NoSqlMapperFoundException;
import com.cyveria.MEClient.common.datasources.exceptions.QueryClazzNullPointerException;
import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

import java.util.Map;

public abstract class MapperFactory {

    protected Map<Class<? extends IRepoEntityDescriptor<? extends RepoEntity>>, SqlMapper<? extends RepoEntity>> sqlMappersMap;

    protected abstract Map<Class<? extends IRepoEntityDescriptor<? extends RepoEntity>>, SqlMapper<? extends RepoEntity>> initMap();

    /**
     * initMap runs here, before subclass field initializers, so it must build its table without
     * relying on subclass instance fields.
     */
    public MapperFactory() {
        sqlMappersMap = initMap();
    }

    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> SqlMapper<T> getMapper(final Class<D> clazz) throws DataSourceException {
        if (clazz == null) {
            throw new QueryClazzNullPointerException();
        }

        // The map holds wildcard mappers, so this cast is correct only if initMap pairs each
        // descriptor class with a mapper for that descriptor's entity type.
        @SuppressWarnings("unchecked")
        final SqlMapper<T> result = (SqlMapper<T>) sqlMappersMap.get(clazz);

        if (result == null) {
            throw new NoSqlMapperFoundException(clazz);
        }
        return result;
    }

}
