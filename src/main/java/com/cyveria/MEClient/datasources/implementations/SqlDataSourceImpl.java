/*
 * Implements the IDataSource create, read, update, delete and query operations over one
 * SQLiteDatabase. Each call looks up the entity's mapper in the MapperFactory and wraps it in a
 * SqlDSMapper, which supplies the table, primary key column, projections and ContentValues.
 * Query-based overloads instead take the table, WHERE clause and bind values from
 * SqlQueryInterpreter. Only the batch create opens a transaction, and only the single create
 * catches SQLException and rethrows it as DataSourceException.
 */
package com.cyveria.MEClient.datasources.implementations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.cyveria.MEClient.common.datasources.mappers.MapperFactory;
import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.datasources.mappers.SqlDSMapper;
import com.cyveria.MEClient.datasources.persistence.AmcDSDatabaseAdapter;
import com.cyveria.MEClient.datasources.queries.SqlQuery;
import com.cyveria.MEClient.datasources.queryinterpreters.SqlQueryInterpreter;
import com.cyveria.MEClient.repositories.common.query.Query;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SqlDataSourceImpl implements IDataSource {
    /**
     * Shared by every call; only the batch create brackets its work in a transaction on it.
     */
    private final SQLiteDatabase db;
    /**
     * Supplies the per-class mapper that each call wraps in a fresh SqlDSMapper.
     */
    private final MapperFactory mapperFactory;

    public SqlDataSourceImpl(SQLiteDatabase db, MapperFactory mapperFactory) {
        this.db = db;
        this.mapperFactory = mapperFactory;
    }

    /**
     * Returns the row id SQLite assigns to the new row. Insert failures arrive as SQLException and
     * are rethrown as DataSourceException with the content in the message.
     */
    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>> long create(C content) throws DataSourceException {
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(content.getClazz()));
        try {
            ContentValues sqlContentValues = mapper.createSqlContentValues(content);

            // the primary key is not inserted
            sqlContentValues.remove(mapper.getPrimaryKey());

            // db is declared as SQLiteDatabase, so this check holds whenever db is non-null and
            // the call goes through New Relic's SQLiteInstrumentation wrapper; the same pattern
            // repeats in every write below.
            if (db instanceof SQLiteDatabase) {
                return SQLiteInstrumentation.insertOrThrow(db, mapper.getTable(), null, sqlContentValues);
            } else {
                return db.insertOrThrow(mapper.getTable(), null, sqlContentValues);
            }
        } catch (SQLException e) {
            throw new DataSourceException("Error inserting " + content, e);
        }
    }

    /**
     * All inserts share one transaction. setTransactionSuccessful is reached only if every create
     * returns, so one failure makes endTransaction roll back the batch's earlier rows, and the
     * exception propagates without a list. Ids come back in the collection's iteration order, and
     * an empty collection yields an empty list.
     */
    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>> List<Long> create(Collection<C> contentList) throws DataSourceException {
        db.beginTransaction();
        List<Long> list = new ArrayList<>(contentList.size());
        try {
            for (C content : contentList) {
                list.add(create(content));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }

    /**
     * Looks up one row by primary key, binding the id as text: id 42 gives selection "<key>=?"
     * with argument "42". The cursor goes straight to the mapper, which builds the entity, and the
     * cast to T is unchecked.
     */
    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> T read(Class<D> clazz, long entityId) throws DataSourceException {
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(clazz));
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(mapper.getTable());

        Cursor cursor = queryBuilder.query(db,
                mapper.getProjections(),
                mapper.getPrimaryKey() + "=?",
                new String[]{String.valueOf(entityId)},
                null,
                null,
                null);

        T map = (T) mapper.map(clazz, cursor);
        return map;
    }

    /**
     * Updates the row whose key is in the values and returns the number of rows changed. The key
     * column stays in the content values, so the SET clause writes the key back with its own
     * value. The WHERE clause binds that same value as text: key 7 updates where "<key>=?" with
     * "7".
     */
    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>> int update(C values) throws DataSourceException {
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(values.getClazz()));
        if (!mapper.containsPrimaryKey()) {
            throw new DataSourceException("No primary key in update content values");
        }
        ContentValues sqlContentValues = mapper.createSqlContentValues(values);

        Long primaryKeyValue = sqlContentValues.getAsLong(mapper.getPrimaryKey());
        // A key of 0 is refused before any write is attempted.
        if (primaryKeyValue == 0) {
            throw new DataSourceException("Primary key update value is 0. Cannot update row with primary key 0.");
        }

        if (db instanceof SQLiteDatabase) {
            return SQLiteInstrumentation.update(db, mapper.getTable(), sqlContentValues, mapper.getPrimaryKey() + "=?", new String[]{sqlContentValues.getAsString(mapper.getPrimaryKey())});
        } else {
            return db.update(mapper.getTable(), sqlContentValues, mapper.getPrimaryKey() + "=?", new String[]{sqlContentValues.getAsString(mapper.getPrimaryKey())});
        }

    }

    /**
     * Works like the full update, except the content values hold only the listed fields as the
     * mapper builds them. The key check and the WHERE argument read from these partial values.
     */
    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>> int update(C values, List<D> updateFields) throws DataSourceException {
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(values.getClazz()));
        if (!mapper.containsPrimaryKey()) {
            throw new DataSourceException("No primary key in update content values");
        }
        ContentValues sqlContentValues = mapper.createSqlContentValues(values,updateFields);

        Long primaryKeyValue = sqlContentValues.getAsLong(mapper.getPrimaryKey());
        if (primaryKeyValue == 0) {
            throw new DataSourceException("Primary key update value is 0. Cannot update row with primary key 0.");
        }

        if (db instanceof SQLiteDatabase) {
            return SQLiteInstrumentation.update(db, mapper.getTable(), sqlContentValues, mapper.getPrimaryKey() + "=?", new String[]{sqlContentValues.getAsString(mapper.getPrimaryKey())});
        } else {
            return db.update(mapper.getTable(), sqlContentValues, mapper.getPrimaryKey() + "=?", new String[]{sqlContentValues.getAsString(mapper.getPrimaryKey())});
        }
    }

    /**
     * Updates every row the query matches, so one call may change many rows or none, and returns
     * that count. The primary key check and the zero check of the key-based updates do not apply
     * here.
     */
    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, S extends IRepoEntityDescriptor<T>> int update(C values, Query<S> query) throws DataSourceException {
        // This overload writes through the db given to the constructor. Table and WHERE come from
        // the interpreted query, not the mapper.
        SQLiteDatabase database = db;

        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(values.getClazz()));
        ContentValues sqlContentValues = mapper.createSqlContentValues(values);
        SqlQuery sqlQuery = SqlQueryInterpreter.getSqlQuery(query);
        // The key is removed after the values are built, so no matched row has its key rewritten.
        sqlContentValues.remove(mapper.getPrimaryKey());
        if (database instanceof SQLiteDatabase) {
            int update = SQLiteInstrumentation.update(database, sqlQuery.getTable(), sqlContentValues, sqlQuery.getWhere(), sqlQuery.getValues());
            return update;
        } else {
            int update = database.update(sqlQuery.getTable(), sqlContentValues, sqlQuery.getWhere(), sqlQuery.getValues());
            return update;
        }
    }

    /**
     * A query-scoped update limited to the listed fields. As in the full query overload, the key
     * is dropped from the values, and the table comes from the query rather than the mapper.
     */
    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>, S extends IRepoEntityDescriptor<T>> int update(C values, List<D> updateFields, Query<S> query) throws DataSourceException {
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(values.getClazz()));
        ContentValues sqlContentValues = mapper.createSqlContentValues(values,updateFields);
        SqlQuery sqlQuery = SqlQueryInterpreter.getSqlQuery(query);
        sqlContentValues.remove(mapper.getPrimaryKey());
        if (db instanceof SQLiteDatabase) {
            int update = SQLiteInstrumentation.update(db, sqlQuery.getTable(), sqlContentValues, sqlQuery.getWhere(), sqlQuery.getValues());
            return update;
        } else {
            int update = db.update(sqlQuery.getTable(), sqlContentValues, sqlQuery.getWhere(), sqlQuery.getValues());
            return update;
        }
    }

    /**
     * Deletes by primary key and reports true only when exactly one row went away. No match gives
     * false, and so would a count above one, though those rows are still deleted.
     */
    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> boolean delete(Class<D> clazz, long entityId) throws DataSourceException {
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(clazz));

        int delete;
        if (db instanceof SQLiteDatabase) {
            delete = SQLiteInstrumentation.delete(db, mapper.getTable(), mapper.getPrimaryKey() + "=?", new String[]{String.valueOf(entityId)});
        } else {
            delete = db.delete(mapper.getTable(), mapper.getPrimaryKey() + "=?", new String[]{String.valueOf(entityId)});
        }

        if (delete == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes every row the interpreted query matches and returns the count. No mapper is needed,
     * since the table, WHERE clause and arguments all come from the SqlQuery.
     */
    @Override
    public <T extends IRepoEntityDescriptor> int delete(Query<T> query) throws DataSourceException {
        SqlQuery sqlQuery = SqlQueryInterpreter.getSqlQuery(query);

        if (db instanceof SQLiteDatabase) {
            int delete = SQLiteInstrumentation.delete(db, sqlQuery.getTable(), sqlQuery.getWhere(),
                    sqlQuery.getValues());
            return delete;
        } else {
            int delete = db.delete(sqlQuery.getTable(), sqlQuery.getWhere(),
                    sqlQuery.getValues());
            return delete;
        }
    }

    /**
     * Runs a plain SELECT with the query's projections, WHERE clause and arguments, and no
     * grouping, having or ordering.
     */
    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> List<T> query(Query<D> query) throws DataSourceException {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SqlQuery sqlQuery = SqlQueryInterpreter.getSqlQuery(query);
        queryBuilder.setTables(sqlQuery.getTable());

        Cursor cursor = queryBuilder.query(db,
                sqlQuery.getProjections(),
                sqlQuery.getWhere(),
                sqlQuery.getValues(),
                null,
                null,
                null
        );
        // The mapper is chosen by the query's descriptor class, which also tells mapList what to
        // build from the cursor.
        SqlDSMapper mapper = new SqlDSMapper(mapperFactory.getMapper(query.getClazz()));

        List<T> map = mapper.mapList(query.getClazz(), cursor);
        return map;
    }
}
