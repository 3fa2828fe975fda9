/*
 * Converts between RepoEntity objects and Android SQLite types for one entity, taking every name
 * from the SqlMapper it wraps. Writes flow from a RepoEntityContentValues through
 * createSqlContentValues into ContentValues keyed by column. Reads flow from a Cursor through
 * createNameValuesMap into a column-keyed map, which SqlMapper.create turns into an entity.
 * getTable, getPrimaryKey and getProjections only forward to the wrapped mapper.
 */
package com.cyveria.MEClient.datasources.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.datasources.databaseUtils.SQLContentValuesWrapper;
import com.cyveria.MEClient.datasources.exceptions.NoColumnFoundForDescriptorException;
import com.cyveria.MEClient.datasources.exceptions.NullCursorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlDSMapper<T extends RepoEntity> {

    private SqlMapper<T> sqlMapper;

    public SqlDSMapper(SqlMapper<T> sqlMapper) {
        this.sqlMapper = sqlMapper;
    }


    public <C extends RepoEntityContentValues<T>> ContentValues createSqlContentValues(C contentValues) throws NoColumnFoundForDescriptorException{
        SQLContentValuesWrapper sqlContentValuesWrapper = new SQLContentValuesWrapper();

        Map<? extends RepoEntityFieldDescriptor<T>, Object> keyValuePairs = contentValues.getKeyValuePairs();

        // The descriptor's type is passed along with the value so the wrapper can store it by Java
        // type. The first descriptor with no column aborts the whole call, so no partly built
        // ContentValues is ever returned.
        for(RepoEntityFieldDescriptor<T> descriptor : keyValuePairs.keySet()){
            Object value = keyValuePairs.get(descriptor);
            String column = sqlMapper.getMap().get(descriptor);
            if(column==null)
                throw new NoColumnFoundForDescriptorException(descriptor);
            sqlContentValuesWrapper.put(column, descriptor.getType(), value);
        }
        return sqlContentValuesWrapper.getContentValues();
    }

    // Keeps only the columns of the given fields, plus the primary key.
    public <C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>> ContentValues createSqlContentValues(C contentValues, List<D> includedFields) throws NoColumnFoundForDescriptorException{

        // The full set is built first, so an unmapped descriptor still throws before any filtering
        // happens.
        ContentValues initialContentValues = createSqlContentValues(contentValues);

        Map<? extends RepoEntityFieldDescriptor<T>, Object> keyValuePairs = contentValues.getKeyValuePairs();
        for (RepoEntityFieldDescriptor<T> descriptor : keyValuePairs.keySet()){
            String column = sqlMapper.getMap().get(descriptor);

            // Example: pairs for id, firstName and lastName with includedFields [firstName] remove
            // only "lastName"; "_ID" stays because it is the primary key. A listed field absent
            // from contentValues is not added.
            if(!includedFields.contains(descriptor) && !sqlMapper.getPrimaryKey().equals(column))
                initialContentValues.remove(column);
        }

        return initialContentValues;
    }

    /**
     * Reads only the first row and moves the cursor there itself. An empty cursor gives null,
     * while a null cursor throws.
     */
    public <D extends IRepoEntityDescriptor<T>> T map(Class<D> descriptor, Cursor c) throws DataSourceException {
        if (c == null)
            throw new NullCursorException(descriptor);

        if (c.moveToFirst()) {
            Map<String, Object> map = createNameValuesMap(c);
            return sqlMapper.create(map);
        }
        return null;
    }

    public <D extends IRepoEntityDescriptor<T>> List<T> mapList(Class<D> descriptor, Cursor c) throws DataSourceException {
        List<T> list = new ArrayList<T>();

        if (c == null)
            throw new NullCursorException(descriptor);

        // moveToNext starts from the cursor's current position. A fresh cursor, positioned before
        // the first row, yields every row, but a cursor already moved to the first row would skip
        // it.
        while (c.moveToNext()) {
            list.add(sqlMapper.create(createNameValuesMap(c)));
        }

        return list;
    }

    private Map<String, Object> createNameValuesMap(Cursor c){
        String columnName;
        Class type;

        // The capacity comes from the cursor's column count, but the entries come from the
        // mapper's map.
        Map<String, Object> map = new HashMap<String, Object>(c.getColumnCount());

        Set<Map.Entry<RepoEntityFieldDescriptor<T>, String>> entries = sqlMapper.getMap().entrySet();
        for (Map.Entry<RepoEntityFieldDescriptor<T>, String> entry : entries) {
            columnName = entry.getValue();
            // getColumnIndex returns -1 when the cursor lacks the column, so every mapped column
            // must be in the query's projection, as getProjections supplies.
            int columnIndex = c.getColumnIndex(columnName);
            type = entry.getKey().getType();

            // The branch follows the descriptor's Java type so the boxed value fits the cast in
            // create. For example, long.class stores a Long for a (long) cast. Any type not listed
            // stores null.
            if (type == String.class) {
                map.put(columnName, c.getString(columnIndex));
            } else if (type == int.class) {
                map.put(columnName, c.getInt(columnIndex));
            } else if (type == long.class) {
                map.put(columnName, c.getLong(columnIndex));
            } else if (type == boolean.class) {
                // Booleans are held as integers: only 1 reads as true.
                map.put(columnName, c.getInt(columnIndex) == 1);
            } else if (type == float.class) {
                map.put(columnName, c.getFloat(columnIndex));
            } else if (type == double.class) {
                map.put(columnName, c.getDouble(columnIndex));
            } else if (type == byte[].class) {
                map.put(columnName, c.getBlob(columnIndex));
            } else if (type == short.class) {
                map.put(columnName, c.getShort(columnIndex));
            } else {
                map.put(columnName, null);
            }
        }

        return map;
    }

    public String getPrimaryKey(){
        return sqlMapper.getPrimaryKey();
    }

    public String getTable(){
        return sqlMapper.getTable();
    }

    public String[] getProjections(){
        return sqlMapper.getProjections();
    }

    public boolean containsPrimaryKey(){
        // True only when some mapped column equals the primary key name. For the password mapper,
        // whose map holds just "password", this is false.
        return sqlMapper.getMap().containsValue(sqlMapper.getPrimaryKey());
    }


}
