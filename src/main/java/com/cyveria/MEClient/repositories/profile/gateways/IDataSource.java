/*
 * Declares the storage gateway that the provider classes call to create, read, query, delete and
 * update repository entities. Values travel as content values built from an entity, and rows are
 * picked either by a numeric ID or by a Query built over an entity descriptor. The update
 * overloads differ in scope. A list of field descriptors limits which columns are written, and a
 * Query limits which rows are touched. Every operation reports failure as DataSourceException.
 */
package com.cyveria.MEClient.repositories.profile.gateways;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.repositories.common.query.Query;

import java.util.Collection;
import java.util.List;

/**
 * The update and delete overloads return an int. The callers in this code either compare that
 * result with zero to report success or pass it on unchanged. The create overload returns a long,
 * which the asset code checks for a value greater than zero.
 */
public interface IDataSource
{
     <T extends RepoEntity, C extends RepoEntityContentValues<T>> long create(C contentValues) throws DataSourceException;
     <T extends RepoEntity, C extends RepoEntityContentValues<T>> List<Long> create(Collection<C> contentValuesList) throws DataSourceException;
     <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> List<T> query(Query<D> query) throws DataSourceException;
     <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> T read(Class<D> repoEntityClass, long id) throws DataSourceException;
     <T extends IRepoEntityDescriptor> int delete(Query<T> query) throws DataSourceException;
     <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> boolean delete(Class<D> repoEntityClass, long id) throws DataSourceException;
     <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>> int update(C contentValues, List<D> specifiedFieldDescriptors) throws DataSourceException;
     <T extends RepoEntity, C extends RepoEntityContentValues<T>> int update(C contentValues) throws DataSourceException;
     <T extends RepoEntity, C extends RepoEntityContentValues<T>, S extends IRepoEntityDescriptor<T>> int update(C contentValues, Query<S> query) throws DataSourceException;

     <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>, S extends IRepoEntityDescriptor<T>> int update(
             C contentValues,
             List<D> specifiedFieldDescriptors,
             Query<S> query) throws DataSourceException;
}
