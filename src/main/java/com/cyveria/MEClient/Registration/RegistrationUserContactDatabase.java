/*
 * Saves registration contacts as ContactModel rows and reads them back, through one static
 * ModelsDaoProviderImpl shared by the read and write methods. Saving is an upsert: an update
 * matched on physical user and server-side contact id, followed by an insert when no row changed.
 * A contact status UUID is swapped for a local ContactStatusModel id on the way in and back on the
 * way out, so when a status is given it has to be saved first. The lower part creates and migrates
 * the regUserContact table by database version.
 */
package com.cyveria.MEClient.Registration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.models.ContactStatusModel;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.UUID;

public class RegistrationUserContactDatabase {

    /**
     * These names appear only in createTables and onUpgrade; the queries in this class go through
     * the DAO using ContactModel column names such as physicalUserID and extContactID.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";
    public static final String COLUMN_PROFILE_PICTURE_ASSET_ID = "profilePictureAssetId";
    public static final String COLUMN_SERVER_SIDE_CONTACT_ID = "serverSideContactId";
    public static final String COLUMN_SERVER_SIDE_USER_ID = "serverSideUserId";
    public static final String COLUMN_CONTACT_STATUS_ID = "serverSideContactStatusId";
    public static final String COLUMN_REGISTRATION_ID = "registrationId";

    public static final String TABLE_NAME = "regUserContact";

    private static Context context;
    /**
     * Built once when the class is loaded, from AmcApplication.getInstance(), so the application
     * object must exist before any read or write here runs.
     */
    private static ModelsDaoProviderImpl modelsDao = new ModelsDaoProviderImpl(AmcApplication.getInstance());


    public
    static void insertOrModifyRegistrationUserContact(RegistrationUserContact regUserContact) {
        String where = "physicalUserID=? AND extContactID=?";
        // Both ids form the match key; getServerSideContactId must be non-null, since toString is
        // called on it directly.
        String[] args = new String[]{Long.toString(regUserContact.getPhysicalUserId()), regUserContact.getServerSideContactId().toString()};

        ContactModel contactModel = new ContactModel();
        // Every contact written here gets contact type 0.
        contactModel.setContactType(0);
        contactModel.setPhysicalUserId(regUserContact.getPhysicalUserId());
        contactModel.setSiteId(regUserContact.getSiteId());
        contactModel.setFirstName(regUserContact.getFirstName());
        contactModel.setLastName(regUserContact.getLastName());
        contactModel.setPictureUrl(Utilities.uuidToString(regUserContact.getProfilePictureAssetId()));
        contactModel.setExtContactId(Utilities.uuidToString(regUserContact.getServerSideContactId()));
        contactModel.setExtUserId(Utilities.uuidToString(regUserContact.getServerSideUserId()));
        // With no status UUID the contact status id is left at the new model's default; otherwise
        // a status row with that extContactStatusID must already be stored, for example by
        // RegistrationUserContactStatusDatabase.insertOrModifyContactStatus, as getId is read from
        // the lookup result.
        if (regUserContact.getServerSideContactStatusId() != null) {
            String whereSingle = "extContactStatusID =?";
            String[] argsSingle = new String[]{regUserContact.getServerSideContactStatusId().toString()};
            ContactStatusModel contactStatusModel =
                    modelsDao.getSingle(ContactStatusModel.class, whereSingle, argsSingle);
            contactModel.setContactStatusId(contactStatusModel.getId());
        }

        contactModel.setRegistrationId(Utilities.uuidToString(regUserContact.getRegistrationId()));

        // update returns the count of matched rows; 0 means this user has no row for this server
        // contact yet, so save inserts one. A first sync of a contact takes the insert path, and
        // later syncs update that same row.
        int rows = modelsDao.update(contactModel, where, args);

        if(rows < 1){
            modelsDao.save(contactModel);
        }
    }

    public
    static RegistrationUserContact getRegistrationUserContactByPhysicalUserIdAndSiteId(long physicalUserId, String siteId) {
        String where = "physicalUserID=? AND siteID=?";
        String[] args = new String[]{Long.toString(physicalUserId), siteId};
        // getSingle yields null when nothing matches, and the method then returns null instead of
        // an empty contact.
        ContactModel contactModel = modelsDao.getSingle(ContactModel.class, where, args);
        RegistrationUserContact userContact = null;

        if(contactModel != null){
            userContact = createRegUserContactFromContactModel(contactModel);
        }

        return userContact;
    }

    public static RegistrationUserContact getRegistrationUserContactByPhysicalUserIdAndRegistrationId(long physicalUserId, UUID registrationId) {
        String where = "physicalUserID=? AND registrationID=?";
        // registrationId must be non-null because toString is called on it.
        String[] args = new String[]{Long.toString(physicalUserId), registrationId.toString()};
        ContactModel contactModel = modelsDao.getSingle(ContactModel.class, where, args);
        RegistrationUserContact userContact = null;

        if(contactModel != null){
            userContact = createRegUserContactFromContactModel(contactModel);
        }

        return userContact;
    }

    /**
     * Rebuilds a RegistrationUserContact from a stored ContactModel, parsing string ids back into
     * UUIDs and resolving the local status id to its server-side UUID.
     */
    private static RegistrationUserContact createRegUserContactFromContactModel(ContactModel contactModel) {
        RegistrationUserContact userContact = new RegistrationUserContact();

        userContact.setPhysicalUserId(contactModel.getPhysicalUserId());
        userContact.setSiteId(contactModel.getSiteId());
        userContact.setFirstName(contactModel.getFirstName());
        userContact.setLastName(contactModel.getLastName());
        // pictureUrl may hold a bare UUID string, parsed directly, or a picture URL from which
        // Utilities.getAssetIDFromPictureURL takes the asset id; null or empty text gives no asset
        // id.
        if(Utilities.isStringUUID(contactModel.getPictureUrl())){
            userContact.setProfilePictureAssetId(Utilities.stringToUUID(contactModel.getPictureUrl()));
        }else if(!TextUtils.isEmpty(contactModel.getPictureUrl())){
            userContact.setProfilePictureAssetId(Utilities.getAssetIDFromPictureURL(contactModel.getPictureUrl()));
        }else{
            userContact.setProfilePictureAssetId(null);
        }
        userContact.setServerSideContactId(Utilities.stringToUUID(contactModel.getExtContactId()));
        userContact.setServerSideUserId(Utilities.stringToUUID(contactModel.getExtUserId()));

        // When no status row has this local id, serverSideContactStatusId is left null.
        ContactStatusModel contactStatusModel =
                modelsDao.getSingle(contactModel.getContactStatusId(), ContactStatusModel.class);
        if(contactStatusModel != null){
            userContact.setServerSideContactStatusId(Utilities.stringToUUID(contactStatusModel.getExtContactStatusId()));
        }else{
            userContact.setServerSideContactStatusId(null);
        }

        userContact.setRegistrationId(Utilities.stringToUUID(contactModel.getRegistrationId()));

        return userContact;
    }


    /////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// DB INITIALIZATION //////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////

    public static void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Databases older than 49 get the whole table, which already has the registrationId
        // column, and return early so the ALTER below does not try to add that column twice.
        // Example: from 48 the table is created; from 50 only the column is added; from 51 on
        // nothing changes.
        if (oldVersion < 49) {
            createTables(database);
            return;
        }

        if (oldVersion < 51) {
            String addRegistrationId =   "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + COLUMN_REGISTRATION_ID + " TEXT";
            if( !(database instanceof SQLiteDatabase) ) {
                database.execSQL(addRegistrationId);
            } else {
                SQLiteInstrumentation.execSQL( database, addRegistrationId);
            }
        }
    }

    public static void createTables(SQLiteDatabase database){
        // UUIDs are kept as TEXT; LONG is not an SQLite type name, so by SQLite's affinity rules
        // physicalUserId gets NUMERIC affinity.
        String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "physicalUserId" + " LONG, " +
                COLUMN_SITE_ID + " TEXT, " +
                COLUMN_FIRST_NAME + " TEXT, " +
                COLUMN_LAST_NAME + " TEXT, " +
                COLUMN_PROFILE_PICTURE_ASSET_ID + " TEXT, " +
                COLUMN_SERVER_SIDE_CONTACT_ID + " TEXT, " +
                COLUMN_SERVER_SIDE_USER_ID + " TEXT, " +
                COLUMN_CONTACT_STATUS_ID + " TEXT, " +
                COLUMN_REGISTRATION_ID + " TEXT" +
                ")";
        if( !(database instanceof SQLiteDatabase) ) {
            database.execSQL(DATABASE_CREATE);
        } else {
            SQLiteInstrumentation.execSQL( database, DATABASE_CREATE);
        }
    }

    public static void initialize(final Context context) {
        // Holds the application context, not the one passed in, so the static field does not keep
        // an Activity alive.
        RegistrationUserContactDatabase.context = context.getApplicationContext();
    }
}
