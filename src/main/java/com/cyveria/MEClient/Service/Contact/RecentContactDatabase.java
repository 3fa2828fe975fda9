/*
 * Keeps the recent-contacts list. It defines the RecentContact table schema and its upgrades,
 * while the recents themselves are stored as ContactModel rows flagged isRecent for the current
 * physical user and site. insertOrUpdateContact saves or updates a contact, flags it recent and
 * clears the flag on the oldest recents beyond MAX_CONTACTS. getFavorites reads the flagged rows
 * newest first and turns each into a RecentContact whose availability depends on the site's
 * prevent-non-secure-messaging setting.
 */
package com.cyveria.MEClient.Service.Contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.datasources.contracts.ContactContract;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class RecentContactDatabase {
    public static final String TABLE_NAME = "RecentContact";
    /**
     * Number of recents kept per physical user and site: insertOrUpdateContact un-flags the oldest
     * beyond it, and getFavorites sizes its list by it.
     */
    private static final int MAX_CONTACTS = 25;
    private static final ModelsDaoProviderImpl modelsDao = new ModelsDaoProviderImpl(AmcApplication.getInstance());

    /**
     * Versions older than 37 rebuild the table from scratch; later ones add only the columns they
     * lack. The checks are cumulative, so oldVersion 45 runs both the 49 and the 50 steps.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 37) {
            // For any non-null db the instanceof test holds, so statements go through
            // SQLiteInstrumentation.execSQL.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            } else {
                SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
            }
            // The recreated table already has every current column, which is why the incremental
            // steps sit in the else branch.
            createTables(db);
        } else {
            if (oldVersion < 44) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "ContactType" + " INTEGER");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "ContactType" + " INTEGER");
                }

                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "ContactRoles" + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "ContactRoles" + " TEXT");
                }
            }

            if (oldVersion < 49) {
                PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
            }

            if (oldVersion < 50) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "PictureUrl" + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "PictureUrl" + " TEXT");
                }

                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "ContactId" + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "ContactId" + " TEXT");
                }
            }

        }
    }

    /**
     * The schema includes every column the upgrade steps add, so a fresh table matches a fully
     * upgraded one.
     */
    public static void createTables(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "siteId TEXT, " +
                "PagerId" + " TEXT, " +
                "Department" + " TEXT, " +
                "LastUsed" + " INTEGER, " +
                "FirstName" + " TEXT," +
                "LastName" + " TEXT, " +
                "ContactGroup" + " TEXT, " +
                "PublisherId" + " TEXT, " +
                "ContactType" + " INTEGER, " +
                "ContactRoles" + " TEXT, " +
                "PictureUrl" + " TEXT, " +
                "ContactId" + " TEXT, " +
                "physicalUserId" + " INTEGER)";

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * notSecured is the site's prevent-messaging-to-non-secure-devices setting, as passed in by
     * getFavorites.
     */
    private static RecentContact getRecentContactFromContact(ContactModel contactModel, boolean notSecured) {
        long id = contactModel.getId();
        String pagerId = contactModel.getExtOldContactId();
        String firstName = contactModel.getFirstName();
        String lastName = contactModel.getLastName();
        String department = contactModel.getDepartment();
        String group = contactModel.getContactGroup();
        String publisherId = contactModel.getPublisherId();
        int contactType = contactModel.getContactType();
        String roles = contactModel.getContactRoles();
        String pictureURL = contactModel.getPictureUrl();
        String contactId = contactModel.getExtContactId();
        int isSecured = contactModel.secured();
        boolean isPageable = contactModel.isPageable();
        // A null roles value becomes an empty string in the RecentContact.
        if (roles == null) {
            roles = "";
        }
        RecentContact recent = new RecentContact(id, pagerId, firstName, lastName, department, group, publisherId, contactType, roles, pictureURL, contactId, isSecured, isPageable);

        // secured value 3 or 1 allows sending when messaging to non-secure devices is prevented
        boolean isReallySended = isPageable && (!notSecured || 3 == contactModel.secured() || 1 == contactModel.secured());
        // Example: a pageable contact with secured 2 is unavailable when the setting is on and
        // available when it is off. With secured 1 or 3 it stays available either way, and a
        // non-pageable contact is never available.
        recent.setAvailable(isReallySended);
        return recent;
    }

    /**
     * Finds the contact by site, physical user, contact type and old contact id, and creates it if
     * absent. It then overwrites its data and flags it recent. changeLastUsed only affects an
     * existing row, since a new one always gets the current time. UpdateFavoritesOperation passes
     * false, so a status refresh does not reorder the list.
     */
    public static void insertOrUpdateContact(IRecipient contact, String siteId, boolean changeLastUsed) {
        long physicalUserId = PhysicalUser.getId();
        // The pager id wins whenever it is non-null, even if empty; the server contact id is used
        // only when the pager id is null.
        String contactId = (contact.getPagerId() != null) ? contact.getPagerId() : contact.getServerContactId();
        String selectionClause = "siteID" +
                " =? AND " + "physicalUserID" +
                " =? AND " + "contactType" +
                " =? AND " + "extOldContactID" +
                " =?";

        ContactModel contactModel = modelsDao.getSingle(ContactModel.class,
                selectionClause,
                new String[]{siteId, String.valueOf(physicalUserId), String.valueOf(contact.getContactType()), contactId});

        if (contactModel == null) {
            contactModel = new ContactModel();
            // The keys the lookup above and the favorites read.
            contactModel.setSiteId(siteId);
            contactModel.setPhysicalUserId(physicalUserId);
            contactModel.setExtOldContactId(contactId);
            contactModel.setExtContactId(contact.getServerContactId());
            // LastUsed orders both getFavorites and the trimming of surplus recents below.
            contactModel.setLastUsed(System.currentTimeMillis());
        } else if (changeLastUsed) {
            contactModel.setLastUsed(System.currentTimeMillis());
        }
        // All remaining fields are overwritten on every call, for new and existing rows alike.
        contactModel.setDepartment(contact.getDepartment());
        contactModel.setUpdated(System.currentTimeMillis());
        contactModel.setFirstName(contact.getFirstName());
        contactModel.setLastName(contact.getLastName());
        contactModel.setContactGroup(contact.getGroup());
        contactModel.setPublisherId(contact.getPublisherId());
        contactModel.setContactType(contact.getContactType());
        contactModel.setContactRoles(contact.getRoles());
        contactModel.setIsRecent(true);
        contactModel.setIsPageable(contact.isPageable());
        // The picture is stored in its converted asset-id form, which is why
        // UpdateFavoritesOperation accepts a match on either the converted or the raw URL.
        contactModel.setPictureUrl(Utilities.uuidToString(Utilities.getAssetIDFromPictureURL(contact.getPictureUrl())));
        contactModel.setIsSecure(contact.secured());

        // an existing contact is updated, a new one is saved
        if (contactModel.getId() != -1) {
            modelsDao.update(contactModel);
        } else {
            modelsDao.save(contactModel);
        }

        ContentResolver resolver = AmcApplication.getInstance().getContentResolver();

        // Counts the recents of this user and site after the save, so the new or re-flagged
        // contact is included; the aggregate yields a single row, read at the first position.
        Cursor cursor = resolver.query(ContactContract.Contact.CONTENT_URI, new String[]{"count(" + "_ID" + ")"}, "physicalUserID" + " =? AND " + "siteID" + " =? AND " + "isRecent" + " =?", new String[]{String.valueOf(physicalUserId), siteId, String.valueOf(1)}, null);
        cursor.moveToFirst();

        // drop the oldest recents beyond the limit
        if (cursor.getInt(0) > MAX_CONTACTS) {
            // Example: with 27 recents the subquery picks the 2 rows with the smallest lastUsed,
            // and only their isRecent flag is cleared; the rows themselves stay in the table.
            contactModel = new ContactModel();

            contactModel.setIsRecent(false);
            // The LIMIT argument is the surplus count above MAX_CONTACTS, and the outer
            // physicalUserID condition repeats the inner one.
            modelsDao.update(contactModel,
                    "_id" + " IN (SELECT _ID FROM " + "Contact" + " WHERE " + "isRecent" + " =? " + " AND " + "siteID" + " =? AND " + "physicalUserID" + " =? " + " ORDER BY " + "lastUsed" + " LIMIT ? )" + " AND " + "physicalUserID" + " =?",
                    new String[]{String.valueOf(1), siteId, String.valueOf(physicalUserId), String.valueOf(cursor.getInt(0) - MAX_CONTACTS), String.valueOf(physicalUserId)});
        }
        cursor.close();
    }

    /**
     * Returns the recents of the current physical user for a site, most recently used first, each
     * converted with the site's non-secure messaging setting.
     */
    public static ArrayList<IRecipient> getFavorites(String siteId) {
        long loggedPhysicalUserId = PhysicalUser.getId();

        ArrayList<IRecipient> favorites = new ArrayList<>(MAX_CONTACTS);

        String selection = "isRecent" + " =? AND " + "siteID" + " =? AND " + "physicalUserID" + " =?";

        List<ContactModel> contactModels = modelsDao.getAll(ContactModel.class, selection, new String[]{String.valueOf(1), siteId, String.valueOf(loggedPhysicalUserId)}, "lastUsed" + " DESC");

        // Read once and applied to every contact in the loop.
        boolean isPreventMessagingToNonSecureDevices = PreferenceManager.getInstance().preventMessagingToNonSecureDevices(siteId);

        for (ContactModel contactModel : contactModels) {
            RecentContact recent = getRecentContactFromContact(contactModel, isPreventMessagingToNonSecureDevices);
            favorites.add(recent);
        }

        return favorites;
    }
}
