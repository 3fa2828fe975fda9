/*
 * Exposes the app's SQLite tables (reply templates, sites, physical users, site features,
 * registration user contacts and their statuses, on-premise configuration) through content URIs. A
 * UriMatcher turns each URI into a match code, and the three private lookups turn that code into a
 * table name, an "has row id" flag or the collection URI. Every operation reads the database
 * handle from AmcDatabaseAdapter.getDatabase() rather than opening one in onCreate. Queries,
 * updates and deletes on every table except physicalUser are narrowed to the current physical user
 * unless the caller's selection already names physicalUserId. Insert, update and delete then call
 * notifyChange on the request URI.
 */
package com.cyveria.MEClient.persistence;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;

public class AmcContentProvider extends ContentProvider {

    public static final String PROVIDER_NAME = "com.cyveria.MEClient.provider.content";


    /**
     * Collection URIs; insert builds its returned row URI from these, and insert and delete
     * compare the request against REPLY_TEMPLATE_URI to decide whether to notify.
     */
    public static final Uri REPLY_TEMPLATE_URI = Uri
            .parse("content://" + PROVIDER_NAME + "/ReplyTemplates");
    public static final Uri SITE_URI = Uri
            .parse("content://" + PROVIDER_NAME + "/Sites");
    public static final Uri PHYSICAL_USER_URI = Uri
            .parse("content://" + PROVIDER_NAME + "/PhysicalUsers");
    public static final Uri SITE_FEATURE_URI = Uri
            .parse("content://" + PROVIDER_NAME + "/SiteFeatures");
    public static final Uri REGISTRATION_USER_CONTACT_URI = Uri
            .parse("content://" + PROVIDER_NAME + "/RegistrationUserContacts");
    public static final Uri REGISTRATION_USER_CONTACT_STATUS_URI = Uri
            .parse("content://" + PROVIDER_NAME + "/RegistrationUserContactStatuses");
    public static final Uri ON_PREMISE_CONFIGURATION = Uri
            .parse("content://" + PROVIDER_NAME + "/OnPremiseConfiguration");


    /**
     * Match codes come in collection/item pairs except SITE_FEATURES, which has no item form; each
     * value only needs to be unique within MATCHER.
     */
    private static final int REPLY_TEMPLATES = 1;
    private static final int REPLY_TEMPLATE_ID = 2;
    private static final int SITES = 3;
    private static final int SITE_ID = 4;
    private static final int PHYSICAL_USERS = 5;
    private static final int PHYSICAL_USER_ID = 6;
    private static final int SITE_FEATURES = 7;
    private static final int REGISTRATION_USER_CONTACTS = 8;
    private static final int REGISTRATION_USER_CONTACT_ID = 9;
    private static final int REGISTRATION_USER_CONTACT_STATUSES = 10;
    private static final int REGISTRATION_USER_CONTACT_STATUS_ID = 11;
    private static final int ON_PREMISE_CONFIGURATION_ALL = 12;
    private static final int ON_PREMISE_CONFIGURATION_ID = 13;

    /**
     * NO_MATCH for the root means an unregistered URI matches as -1, so the lookup helpers fall
     * through to null or false.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // "#" accepts only a numeric segment: Sites/7 gives SITE_ID, while Sites/abc gives no
        // match.
        MATCHER.addURI(PROVIDER_NAME, "ReplyTemplates", REPLY_TEMPLATES);
        MATCHER.addURI(PROVIDER_NAME, "ReplyTemplates/#", REPLY_TEMPLATE_ID);
        MATCHER.addURI(PROVIDER_NAME, "Sites", SITES);
        MATCHER.addURI(PROVIDER_NAME, "Sites/#", SITE_ID);
        MATCHER.addURI(PROVIDER_NAME, "PhysicalUsers", PHYSICAL_USERS);
        MATCHER.addURI(PROVIDER_NAME, "PhysicalUsers/#", PHYSICAL_USER_ID);
        MATCHER.addURI(PROVIDER_NAME, "SiteFeatures", SITE_FEATURES);
        MATCHER.addURI(PROVIDER_NAME, "RegistrationUserContacts/#", REGISTRATION_USER_CONTACT_ID);
        MATCHER.addURI(PROVIDER_NAME, "RegistrationUserContacts", REGISTRATION_USER_CONTACTS);
        MATCHER.addURI(PROVIDER_NAME, "RegistrationUserContactStatuses/#", REGISTRATION_USER_CONTACT_STATUS_ID);
        MATCHER.addURI(PROVIDER_NAME, "RegistrationUserContactStatuses", REGISTRATION_USER_CONTACT_STATUSES);
        MATCHER.addURI(PROVIDER_NAME, "OnPremiseConfiguration/#", ON_PREMISE_CONFIGURATION_ID);
        MATCHER.addURI(PROVIDER_NAME, "OnPremiseConfiguration", ON_PREMISE_CONFIGURATION_ALL);
    }

    /**
     * Item and collection codes share one table, so Sites and Sites/7 both resolve to "site"; an
     * unmatched URI yields null.
     */
    private static String getTableNameFromUri(Uri uri) {
        switch (MATCHER.match(uri)) {
            case REPLY_TEMPLATE_ID:
            case REPLY_TEMPLATES: return "ReplyTemplate";
            case SITE_ID:
            case SITES: return "site";
            case PHYSICAL_USER_ID:
            case PHYSICAL_USERS: return "physicalUser";
            case SITE_FEATURES: return "SiteFeature";
            case REGISTRATION_USER_CONTACT_ID:
            case REGISTRATION_USER_CONTACTS: return "regUserContact";
            case REGISTRATION_USER_CONTACT_STATUS_ID:
            case REGISTRATION_USER_CONTACT_STATUSES: return "regUserContactStatus";
            case ON_PREMISE_CONFIGURATION_ID:
            case ON_PREMISE_CONFIGURATION_ALL: return "OnPremiseConfiguration";
        }
        return null;
    }

    /**
     * True only for the six item-form codes; callers then read the id from path segment 1, so
     * Sites/7 yields "7".
     */
    private static boolean uriHasId(Uri uri) {
        switch (MATCHER.match(uri)) {
            case REPLY_TEMPLATE_ID:
            case SITE_ID:
            case PHYSICAL_USER_ID:
            case REGISTRATION_USER_CONTACT_ID:
            case REGISTRATION_USER_CONTACT_STATUS_ID:
            case ON_PREMISE_CONFIGURATION_ID:
                return true;
            default:
                return false;
        }
    }

    private static Uri getContentUriFromQueryUri(Uri uri) {
        switch (MATCHER.match(uri)) {
            case REPLY_TEMPLATE_ID:
            case REPLY_TEMPLATES: return REPLY_TEMPLATE_URI;
            case SITE_ID:
            case SITES: return SITE_URI;
            case PHYSICAL_USER_ID:
            case PHYSICAL_USERS: return PHYSICAL_USER_URI;
            case SITE_FEATURES: return SITE_FEATURE_URI;
            case REGISTRATION_USER_CONTACT_ID:
            case REGISTRATION_USER_CONTACTS: return REGISTRATION_USER_CONTACT_URI;
            case REGISTRATION_USER_CONTACT_STATUS_ID:
            case REGISTRATION_USER_CONTACT_STATUSES: return REGISTRATION_USER_CONTACT_STATUS_URI;
            case ON_PREMISE_CONFIGURATION_ID:
            case ON_PREMISE_CONFIGURATION_ALL: return ON_PREMISE_CONFIGURATION;
        }
        return null;
    }

    /**
     * "dir" types describe collection URIs and "item" types single rows; SiteFeatures has no case
     * here and gets null.
     */
    @Override
    public String getType(Uri uri) {
        switch(MATCHER.match(uri)) {
            //Get all reply templates.
            case REPLY_TEMPLATES: return "vnd.android.cursor.dir/vnd.cyveria.AMC.ReplyTemplate";
            // Get a particular reply template.
            case REPLY_TEMPLATE_ID: return "vnd.android.cursor.item/vnd.cyveria.AMC.ReplyTemplate";
            //Get all sites.
            case SITES: return "vnd.android.cursor.dir/vnd.cyveria.AMC.Site";
            // Get a particular site.
            case SITE_ID: return "vnd.android.cursor.item/vnd.cyveria.AMC.Site";
            //Get all physical users.
            case PHYSICAL_USERS: return "vnd.android.cursor.dir/vnd.cyveria.AMC.PhysicalUser";
            // Get a particular physical user.
            case PHYSICAL_USER_ID: return "vnd.android.cursor.item/vnd.cyveria.AMC.PhysicalUser";
            //Get all RegistrationUserContacts.
            case REGISTRATION_USER_CONTACTS: return "vnd.android.cursor.dir/vnd.cyveria.AMC.RegistrationUserContact";
            // Get a particular RegistrationUserContacts.
            case REGISTRATION_USER_CONTACT_ID: return "vnd.android.cursor.item/vnd.cyveria.AMC.RegistrationUserContact";
            //Get all RegistrationUserContactStatuses.
            case REGISTRATION_USER_CONTACT_STATUSES: return "vnd.android.cursor.dir/vnd.cyveria.AMC.RegistrationUserContactStatus";
            // Get a particular RegistrationUserContactStatus.
            case REGISTRATION_USER_CONTACT_STATUS_ID: return "vnd.android.cursor.item/vnd.cyveria.AMC.RegistrationUserContactStatus";
            case ON_PREMISE_CONFIGURATION_ALL: return "vnd.android.cursor.dir/vnd.cyveria.AMC.OnPremiseConfiguration";
            case ON_PREMISE_CONFIGURATION_ID: return "vnd.android.cursor.item/vnd.cyveria.AMC.OnPremiseConfiguration";
        }
        return null;
    }

    /**
     * Nothing is opened here; the database is fetched from AmcDatabaseAdapter on each call.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = 0;

        // Every table except physicalUser gets the owning user's id stamped from
        // PhysicalUser.getId() unless the caller supplied one; the put changes the caller's own
        // ContentValues.
        if (MATCHER.match(uri) != PHYSICAL_USER_ID && MATCHER.match(uri) != PHYSICAL_USERS
                && (!values.containsKey("physicalUserId")))
            values.put("physicalUserId", PhysicalUser.getId());

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        // insertOrThrow throws on failure instead of returning -1, so a failed insert never
        // reaches the notification below.
        rowId = db.insertOrThrow(getTableNameFromUri(uri), "", values);
        Uri _uri = ContentUris.withAppendedId(getContentUriFromQueryUri(uri), rowId);
        // reply templates of a site other than the default one are not notified
        if(!uri.equals(REPLY_TEMPLATE_URI) || values.get("SiteID") == null ||
                values.get("SiteID").equals(
                        PreferenceManager.getInstance().getDefaultSiteId()))
            (getContext()).getContentResolver().notifyChange(uri, null);
        // The row URI is returned even when the reply-template check above suppresses
        // notification.
        return _uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // The table is resolved from the URI alone; the projection and selection are passed
        // through unchanged.
        qb.setTables(getTableNameFromUri(uri));
        if (uriHasId(uri)) {
            // Item URIs are filtered by _id only, so no user filter is added on this path.
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        } else if (MATCHER.match(uri) != PHYSICAL_USER_ID && MATCHER.match(uri) != PHYSICAL_USERS){
            // The check is a substring test, so any selection mentioning physicalUserId disables
            // the automatic filter. The id is inlined from the "pUserId" preference, and -1 is
            // used when none is stored. With pUserId 42 and selection "SiteID=3", the builder
            // combines the appended clause and the selection with AND.
            if(selection == null || (selection != null && !selection.contains("physicalUserId")))
                qb.appendWhere("physicalUserId="+PreferenceManager.getInstance().getGlobalLong("pUserId", -1));
        }
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor on the request URI, so notifyChange calls from insert, update and
        // delete on that URI reach its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        // Scopes delete to the current user with a bound argument, but only when the stored id is
        // positive. With no stored id no user filter is added at all. Example: selection
        // "SiteID=?", args ["3"], pUserId 42 become "(SiteID=?) AND physicalUserId=?", ["3","42"].
        if (MATCHER.match(uri) != PHYSICAL_USER_ID && MATCHER.match(uri) != PHYSICAL_USERS) {
            if(selection == null || (selection != null && !selection.contains("physicalUserId"))){
                long pUserId = PreferenceManager.getInstance().getGlobalLong("pUserId", -1);
                if(pUserId > 0){
                    if(selection == null){
                        selection = "physicalUserId=?";
                        selectionArgs = new String[]{Long.toString(pUserId)};
                    }else{
                        selection = "(" + selection + ") AND physicalUserId=?";
                        // A null or empty argument array is replaced by one holding only the user
                        // id, keeping placeholders and arguments aligned.
                        if(selectionArgs != null && selectionArgs.length > 0){
                            String[] oldSelectionArgs = selectionArgs;
                            selectionArgs = new String[oldSelectionArgs.length + 1];
                            for(int x = 0; x < oldSelectionArgs.length; x++){
                                selectionArgs[x] = oldSelectionArgs[x];
                            }
                            selectionArgs[oldSelectionArgs.length] = Long.toString(pUserId);
                        }else
                            selectionArgs = new String[]{Long.toString(pUserId)};
                    }
                }
            }


        }
        // Item URIs delete by _id alone, ignoring both the caller's selection and the user filter
        // built above.
        if (uriHasId(uri)) {
            String id = uri.getPathSegments().get(1);
            count = db.delete(getTableNameFromUri(uri), "_id=?", new String[] {id});
        } else {
            count = db.delete(getTableNameFromUri(uri), selection, selectionArgs);
        }

        // For the reply-template collection, notification depends on the first selection argument
        // matching the default site id: with args ["3","42"], observers hear of it only when the
        // default site is "3". Every other URI always notifies.
        if(!uri.equals(REPLY_TEMPLATE_URI) || selectionArgs[0].equals(
                        PreferenceManager.getInstance().getDefaultSiteId()))
            getContext().getContentResolver().notifyChange(uri, null);
        // Number of rows SQLite reports deleted; 0 when nothing matched.
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        // Same user scoping as delete: a missing selection becomes "physicalUserId=?" with the id,
        // and selection "_id=?" with args ["5"] and pUserId 42 becomes "(_id=?) AND
        // physicalUserId=?" with ["5","42"].
        if (MATCHER.match(uri) != PHYSICAL_USER_ID && MATCHER.match(uri) != PHYSICAL_USERS) {
            if(selection == null || (selection != null && !selection.contains("physicalUserId"))){
                long pUserId = PreferenceManager.getInstance().getGlobalLong("pUserId", -1);
                if(pUserId > 0){
                    if(selection == null){
                        selection = "physicalUserId=?";
                        selectionArgs = new String[]{Long.toString(pUserId)};
                    }else{
                        selection = "(" + selection + ") AND physicalUserId=?";
                        // An empty but non-null array also gets the id appended, giving a
                        // one-element array just as the null case does.
                        if(selectionArgs != null){
                            String[] oldSelectionArgs = selectionArgs;
                            selectionArgs = new String[oldSelectionArgs.length + 1];
                            for(int x = 0; x < oldSelectionArgs.length; x++){
                                selectionArgs[x] = oldSelectionArgs[x];
                            }
                            selectionArgs[oldSelectionArgs.length] = Long.toString(pUserId);
                        }else
                            selectionArgs = new String[]{Long.toString(pUserId)};
                    }
                }
            }
        }
        // Item URIs update by _id alone, so the scoped selection built above is not used.
        if (uriHasId(uri)) {
            String id = uri.getPathSegments().get(1);
            count = db.update(getTableNameFromUri(uri), values, "_id=?", new String[] {id});
        } else {
            count = db.update(getTableNameFromUri(uri), values, selection, selectionArgs);
        }

        // Unlike insert and delete, update notifies for every URI, including reply templates of
        // non-default sites.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
