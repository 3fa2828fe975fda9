/*
 * Stores registration contact statuses as ContactStatusModel rows and reads them back, through one
 * static ModelsDaoProviderImpl built when the class loads. Saving is an upsert keyed by
 * registration id and server-side status id: an update, then an insert when no row matched, done
 * one status at a time for a collection. Reads return fresh RegistrationUserContactStatus objects
 * filtered by registration or by site, or the site's default status. The lower part creates the
 * regUserContactStatus table for databases older than version 49.
 */
package com.cyveria.MEClient.Registration;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.models.ContactStatusModel;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class RegistrationUserContactStatusDatabase {


    /**
     * Column names of the regUserContactStatus table built by createTables; the queries in this
     * class go through the DAO with ContactStatusModel column names such as registrationID and
     * extContactStatusID.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SERVER_SIDE_CONTACT_STATUS_ID = "serverSideContactStatusId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_IS_PAGEABLE = "isPageable";
    public static final String COLUMN_IS_DEFAULT = "isDefault";
    public static final String COLUMN_REGISTRATION_ID = "registrationId";

    public static final String REGISTRATION_USER_CONTACT_STATUS_TABLE_NAME = "regUserContactStatus";

    private static Context context;

    /**
     * Created once at class load from AmcApplication.getInstance() and shared by all reads and
     * writes below.
     */
    private static ModelsDaoProviderImpl modelsDao = new ModelsDaoProviderImpl(AmcApplication.getInstance());

    private static ContentValues createContentValuesFromRegUserContactStatus(RegistrationUserContactStatus regUserContactStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SITE_ID, regUserContactStatus.getSiteId());
        Utilities.putUUIDInContentValues(contentValues,
                COLUMN_SERVER_SIDE_CONTACT_STATUS_ID, regUserContactStatus.getServerSideContactStatusId());
        contentValues.put(COLUMN_NAME, regUserContactStatus.getName());
        contentValues.put(COLUMN_DESCRIPTION, regUserContactStatus.getDescription());
        contentValues.put(COLUMN_IS_PAGEABLE, regUserContactStatus.isPageable());
        contentValues.put(COLUMN_IS_DEFAULT, regUserContactStatus.isDefault());
        contentValues.put(COLUMN_REGISTRATION_ID, regUserContactStatus.getRegistrationId().toString());
        return contentValues;
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////// CRUD Operations //////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static Collection<RegistrationUserContactStatus> getContactStatusesByRegistrationId(UUID registrationId)
    {

        // A null id returns null rather than an empty collection, so callers have to check for
        // null; a non-null id with no matches gives an empty list.
        if(registrationId == null) {
            return null;
        }

        String where = "registrationID=?";
        String[] args = new String[] {registrationId.toString()};


        Collection<RegistrationUserContactStatus> regUserContactStatusList = new ArrayList<>();

        // Each row is converted by createStatusFromContactStatusModel in the order the DAO returns
        // them.
        Collection<ContactStatusModel> contactStatusModelCollection =
                modelsDao.getAll(ContactStatusModel.class, where, args);

        for(ContactStatusModel contactStatusModel : contactStatusModelCollection) {
            RegistrationUserContactStatus regUserContactStatus =
                    createStatusFromContactStatusModel(contactStatusModel);
            regUserContactStatusList.add(regUserContactStatus);
        }

        return regUserContactStatusList;
    }

    public static Collection<RegistrationUserContactStatus> getContactStatusesBySiteId(String siteId)
    {
        String where = "siteID=?";
        String[] args = new String[] {siteId};

        Collection<RegistrationUserContactStatus> regUserContactStatusList = new ArrayList<>();

        Collection<ContactStatusModel> contactStatusModelList =
                modelsDao.getAll(ContactStatusModel.class, where, args);


        for(ContactStatusModel contactStatusModel : contactStatusModelList) {
            RegistrationUserContactStatus regUserContactStatus =
                    createStatusFromContactStatusModel(contactStatusModel);
            regUserContactStatusList.add(regUserContactStatus);
        }

        return regUserContactStatusList;
    }

    public static RegistrationUserContactStatus getDefaultContactStatusBySiteId(String siteId)
    {
        // The second argument is bound as the string "0", so the condition keeps rows whose
        // isDefault is above zero; with no such row for the site the method returns null.
        String where = "siteID=? AND isDefault>?";
        String[] args = new String[] {siteId, "0"};


        ContactStatusModel contactStatusModel =
                modelsDao.getSingle(ContactStatusModel.class, where, args);

        if(contactStatusModel != null) {
            RegistrationUserContactStatus regUserContactStatus =
                    createStatusFromContactStatusModel(contactStatusModel);
            return regUserContactStatus;
        }

        return null;
    }

    public static void insertOrModifyContactStatusCollection(Collection<RegistrationUserContactStatus> regUserContactStatusCollection) {

        // A null or empty collection does nothing; otherwise each status is upserted by its own
        // call.
        if(regUserContactStatusCollection != null && regUserContactStatusCollection.size() > 0) {
            for (RegistrationUserContactStatus regUserContactStatus : regUserContactStatusCollection) {
                insertOrModifyContactStatus(regUserContactStatus);
            }
        }
    }

    public static void insertOrModifyContactStatus(RegistrationUserContactStatus regUserContactStatus) {
        String where = "registrationID=? AND extContactStatusID=?";
        // registrationId and serverSideContactStatusId must both be non-null, as toString is
        // called on each; the same server status under two registrations gives two separate rows.
        String[] args = new String[]{regUserContactStatus.getRegistrationId().toString(), regUserContactStatus.getServerSideContactStatusId().toString()};

        ContactStatusModel contactStatusModel = new ContactStatusModel();
        contactStatusModel.setSiteId(regUserContactStatus.getSiteId());
        contactStatusModel.setExtContactStatusId(Utilities.uuidToString(regUserContactStatus.getServerSideContactStatusId()));
        contactStatusModel.setName(regUserContactStatus.getName());
        contactStatusModel.setIsPageable(regUserContactStatus.isPageable());
        contactStatusModel.setIsDefault(regUserContactStatus.isDefault());
        contactStatusModel.setRegistrationId(Utilities.uuidToString(regUserContactStatus.getRegistrationId()));

        // The owner is the current PhysicalUser's id, not the physicalUserId held by the passed
        // object.
        contactStatusModel.setPhysicalUserId(PhysicalUser.getId());

        // Zero updated rows means this registration has no row for that status yet, so save
        // inserts it; otherwise the existing row is updated in place.
        int rows = modelsDao.update(contactStatusModel, where, args);

        if(rows < 1) {
            modelsDao.save(contactStatusModel);
        }
    }

    /**
     * Builds a new status object from a stored model, copying the local row id and parsing the
     * string ids back into UUIDs.
     */
    private static RegistrationUserContactStatus createStatusFromContactStatusModel(ContactStatusModel contactStatusModel) {
        RegistrationUserContactStatus regUserContactStatus = new RegistrationUserContactStatus();

        regUserContactStatus.setId(contactStatusModel.getId());
        regUserContactStatus.setPhysicalUserId(contactStatusModel.getPhysicalUserId());
        regUserContactStatus.setSiteId(contactStatusModel.getSiteId());
        regUserContactStatus.setServerSideContactStatusId(Utilities.stringToUUID(contactStatusModel.getExtContactStatusId()));
        regUserContactStatus.setName(contactStatusModel.getName());

        regUserContactStatus.setPageable(contactStatusModel.isPageable());
        regUserContactStatus.setDefault(contactStatusModel.isDefault());

        regUserContactStatus.setRegistrationId(Utilities.stringToUUID(contactStatusModel.getRegistrationId()));

        return regUserContactStatus;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// INITIALISE DATABASE ////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////

    public static void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Only databases older than 49 need work here: the table is created whole, and later
        // versions leave it unchanged.
        if (oldVersion < 49) {
            createTables(database);
        }
    }

    public static void createTables(SQLiteDatabase database){
        // SQLite has no boolean type, so the two flags are INTEGER columns.
        String DATABASE_CREATE = "CREATE TABLE " + REGISTRATION_USER_CONTACT_STATUS_TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "physicalUserId" + " TEXT, " +
                COLUMN_REGISTRATION_ID + " LONG, " +
                COLUMN_SITE_ID + " TEXT, " +
                COLUMN_SERVER_SIDE_CONTACT_STATUS_ID + " TEXT, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_IS_PAGEABLE + " INTEGER, " +
                COLUMN_IS_DEFAULT + " INTEGER" +
                ")";
        if( !(database instanceof SQLiteDatabase) ) {
            database.execSQL(DATABASE_CREATE);
        } else {
            SQLiteInstrumentation.execSQL( database, DATABASE_CREATE);
        }
    }


    public static void initialize(final Context context) {
        // Keeps the application context, so the static field does not hold an Activity.
        RegistrationUserContactStatusDatabase.context = context.getApplicationContext();
    }

}
