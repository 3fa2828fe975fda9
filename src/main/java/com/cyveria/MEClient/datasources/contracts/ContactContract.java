/*
 * Describes the contacts schema, the two tables Contact and ContactStatus, through annotations on
 * classes that TableCreator, TableUpdater and ContractParser receive. It also exposes content URIs
 * under the authority taken from ProviderAuthorityConfig. onUpgrade is the entry point for schema
 * changes and chooses between building every table from scratch and updating existing tables in
 * place. Each nested table class pairs its column constants with a TABLE_NAME, a content URI below
 * the contract's base URI and a PROJECTION_ALL array for queries.
 */
package com.cyveria.MEClient.datasources.contracts;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cyveria.MEClient.common.ProviderAuthorityConfig;
import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.Projection;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.annotations.TableName;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;
import com.cyveria.MEClient.datasources.databaseUtils.BaseColumns;
import com.cyveria.MEClient.datasources.databaseUtils.TableCreator;
import com.cyveria.MEClient.datasources.databaseUtils.TableUpdater;

@SuppressWarnings("WeakerAccess")
public class ContactContract {

    /**
     * Assigned only in the static block below and read by CONTENT_URI, so its value stays fixed
     * for the life of the process.
     */
    public static final String AUTHORITY;
    /**
     * Version 58 introduces both tables and every column here, and onUpgrade compares the old
     * version against it.
     */
    private static final int DATABASE_VERSION;

    /**
     * Databases older than version 58 lack these tables, so the whole contract is created; from 58
     * on, TableUpdater gets the target version instead. For example, oldVersion 57 with newVersion
     * 59 takes the create branch, while 58 to 59 takes the update branch. newVersion is not passed
     * on the create branch.
     */
    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion < DATABASE_VERSION) {
            TableCreator.createContractTables(db, ContactContract.class);
        } else {
            TableUpdater.updateTables(db, newVersion, ContactContract.class);
        }
    }

    static {
        // Both blank finals are assigned here because CONTENT_URI below reads AUTHORITY. Static
        // initialisers run in textual order, so this block must stay above that field, or
        // AUTHORITY would still be unassigned when the URI is built.
        DATABASE_VERSION = 58;
        AUTHORITY = ProviderAuthorityConfig.getContactsProviderAuthority();
    }

    @ContentUri
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Every column in this table is declared nullable, so a row may carry any subset of these
     * values.
     */
    @Table(name = "Contact", sinceDBVersion = 58)
    public static final class Contact implements BaseColumns {

        @Column(name = "REGISTRATION_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _REGISTRATION_ID = "registrationID";

        @Column(name = "EXT_CONTACT_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _EXT_CONTACT_ID = "extContactID";

        @Column(name = "EXT_OLD_CONTACT_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _EXT_OLD_CONTACT_ID = "extOldContactID";

        @Column(name = "FIRST_NAME", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _FIRST_NAME = "firstName";

        @Column(name = "LAST_NAME", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _LAST_NAME = "lastName";

        @Column(name = "DEPARTMENT", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _DEPARTMENT = "department";

        @Column(name = "CONTACT_TYPE", columnType = ColumnTypes.INTEGER, nullable = true, sinceDBVersion = 58)
        public static final String _CONTACT_TYPE = "contactType";

        @Column(name = "CONTACT_GROUP", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _CONTACT_GROUP = "contactGroup";

        @Column(name = "PUBLISHER_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _PUBLISHER_ID = "publisherID";

        @Column(name = "CONTACT_ROLE", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _CONTACT_ROLES = "contactRoles";

        @Column(name = "PICTURE_URL", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _PICTURE_URL = "pictureUrl";

        @Column(name = "PICTURE_BLOB", columnType = ColumnTypes.BLOB, nullable = true, sinceDBVersion = 58)
        public static final String _PICTURE_BLOB = "pictureBlob";

        @Column(name = "UPDATED", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _UPDATED = "updated";

        @Column(name = "CONTACT_STATUS_ID", columnType = ColumnTypes.INTEGER, nullable = true, sinceDBVersion = 58)
        public static final String _CONTACT_STATUS_ID = "contactStatusID";

        @Column(name = "SITE_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _SITE_ID = "siteID";

        @Column(name = "PHYSICAL_USER_ID", columnType = ColumnTypes.INTEGER, nullable = true, sinceDBVersion = 58)
        public static final String _PHYSICAL_USER_ID = "physicalUserID";

        @Column(name = "IS_SECURE", columnType = ColumnTypes.INTEGER, nullable = true, sinceDBVersion = 58)
        public static final String _IS_SECURE = "isSecure";

        @Column(name = "IS_RECENT", columnType = ColumnTypes.INTEGER, nullable = true, sinceDBVersion = 58)
        public static final String _IS_RECENT = "isRecent";

        @Column(name = "LAST_USED", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _LAST_USED = "lastUsed";

        @Column(name = "EXT_USER_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _EXT_USER_ID = "extUserID";

        @Column(name = "SERVER_ASSET_ID", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _SERVER_ASSET_ID = "serverAssetID";

        @Column(name = "IS_PAGEABLE", columnType = ColumnTypes.INTEGER, nullable = true, sinceDBVersion = 58)
        public static final String _IS_PAGEABLE = "isPageable";

        @TableName(sinceDBVersion = 58)
        public static final String TABLE_NAME = "Contact";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactContract.CONTENT_URI, "items");

        /**
         * Lists the constant values, not the annotation names, in an order different from the
         * declarations, so cursor column indexes follow this array. For example, _PHYSICAL_USER_ID
         * is index 1 and _SERVER_ASSET_ID is index 22. Its 23 entries are the literal "_ID"
         * followed by each of the 22 column constants exactly once.
         */
        @Projection
        public static final String[] PROJECTION_ALL = {
                "_ID",
                _PHYSICAL_USER_ID,
                _CONTACT_STATUS_ID,
                _REGISTRATION_ID,
                _EXT_CONTACT_ID,
                _EXT_OLD_CONTACT_ID,
                _FIRST_NAME,
                _LAST_NAME,
                _DEPARTMENT,
                _CONTACT_TYPE,
                _CONTACT_GROUP,
                _PUBLISHER_ID,
                _CONTACT_ROLES,
                _PICTURE_URL,
                _PICTURE_BLOB,
                _UPDATED,
                _IS_PAGEABLE,
                _SITE_ID,
                _EXT_USER_ID,
                _IS_RECENT,
                _LAST_USED,
                _IS_SECURE,
                _SERVER_ASSET_ID
        };
    }

    @Table(name = "ContactStatus", sinceDBVersion = 58)
    public static final class ContactStatus implements BaseColumns {

        @Column(name = "PHYSICAL_USER_ID", columnType = ColumnTypes.INTEGER, sinceDBVersion = 58)
        public static final String _PHYSICAL_USER_ID = "physicalUserID";

        @Column(name = "REGISTRATION_ID", columnType = ColumnTypes.TEXT, sinceDBVersion = 58)
        public static final String _REGISTRATION_ID = "registrationID";

        @Column(name = "SITE_ID", columnType = ColumnTypes.INTEGER, sinceDBVersion = 58)
        public static final String _SITE_ID = "siteID";

        @Column(name = "EXT_CONTACT_STATUS_ID", columnType = ColumnTypes.TEXT, sinceDBVersion = 58)
        public static final String _EXT_CONTACT_STATUS_ID = "extContactStatusID";

        @Column(name = "NAME", columnType = ColumnTypes.TEXT, nullable = true, sinceDBVersion = 58)
        public static final String _NAME = "name";

        @Column(name = "IS_PAGEABLE", columnType = ColumnTypes.INTEGER, sinceDBVersion = 58)
        public static final String _IS_PAGEABLE = "isPageable";

        @Column(name = "IS_DEFAULT", columnType = ColumnTypes.INTEGER, sinceDBVersion = 58)
        public static final String _IS_DEFAULT = "isDefault";

        @TableName(sinceDBVersion = 58)
        public static final String TABLE_NAME = "ContactStatus";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactContract.CONTENT_URI, "statuses");

        /**
         * Eight entries: "_ID" plus each of the seven column constants once. _PHYSICAL_USER_ID
         * sits last at index 7 although it is declared first.
         */
        @Projection
        public static final String[] PROJECTION_ALL = {
                "_ID",
                _REGISTRATION_ID,
                _SITE_ID,
                _EXT_CONTACT_STATUS_ID,
                _NAME,
                _IS_PAGEABLE,
                _IS_DEFAULT,
                _PHYSICAL_USER_ID
        };
    }
}
