/*
 * Maps the single-field password entity onto the "Password" table. generateMap holds only the
 * password column, so create needs just one value and getProjections returns a one-element array.
 */
package com.cyveria.MEClient.datasources.mappers;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.entities.RepoPassword;
import com.cyveria.MEClient.repositories.common.entities.RepoPassword_;

import java.util.HashMap;
import java.util.Map;

public class RepoPasswordSqlMapper_ extends SqlMapper<RepoPassword> {


    @Override
    protected Map<RepoEntityFieldDescriptor<RepoPassword>, String> generateMap(){
        Map<RepoEntityFieldDescriptor<RepoPassword>, String> map = new HashMap<>();
            // There is no "_ID" entry, so SqlDSMapper.containsPrimaryKey is false for this mapper
            // even though getPrimaryKey names "_ID".
            map.put(RepoPassword_.password,"password");
            return map;
    }

    @Override
    public String[] getProjections() {
        Map<RepoEntityFieldDescriptor<RepoPassword>, String> map = getMap();
        String[] projections = new String[map.size()];
        return map.values().toArray(projections);
    }

    @Override
    public RepoPassword create(Map<String, Object> values) {
        // A plain String cast, so a missing or null value gives a RepoPassword holding null rather
        // than an exception.
        return new RepoPassword(
                (String)values.get(getMap().get(RepoPassword_.password)));
    }

    @Override
    public String mapField(RepoEntityFieldDescriptor field) {
        return getMap().get(field);
    }

    @Override
    public String getPrimaryKey() {
        return "_ID";
    }

    @Override
    public String getTable() {
        return "Password";
    }
}
