/*
 * Adds what an SQL query needs on top of the field map: the projected names, a per-field name
 * lookup, the table name and the primary key, all supplied by subclasses.
 */
package com.cyveria.MEClient.common.datasources.mappers;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;

public abstract class SqlMapper<T extends RepoEntity> extends Mapper<T> {


    public abstract String[] getProjections();

    public abstract String mapField(RepoEntityFieldDescriptor repoEntityFieldDescriptor);

    public abstract String getTable();

    public abstract String getPrimaryKey();
}
