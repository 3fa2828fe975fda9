/*
 * Exposes the tables and views described by a subclass's contract classes through one generic
 * content provider. onCreate builds a ContractModel per class from contractClasses(), registers
 * each table and view path under the contract authority in uriMatcher in both directory and
 * numeric-id form, and indexes each model by authority plus first path segment. Every public data
 * method first resolves the URI to a model through that index, then uses the matcher code to
 * choose whole-table or single-row handling against the database from AmcDatabaseAdapter. Writes
 * that succeed notify the URI, so cursors registered in query are refreshed.
 */
package com.cyveria.MEClient.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.datasources.databaseUtils.BaseDBComponentModel;
import com.cyveria.MEClient.datasources.databaseUtils.ContractModel;
import com.cyveria.MEClient.datasources.databaseUtils.TableModel;
import com.cyveria.MEClient.datasources.databaseUtils.ViewModel;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseProvider extends ContentProvider {
    private static final String TAG = "BaseProivder";

    /**
     * Match codes for subclasses to register their own paths with. They start at 3, so they never
     * collide with ITEM and ITEM_ID, which onCreate registers for every contract path.
     */
    protected static final int OLD_MESSAGE_RECIPIENT_ROW = 3;
    protected static final int OLD_MESSAGE_RECIPIENT_ROW_ID = 4;
    protected static final int MESSAGE_RECIPIENTS_CONTACTS = 5;
    protected static final int MESSAGE_RECIPIENTS_CONTACTS_MSG_ID = 6;

    protected static final int CONVERSATION_ITEM = 7;
    protected static final int CONVERSATION_ITEM_ID = 8;
    protected static final int CONVERSATION_PARTICIPANTS_CONTACTS = 9;
    protected static final int CONVERSATION_PARTICIPANTS_CONTACTS_CONV_ID = 10;
    protected static final int MESSAGE_ROW = 11;
    protected static final int MESSAGE_ROW_ID = 12;
    protected static final int CONVERSATION_DATES = 14;
    protected static final int MESSAGE_RECIPIENTS = 15;
    protected static final int MESSAGE_RECIPIENTS_ID = 16;
    protected static final int CONVERSATION_ROW_VIEW = 17;
    protected static final int CONVERSATION_ROW_VIEW_ID = 18;

    private static final int ITEM = 1;
    private static final int ITEM_ID = 2;

    /**
     * Protected so that a subclass can add paths after calling super.onCreate(). Any URI that was
     * not registered matches NO_MATCH, which the switches below reject.
     */
    protected UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private HashMap<String, BaseDBComponentModel> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        List<ContractModel> contracts = new ArrayList<>();

        // contractClasses() is called only here, once. Each returned class is turned into the
        // model that supplies its tables, views and authority.
        for (Class contract : contractClasses()) {
            ContractModel contractModel = new ContractModel(contract);
            contracts.add(contractModel);
        }

        for (ContractModel contract : contracts) {
            for (TableModel table : contract.getTables()) {
                tables.put(table.getContentUri().getAuthority() + "/" + table.getContentUri().getPathSegments().get(0), table);
                uriMatcher.addURI(contract.getAuthority(), table.getPath(), ITEM);
                // "#" matches only a numeric segment, so p/7 gives ITEM_ID while p/abc matches
                // nothing here.
                uriMatcher.addURI(contract.getAuthority(), table.getPath() + "/#", ITEM_ID);
            }
            for (ViewModel view : contract.getViews()) {
                tables.put(view.getContentUri().getAuthority() + "/" + view.getContentUri().getPathSegments().get(0), view);
                uriMatcher.addURI(contract.getAuthority(), view.getPath(), ITEM);
                uriMatcher.addURI(contract.getAuthority(), view.getPath() + "/#", ITEM_ID);
            }
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        // The lookup comes before the switch, so an unknown path is reported as an unknown table
        // rather than an unknown URI.
        BaseDBComponentModel table = findMatchingTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unknown table path " + uri.getLastPathSegment());
        }

        builder.setTables(table.getName());

        // Every result is restricted to the current PhysicalUser. For user 3 and URI .../p/7, the
        // builder's where clause is "physicalUserID=3 AND _ID = 7". SQLiteQueryBuilder then ANDs
        // the caller's selection onto it.
        switch (uriMatcher.match(uri)) {
            case ITEM:
                builder.appendWhere("physicalUserID=" + PhysicalUser.getId());
                break;
            case ITEM_ID:
                builder.appendWhere("physicalUserID=" + PhysicalUser.getId() + " AND _ID = " + ContentUris.parseId(uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }

        // No group-by or having clause is used, and the caller's projection and sortOrder pass
        // through unchanged.
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for this URI, so a later notifyChange on the URI from insert,
        // update or delete tells its observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        BaseDBComponentModel table = findMatchingTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unknown table path " + uri.getLastPathSegment());
        }
        // Builds the MIME type from the model path. For path p, the directory form gives
        // "vnd.android.cursor.dir/vdn.p" and the id form gives "vnd.android.cursor.item/vdn.p".
        switch (uriMatcher.match(uri)) {
            case ITEM:
                // Directory
                return "vnd.android.cursor.dir/vdn." + table.getPath();
            case ITEM_ID:
                // Single item
                return "vnd.android.cursor.item/vdn." + table.getPath();
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        BaseDBComponentModel table = findMatchingTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unknown table path " + uri.getLastPathSegment());
        }

        long id;

        int uriType = uriMatcher.match(uri);
        // Only a directory URI accepts inserts. Posting to a single-row URI throws.
        switch (uriType) {
            case ITEM:
                // Any non-null database passes the instanceof test, so the insert runs through
                // SQLiteInstrumentation.
                if (!(db instanceof SQLiteDatabase)) {
                    id = db.insertOrThrow(table.getName(), null, initialValues);
                } else {
                    id = SQLiteInstrumentation.insertOrThrow(db, table.getName(), null, initialValues);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }

        // insertOrThrow throws on failure, so observers are notified only after a row really
        // exists.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        int rowsDeleted;

        BaseDBComponentModel table = findMatchingTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unknown table path " + uri.getLastPathSegment());
        }

        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case ITEM:
                if (!(db instanceof SQLiteDatabase)) {
                    rowsDeleted = db.delete(table.getName(), selection, selectionArgs);
                } else {
                    rowsDeleted = SQLiteInstrumentation.delete(db, table.getName(), selection, selectionArgs);
                }
                break;
            case ITEM_ID:
                String id = String.valueOf(ContentUris.parseId(uri));
                // The id from the URI comes first and the caller's selection is appended. For
                // example, id 7 with "name = ?" gives "_ID = 7 AND name = ?". selectionArgs bind
                // only the caller's placeholders, because the id is written inline.
                String where = "_ID = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                if (!(db instanceof SQLiteDatabase)) {
                    rowsDeleted = db.delete(table.getName(), where, selectionArgs);
                } else {
                    rowsDeleted = SQLiteInstrumentation.delete(db, table.getName(), where, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for deleting: " + uri);
        }
        // Observers are notified only when something was removed. Deleting zero rows stays silent.
        if (rowsDeleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        int rowsUpdated = 0;

        BaseDBComponentModel table = findMatchingTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unknown table path " + uri.getLastPathSegment());
        }

        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case ITEM:
                if (!(db instanceof SQLiteDatabase)) {
                    rowsUpdated = db.update(table.getName(), values, selection, selectionArgs);
                } else {
                    rowsUpdated = SQLiteInstrumentation.update(db, table.getName(), values, selection, selectionArgs);
                }
                break;
            case ITEM_ID:
                String id = String.valueOf(ContentUris.parseId(uri));
                // Same where-building as delete. An empty or null selection leaves just "_ID =
                // id".
                String where = "_ID = " + id;

                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }

                if (!(db instanceof SQLiteDatabase)) {
                    rowsUpdated = db.update(table.getName(), values, where, selectionArgs);
                } else {
                    rowsUpdated = SQLiteInstrumentation.update(db, table.getName(), values, where, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for updating: " + uri);
        }
        // As with delete, a notification goes out only when at least one row changed.
        if (rowsUpdated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    /**
     * Builds the same "authority/firstSegment" key that onCreate stored and returns null for an
     * unregistered path. A URI with no path segments makes get(0) throw IndexOutOfBoundsException.
     */
    protected BaseDBComponentModel findMatchingTable(Uri uri) {
        return tables.get(uri.getAuthority() + "/" + uri.getPathSegments().get(0));
    }

    /**
     * Subclasses list the contract classes whose tables and views this provider serves. The array
     * is read once, during onCreate.
     */
    public abstract Class[] contractClasses();
}
