/*
 * Keeps physical users in a "physicalUser" table. Single rows are read and written through the
 * content resolver at AmcContentProvider.PHYSICAL_USER_URI, and lookups by username or
 * registration use direct queries joining the site table on physicalUserId. initInstance must run
 * before getInstance or unregisterPhysicalUsers, because the shared instance and its context are
 * set only there. Whether inserOrUpdatePhysicalUser inserts or updates depends on
 * PhysicalUser.getId(): -1 means insert. Every read turns its first row into a PhysicalUser
 * through createPhysicalUserFromCursor.
 */
package com.cyveria.MEClient.Registration;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.cyveria.MEClient.persistence.AmcContentProvider;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class PhysicalUserDatabase {
    private static final String TAG = "PhysicalUserDatabase";
    private static final Logger logger = LoggerFactory.getInstance(TAG);

    /**
     * Stays null until initInstance is called, so getInstance returns null before then.
     */
    private static volatile PhysicalUserDatabase instance;

    /**
     * Supplies the content resolver for each resolver-based read, update, insert and delete.
     */
    private Context context;

    public static final String PHYSICAL_USER_TABLE = "physicalUser";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_IS_REG_PROCESS_PASSED = "isRegistrationProcessPassed";

    /**
     * This column is added to other tables by addReferenceToTable, and the username and
     * registration lookups join site on it.
     */
    public static final String COLUMN_PHYSICAL_USER_ID = "physicalUserId";

    private PhysicalUserDatabase(Context context) {
        logger.info("new PhysicalUserDatabase");
        this.context = context;
    }

    public static PhysicalUserDatabase getInstance() {
        return instance;
    }

    /**
     * Adds an INTEGER physicalUserId column to the given table and then sets it to 1 on every
     * existing row, so those rows belong to user id 1, the id isTempPhysicalUser checks for.
     * SQLite rejects ADD COLUMN for a column that already exists, so this can run only once per
     * table.
     */
    public static void addReferenceToTable(SQLiteDatabase database, String tableName) {
        logger.info("addReferenceToTable");
        String alterQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_PHYSICAL_USER_ID + " INTEGER";
        // Both branches run the same SQL; the second sends it through SQLiteInstrumentation.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(alterQuery);
        }
        else {
            SQLiteInstrumentation.execSQL(database, alterQuery);
        }

        String updateQuery = "UPDATE " + tableName + " SET "
                + COLUMN_PHYSICAL_USER_ID + "=" + "1";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(updateQuery);
        }
        else {
            SQLiteInstrumentation.execSQL(database, updateQuery);
        }
    }

    /**
     * The returned user is not stored and keeps id -1 until inserOrUpdatePhysicalUser gives it a
     * row id.
     */
    public PhysicalUser newPhysicalUser(String username) {
        logger.info("newPhysicalUser for username=" + username);
        PhysicalUser pu = new PhysicalUser();
        pu.setUsername(username);
        return pu;
    }

    //marks all physical users as not having passed registration
    public static void unregisterPhysicalUsers() {
        // With a null selection the update sets the flag to 0 on every row in the table.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_IS_REG_PROCESS_PASSED, 0);
        getInstance().context.getContentResolver().update(AmcContentProvider.PHYSICAL_USER_URI, contentValues, null, null);
    }

    /***
     * @param puid: id of the pu
     * @return pu: physical user or null
     */
    public PhysicalUser getPhysicalUserById(long puid) {
        logger.info("getPhysicalUserById=" + puid);

        PhysicalUser pu;

        // Negative ids such as the -1 default return null without any query.
        if (puid > -1) {
			// While the temp-user state holds, the result is a fresh user with id 1 whatever puid
			// is, with a null username and the passed flag false, and the table is not read.
			if(PhysicalUser.isTempPhysicalUser()){
				 pu = new PhysicalUser();
				 pu.setId(1);
				 return pu;
			}else {
	            String selection = "_id=?";
	            String[] selectionArgs = { String.valueOf(puid) };
	            Cursor cursor = context.getContentResolver().query(AmcContentProvider.PHYSICAL_USER_URI,
	                    null, selection, selectionArgs, null);
	            try {
	                // Only the first matching row is used; with no match control falls through to
	                // return null.
	                if (cursor.moveToFirst()) {
	                    pu = createPhysicalUserFromCursor(cursor);
	                    return pu;
	                }
	
	            } finally {
	                cursor.close();
	            }
			}
		}

        return null;
    }

    public boolean deletePhysicalUser(PhysicalUser pu) {
        logger.info("deletePhysicalUser");

        String selection = "_id=?";
        // The row to delete is chosen by PhysicalUser.getId(), the current or last logged id; no
        // field of pu is read.
        String[] selectionArgs = { String.valueOf(PhysicalUser.getId()) };

        int numberOfRemovedRows = context.getContentResolver().delete(AmcContentProvider.PHYSICAL_USER_URI,
                selection, selectionArgs);

        if (numberOfRemovedRows > 0) {
            return true;
        }
        return false;
    }

    /**
     * Insert a new PhysicalUser if there is no current one, otherwise update the current one

     * @param pu PhysicalUser Object for update
     * @return {@code true} if inserted or at least one row was updated, {@code false} otherwise
     */
    public boolean inserOrUpdatePhysicalUser(PhysicalUser pu) {
        logger.info("updatePhysicalUser regpassed=" + pu.isRegistrationProcessPassed());

        // no current physical user: insert a new row
        if (PhysicalUser.getId() == -1) {
            // The values carry PhysicalUser.getId(), which is -1 here, so the id is removed to let
            // AUTOINCREMENT assign a new one.
            ContentValues values = createContentValuesFromPhysicalUser(pu);
            values.remove(COLUMN_ID);
            // The new row id is taken from the end of the returned URI, for example .../7 gives 7.
            long id = ContentUris.parseId(context.getContentResolver().insert(AmcContentProvider.PHYSICAL_USER_URI,
                    values));
            pu.setId(id);

            // Each registration is linked to the new row id so that its data points at this user.
            if (pu.getRegistrationData() != null && pu.getRegistrationData().getRegistrations().size()>0){
            for (AmcRegistration reg : pu.getRegistrationData()
                    .getRegistrations()) {
                reg.setPhysicalUserId(id);
            }
            }
            // setCurrentUser stores the id in preferences, so getId() returns it and the next call
            // takes the update path.
            PhysicalUser.setCurrentUser(pu);
            return true;
        }

        // In the update path the _id value is the same getId() used in the selection, so the key
        // does not change.
        ContentValues values = createContentValuesFromPhysicalUser(pu);

        // Which row to update
        String selection = "_id=?";
        String[] selectionArgs = { String.valueOf(PhysicalUser.getId()) };

        int numberOfUpdatedRows = context.getContentResolver().update(AmcContentProvider.PHYSICAL_USER_URI, values,
                selection, selectionArgs);

        // Returns false when no row has the current id, for example after it was deleted.
        if (numberOfUpdatedRows > 0) {
            return true;
        }
        return false;
    }

    /**
     * The username is matched against the site's regEmail or regPhoneNumber, not against
     * physicalUser.username, and only the first joined row is returned. A null username returns
     * null.
     */
    public PhysicalUser getPhysicalUserByUsername(String username) {
        logger.info("getPhysicalUserByUsername username=" + username);
        if (username != null) {
            SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
            String[] selectionArgs = {username, username};

			Cursor c;

            if (!(db instanceof SQLiteDatabase)) {

                c = db.rawQuery("SELECT pu._id, pu.username, pu.isRegistrationProcessPassed FROM physicalUser pu LEFT JOIN site s ON pu._id= s.physicalUserId WHERE s.regEmail=? OR s.regPhoneNumber=?", selectionArgs);
            }
            else {
                c = SQLiteInstrumentation.rawQuery( db,"SELECT pu._id, pu.username, pu.isRegistrationProcessPassed FROM physicalUser pu LEFT JOIN site s ON pu._id= s.physicalUserId WHERE s.regEmail=? OR s.regPhoneNumber=?", selectionArgs);
            }

            try {
                if (c.moveToFirst()) {
                    return createPhysicalUserFromCursor(c);
                }

            }
            finally {
                c.close();
            }
        }
        return null;
    }

    /**
     * The id written is PhysicalUser.getId() and not pu's own id. The boolean is stored as 1 or 0,
     * which createPhysicalUserFromCursor reads back with >0.
     */
    private static ContentValues createContentValuesFromPhysicalUser(PhysicalUser pu) {
        logger.info("createContentValuesFromPhysicalUser regPassed=" + pu.isRegistrationProcessPassed());

        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_ID, PhysicalUser.getId());
        initialValues.put(COLUMN_USERNAME, pu.getUsername());
        initialValues.put(COLUMN_IS_REG_PROCESS_PASSED, pu.isRegistrationProcessPassed());

        return initialValues;
    }

    /**
     * The cursor must have columns named _id, username and isRegistrationProcessPassed, which is
     * why the registration query aliases its projection to those names.
     */
    public static PhysicalUser createPhysicalUserFromCursor(Cursor c) {
        PhysicalUser pu = new PhysicalUser();
        pu.setId(c.getLong(c.getColumnIndex(COLUMN_ID)));
        pu.setUsername(c.getString(c.getColumnIndex(COLUMN_USERNAME)));
        boolean pass = c.getInt(c.getColumnIndex(COLUMN_IS_REG_PROCESS_PASSED))>0?true:false;
        pu.setRegistrationProcessPassed(pass);
        logger.info("createPhysicalUserFromCursor: setRegistrationProcessPassed =" + pass);
        return pu;
    }

    /**
     * Databases older than schema version 49 have no physicalUser table, so it is created here
     * once.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 49) {
            createTables(db);
        }
    }

    /**
     * AUTOINCREMENT keeps row ids from being reused after a delete.
     */
    public static void createTables(SQLiteDatabase sqlDatabase) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(PHYSICAL_USER_TABLE).append(" (");

        builder.append(COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

        builder.append(COLUMN_USERNAME).append(" TEXT, ");
        builder.append(COLUMN_IS_REG_PROCESS_PASSED).append(" INTEGER");
        builder.append(")");

        String createTableQuery = builder.toString();

        if (!(sqlDatabase instanceof SQLiteDatabase)) {

            sqlDatabase.execSQL(createTableQuery);
        }
        else {
            SQLiteInstrumentation.execSQL(sqlDatabase, createTableQuery);
        }
    }

    /**
     * Only the first context is kept; later calls do nothing.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            instance = new PhysicalUserDatabase(context);
        }
    }

    /**
     * Find a {@link PhysicalUser} by using a {@link AmcRegistration#getId()}
     * @param regData registration data whose registration ids are looked up
     * @return first row from the database
     */
    public PhysicalUser getPhysicalUserByRegistrationData(AmcRegistrationData regData) {
        // Runs one query per registration, and the first registration whose site row joins to a
        // user decides the result. An empty registration list returns null.
        Cursor c;
        String[] projectionIn = {"pu._id as _id","pu.username as username","pu.isRegistrationProcessPassed as isRegistrationProcessPassed"};

        for (AmcRegistration registration : regData.getRegistrations()) {
            SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

            SQLiteQueryBuilder sb = new SQLiteQueryBuilder();
            sb.setTables("physicalUser pu LEFT JOIN site s ON pu._id=s.physicalUserId");
            sb.appendWhere("s.registrationId=");
            // The id is escaped as an SQL string literal, for example id 12 becomes
            // s.registrationId='12'.
            sb.appendWhereEscapeString(String.valueOf(registration.getId()));
            c = sb.query(db, projectionIn, null, null, null,null,null);

            try {
                if (c.moveToFirst()) {
                    return createPhysicalUserFromCursor(c);
                }
            }
            finally {
                c.close();
            }
        }
        return null;
    }
}
