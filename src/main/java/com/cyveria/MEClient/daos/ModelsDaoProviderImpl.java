/*
 * Persists BaseModel objects through the Android ContentResolver, mapping each model class to a
 * content URI and projection by way of a TableModel built from the class's @Table annotation.
 * Writes send the model's ContentValues either to that URI or, for single-row update and delete,
 * to the URI with the row id appended. Reads query the URI, create one instance per cursor row by
 * reflection and fill it with buildFromCursor. Each call resolves its table afresh, so the only
 * state kept is the Context given at construction.
 */
package com.cyveria.MEClient.daos;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.databaseUtils.TableModel;
import com.cyveria.MEClient.models.BaseModel;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class ModelsDaoProviderImpl implements ModelsDao {

    /**
     * Used only to log reflection failures while turning cursor rows into models.
     */
    private Logger logger = LoggerFactory.getInstance().get();

    protected Context context;

    public ModelsDaoProviderImpl(Context context){
        this.context = context;
    }

    @Override
    public long save(BaseModel base) {
        // The provider returns the new row's URI, and its last path segment is parsed as the id;
        // for example, a URI ending in /42 stores 42 on the model before it is returned.
        Uri uri = this.context.getContentResolver().insert(getTableModel(base).getContentUri(), base.getContentValues());
        base.setId(Integer.valueOf(uri.getLastPathSegment()));

        return base.getId();
    }

    @Override
    public int delete(BaseModel base) {
        // The id is appended to the table URI, so the selection is left null and only that row is
        // targeted.
        int deleteRows = this.context.getContentResolver().delete(ContentUris.withAppendedId(getTableModel(base).getContentUri(), base.getId()), null, null);
        return deleteRows;
    }

    @Override
    public <T extends BaseModel> int delete(List<T> models) {
        // An empty list returns -1, unlike the 0 a delete that matched no rows gives, and no
        // provider call is made.
        if (models.size() == 0) {
            return -1;
        }

        // Every id goes to the first model's table, so all models in the list are expected to map
        // to that same table.
        Uri uri = getTableModel(models.get(0)).getContentUri();
        // Builds a clause such as "_ID IN (3, 7, 9)" for ids 3, 7 and 9; the prefix starts empty,
        // so no leading comma is written.
        StringBuilder whereql = new StringBuilder("_ID IN (");
        String prefix = "";
        for (T t : models) {
            whereql.append(prefix);
            whereql.append(t.getId());
            prefix = ", ";
        }
        whereql.append(")");

        int i = this.context.getContentResolver().delete(uri, whereql.toString(), null);
        return i;
    }

    public <T extends BaseModel> int delete(long id, Class<T> c) {
        TableModel table = getTableModelFromBaseClass(c);
        if (table == null) {
            return 0;
        }
        int deleteRows = this.context.getContentResolver().delete(ContentUris.withAppendedId(table.getContentUri(), id), null, null);
        return deleteRows;
    }

    public <T extends BaseModel> int delete(Class<T> classz, String where, String[] args) {
        TableModel table = getTableModelFromBaseClass(classz);
        if (table == null) {
            return 0;
        }
        int deleteRows = this.context.getContentResolver().delete(table.getContentUri(), where, args);
        return deleteRows;
    }

    @Override
    public <T extends BaseModel> List<T> getAll(Class<T> base) {
        return getAll(base, null, null);
    }

    public <T extends BaseModel> List<T> getAll(Class<T> base, String where,
                                                String[] args) {
        return getAll(base, where, args, null);
    }

    /**
     * Runs the filtered, ordered query and builds only the first row, because the loop returns on
     * its first pass. It returns null when no row matched, the cursor is null or instantiation
     * failed.
     */
    private <T extends BaseModel> T getFirst(Class<T> base, String where,
                                             String[] args, String orderBy) {
        TableModel table = getTableModelFromBaseClass(base);
        if (table == null) {
            return null;
        }
        Cursor c = this.context.getContentResolver().query(table.getContentUri(), table.getProjections(), where, args, orderBy);
        if (c == null) {
            return null;
        }
        try {
            while (c.moveToNext()) {
                T model = base.newInstance();
                model.buildFromCursor(c);
                return model;
            }
        } catch (InstantiationException e) {
            logger.warn(e, "Exception");
        } catch (IllegalAccessException e) {
            logger.warn(e, "Exception");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * The query call has no limit parameter, so the limit is carried on the sort-order argument.
     */
    public <T extends BaseModel> List<T> getAll(Class<T> base, String where,
                                                String[] args, String orderBy, int limit) {

        List<T> list = new ArrayList<>();
        TableModel table = getTableModelFromBaseClass(base);

        if (table == null) {
            return null;
        }

        String limitClause = "";
        if (limit > 0) {
            // The limit is added only when it is positive and the caller's order text doesn't
            // already contain "limit" in any letter case.
            if (orderBy == null || !orderBy.toLowerCase().contains("limit")) {
                limitClause = " LIMIT " + limit;
            }
        }

        // For example, orderBy "name ASC" with limit 10 becomes "name ASC LIMIT 10".
        String query = orderBy == null ? null : orderBy;
        if (limitClause.length() > 0) {
            query += limitClause;
        }
        Cursor c = this.context.getContentResolver().query(table.getContentUri(), table.getProjections(), where, args, query);
        // A null cursor gives an empty list, whereas an unresolved table gives null.
        if (c == null) {
            return list;
        }
        try {
            // If instantiation fails, the failure is logged, the loop stops and the rows built so
            // far are returned.
            while (c.moveToNext()) {
                T model = base.newInstance();
                model.buildFromCursor(c);
                list.add(model);
            }
        } catch (InstantiationException e) {
            logger.warn(e, "Exception");
        } catch (IllegalAccessException e) {
            logger.warn(e, "Exception");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * A limit of -1 turns the limit clause off.
     */
    public <T extends BaseModel> List<T> getAll(Class<T> base, String where, String[] args, String order) {
        return getAll(base, where, args, order, -1);
    }

    @Override
    public <T extends BaseModel> T getSingle(long id, Class<T> base) {
        TableModel table = getTableModelFromBaseClass(base);
        if (table == null) {
            return null;
        }
        // The id is appended to the URI, and only the first row of the result is used; the result
        // is null when nothing matched.
        Cursor c = this.context.getContentResolver().query(ContentUris.withAppendedId(
                table.getContentUri(), id), table.getProjections(), null, null, null);
        if (c == null) {
            return null;
        }

        T model = null;
        try {
            if (c.moveToFirst()) {
                model = base.newInstance();
                model.buildFromCursor(c);
            }
        } catch (InstantiationException e) {
            logger.warn(e, "Exception");
        } catch (IllegalAccessException e) {
            logger.warn(e, "Exception");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return model;
    }

    public <T extends BaseModel> T getSingle(Class<T> base, String where, String[] args) {
        // Delegates to getFirst with no ordering, so which row comes first is left to the
        // provider.
        return getFirst(base, where, args, null);
    }

    public <T extends BaseModel> T getSingle(Class<T> base, String where, String[] args, String orderBy) {
        return getFirst(base, where, args, orderBy);
    }

    @Override
    public int update(BaseModel base) {
        // Writes the model's current values to the row named by its id.
        int updateRows = this.context.getContentResolver().update(ContentUris.withAppendedId(getTableModel(base).getContentUri(), base.getId()), base.getContentValues(), null, null);
        return updateRows;
    }

    @Override
    public <T extends BaseModel> int count(Class<T> base) {
        return count(base, null, null, null);
    }

    /**
     * Projects "count(_ID)" so the provider returns a single row whose first column is the count.
     * The count stays 0 when the cursor is null or has no rows.
     */
    public <T extends BaseModel> int count(Class<T> base, String selectionClause, String[] values, String sortOrder) {
        TableModel model = getTableModelFromBaseClass(base);
        int count = 0;
        Cursor cursor = this.context.getContentResolver().query(model.getContentUri(), new String[]{"count(_ID)"}, selectionClause, values, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    public int update(BaseModel base, String where, String[] args) {
        // Applies the model's values to every row matching the where clause, not to the model's
        // own id.
        int updateRows = this.context.getContentResolver().update(getTableModel(base).getContentUri(), base.getContentValues(), where, args);
        return updateRows;
    }

    private <T extends BaseModel> TableModel getTableModel(T base) {
        TableModel table = getTableModelFromBaseClass(base.getClass());
        return table;
    }

    private <T extends BaseModel> TableModel getTableModelFromBaseClass(Class<T> classz) {
        // The class must carry @Table, because the annotation's tableClass is read without a null
        // check.
        TableModel model = new TableModel(classz.getAnnotation(Table.class).tableClass());
        return model;
    }
}
