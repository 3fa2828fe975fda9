/*
 * Registers one SqlMapper per entity descriptor class so the MapperFactory base can find the
 * mapper for a descriptor. initMap builds a new HashMap each call, assigns it to the inherited
 * sqlMappersMap field and returns it.
 */
package com.cyveria.MEClient.datasources.mappers;

import com.cyveria.MEClient.common.datasources.mappers.MapperFactory;
import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.repositories.common.entities.RepoAsset_;
import com.cyveria.MEClient.repositories.common.entities.RepoContact_;
import com.cyveria.MEClient.repositories.common.entities.RepoPassword_;
import com.cyveria.MEClient.repositories.common.entities.RepoSite_;

import java.util.HashMap;
import java.util.Map;

public class SqlMapperFactory_ extends MapperFactory {

    @Override
    protected  Map<Class<? extends IRepoEntityDescriptor<? extends RepoEntity>>, SqlMapper<? extends RepoEntity>> initMap(){
        // The keys are the RepoXxx_ descriptor classes, the same Class type that SqlDSMapper.map
        // and mapList take. Each call creates four fresh mapper instances.
        sqlMappersMap = new HashMap<>();
            sqlMappersMap.put( RepoPassword_.class, new RepoPasswordSqlMapper_() );
                            sqlMappersMap.put( RepoContact_.class, new RepoContactSqlMapper_() );
                            sqlMappersMap.put( RepoSite_.class, new RepoSiteSqlMapper_() );
                            sqlMappersMap.put( RepoAsset_.class, new RepoAssetSqlMapper_() );
        return sqlMappersMap;
    }
}
