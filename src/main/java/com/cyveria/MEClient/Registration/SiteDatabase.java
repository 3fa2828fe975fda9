/*
 * Keeps the client's registered sites in the site and SiteFeature tables and caches the active
 * ones in memory. Reads mostly go through the content provider. setSitesInstance rebuilds the
 * cached list from rows whose status is not INACTIVE and attaches each site's feature ids from the
 * second table. The write paths (updateSiteCollection, update and both markAsInactive methods)
 * write the rows and features and then rebuild that cache, so later getAllSites and findSiteById
 * calls see the change. initInstance must run before getInstance, because the single instance
 * holds the Context used for every resolver call; the static createTables and onUpgrade build and
 * migrate the schema.
 */
package com.cyveria.MEClient.Registration;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Preferences.PreferenceDatabase;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.persistence.AmcContentProvider;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterSiteToAmcRegistration;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class SiteDatabase extends AbstractSiteProvider
{
    /**
     * Set only by initInstance; volatile so a replacement made on one thread is seen by others.
     */
    private static volatile SiteDatabase instance;

    // Fields
    private volatile Vector<Site> mSiteList;

    private final Logger logger = LoggerFactory.getInstance(TAG);
    /**
     * Source of the ContentResolver for every query, update, insert and delete below.
     */
    private Context context;

    private SiteDatabase(Context context) {
        this.context = context;
    }

    /**
     * Returns null until initInstance has been called.
     */
    public static SiteDatabase getInstance() {
        return instance;
    }

    /**
     * Every call replaces the singleton with a new object whose cache is empty, so the next read
     * reloads from the provider.
     */
    public static SiteDatabase initInstance(Context context) {
        instance = new SiteDatabase(context);
        return instance;
    }

    private static final String TAG = "SiteDatabase";
    
    public static final String TABLE_NAME = "site";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SITE_NAME = "siteName";
    public static final String COLUMN_SITE_URL1 = "siteUrl1";
    public static final String COLUMN_SITE_URL2 = "siteUrl2";
    public static final String COLUMN_SITE_STATUS = "status";
    public static final String COLUMN_SITE_VERSION = "version";
    public static final String COLUMN_SESSION_TOKEN = "sessionToken";
    public static final String COLUMN_CONFIG_DOWNLOADED = "configDownloaded";
    public static final String COLUMN_MESSAGE_DELIVERY_URL = "messageDeliveryUrl";
    public static final String COLUMN_REFRESH_TOKEN = "refreshToken";
    public static final String COLUMN_VENDOR_DEVICE_ID = "vendorDeviceId";
    public static final String COLUMN_CLIENT_ID = "clientId";
    public static final String COLUMN_CLIENT_SECRET = "clientSecret";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_REG_TENANT_ID = "regTenantId";
    public static final String COLUMN_REGISTRATION_ID = "registrationId";
    public static final String COLUMN_EXT_TENANT_ID = "extTenantId";
    public static final String COLUMN_REG_EMAIL = "regEmail";
    public static final String COLUMN_REG_PHONE_NUMBER = "regPhoneNumber";

    //site features table
    public static final String SITE_FEATURE_TABLE_NAME = "SiteFeature";
    public static final String COLUMN_FEATURE_ID = "featureId";

    /**
     * Registration tenant id that isViral compares against; a site carrying it gets welcome
     * messages when its row is first inserted by updateSiteCollection.
     */
    private static final String VIRAL_REG_TENANT_ID = "FC90760B-05C6-4306-B936-43424DFD1321";

    /**
     * Stored as INTEGER (boolean written as 1 or 0) and read back with getInt > 0; the column is
     * added by the schema 57 migration.
     */
    public static final String COLUMN_REG_AUTH_CODE_PRESENT = "regAuthCode";

    /**
     * Returns every row of the site table, including INACTIVE rows and rows with an empty siteId.
     * The sites carry no feature ids, and the cache is neither read nor updated. It queries the
     * adapter's database directly instead of the content provider.
     */
    @Override
    public Vector<Site> readRawSites() {
        SQLiteDatabase sqliteDatabase =  AmcDatabaseAdapter.getDatabase();
        Cursor cursor ;
        // When the handle is a SQLiteDatabase, the statement goes through SQLiteInstrumentation.
        // The same check is repeated before every statement in this class.
        if(!(sqliteDatabase instanceof SQLiteDatabase)) {
            cursor = sqliteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(sqliteDatabase, "SELECT * FROM " + TABLE_NAME, null);
        }
        logger.info("Reading " + cursor.getCount() + " raw sites");
        // Presized to the row count so adding each row does not grow the vector.
        Vector<Site> sites = new Vector<Site>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                sites.add(createSiteFromCursor(cursor));
            }
        } finally {
            // Closed in finally so a failure in createSiteFromCursor does not leak the cursor.
            cursor.close();
        }
        return sites;
    }

    /**
     * Resets the message controller's active-sites clause before reloading the cache, so both
     * reflect the current set of active sites.
     */
    public void resetAllSitesCache() {
        logger.info("resetAllSitesCache");
        MessagePersistenceController.resetActiveSitesInClause();
        setSitesInstance(context);
    }

    /**
     * Rebuilds the cache. It queries all non-INACTIVE sites by ascending _id, skips rows with an
     * empty siteId, loads each remaining site's feature ids with one extra query, and then swaps
     * in the new list. It is synchronized, so concurrent reloads and findSiteById calls run one at
     * a time.
     */
    private synchronized void setSitesInstance(Context context){
        logger.info("setSitesInstance");
        Vector<Site> sitesVector = new Vector<Site>();
        Site site;
        String[] mSelectionArgs = new String[1];
        mSelectionArgs[0] = "INACTIVE";
        // The status is bound as a selection argument, so the query means status != 'INACTIVE'.
        // Rows with a NULL status do not satisfy a SQL != comparison and are left out as well.
        Cursor c = context.getContentResolver().query(AmcContentProvider.SITE_URI, null, COLUMN_SITE_STATUS + " != ?", mSelectionArgs, COLUMN_ID + " ASC");
        while (c.moveToNext()) {
            site = createSiteFromCursor(c);
            // Rows saved with only a registrationId, as update allows, never reach the cache
            // because of this check.
            if (!TextUtils.isEmpty(site.getSiteId())) {
                // get features
                Cursor siteFeaturesCursor = context.getContentResolver().query(AmcContentProvider.SITE_FEATURE_URI, null, COLUMN_SITE_ID + "=?",
                        new String[] {site.getSiteId()}, COLUMN_FEATURE_ID);
                while (siteFeaturesCursor.moveToNext()) {
                    site.getFeatures().addFeatureById(siteFeaturesCursor.getInt(siteFeaturesCursor.getColumnIndex(COLUMN_FEATURE_ID)));
                }
                siteFeaturesCursor.close();
                // For a temporary physical user, the vendor device id is replaced with the global
                // "GUID" preference. This happens only in memory; the stored row keeps its own
                // value.
                if (PhysicalUser.isTempPhysicalUser()){
                    site.setVendorDeviceId(PreferenceManager.getInstance().getGlobalString("GUID", null));
                }
                sitesVector.addElement(site);
            }
        }
        c.close();

        // One reference assignment publishes the finished list.
        mSiteList = sitesVector;
    }

    @Override
    public Vector<Site> getAllSites() {
        // An empty cache counts as not loaded. When no active sites exist, every call queries the
        // provider again.
        if(mSiteList == null || mSiteList.size() == 0) {
            setSitesInstance(context);
        }
        return mSiteList;
    }

    @Override
    public synchronized Site findSiteById(String id)
    {
        // Same lazy reload as getAllSites, done while holding this object's lock.
        if ((mSiteList == null) || (mSiteList.isEmpty())) {
            setSitesInstance(context);
        }

        ListIterator<Site> it = mSiteList.listIterator();
        Site si;
        while (it.hasNext())
        {
            si = it.next();
            // getSiteId is non-null for cached sites because setSitesInstance drops empty ids. A
            // null or unknown id matches nothing and ends in the warning and a null return.
            if (si.getSiteId().equals(id))
            {
                return si;
            }
        }

        logger.warn("findSiteById null for site " + id);
        return null;
    }

    /**
     * Queries the provider directly and does not use the cache. It returns a new list of one
     * physical user's non-INACTIVE sites in provider order. Unlike setSitesInstance, it keeps
     * sites with an empty siteId; they are simply left without features.
     */
    public List<Site> getSitesByPhysicalUserId(long physicalUserId) {
        List<Site> list = new ArrayList<Site>();
        Site site;
        String[] mSelectionArgs = new String[2];
        mSelectionArgs[0] = String.valueOf(physicalUserId);
        mSelectionArgs[1] = "INACTIVE";
        Cursor c = context.getContentResolver().query(AmcContentProvider.SITE_URI, null, "physicalUserId=? AND " + COLUMN_SITE_STATUS + "!=?", mSelectionArgs, null);
        try {
            while (c.moveToNext()) {
                site = createSiteFromCursor(c);
                // Added before the siteId check, so sites with an empty siteId are still returned.
                list.add(site);
                if (!TextUtils.isEmpty(site.getSiteId())) {
                    // get features
                    Cursor siteFeaturesCursor = context.getContentResolver().query(AmcContentProvider.SITE_FEATURE_URI, null, COLUMN_SITE_ID + "=?", new String[] { site.getSiteId() },
                            COLUMN_FEATURE_ID);
                    try {
                        while (siteFeaturesCursor.moveToNext()) {
                            site.getFeatures().addFeatureById(siteFeaturesCursor.getInt(siteFeaturesCursor.getColumnIndex(COLUMN_FEATURE_ID)));
                        }
                    } finally {
                        siteFeaturesCursor.close();
                    }
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public Site findSiteByUrls(String url1, String url2) {
        // Copies the cached vector into an array so matching works on a snapshot even if the cache
        // is swapped meanwhile.
        Vector<Site> allSites  = getAllSites();
        Site[] allSitesArray = new Site[allSites.size()];
        allSites.toArray(allSitesArray);
        return matchSiteByUrls(url1, url2, allSitesArray);
    }

    public Site findSiteByUrlsNoPhysicalUser(String url1, String url2) {
        // Matches only against sites stored with physicalUserId 1, loaded fresh from the provider
        // instead of the cache.
        List<Site> noPhysicalUserIdSites  = getSitesByPhysicalUserId(1L);
        Site[] noPhysicalUserIdSitesArray = new Site[noPhysicalUserIdSites.size()];
        noPhysicalUserIdSites.toArray(noPhysicalUserIdSitesArray);
        return matchSiteByUrls(url1, url2, noPhysicalUserIdSitesArray);
    }

    /**
     * Upserts a batch of sites for one physical user and replaces all of that user's feature rows,
     * then reloads the cache and resets the preference list. An empty array reaches only the
     * superclass call.
     */
    @Override
    public synchronized void updateSiteCollection(Site[] siteCollection) {
        super.updateSiteCollection(siteCollection);

        if (siteCollection.length > 0) {
            // The first element's physicalUserId is used for the feature delete and for every row
            // lookup, so the batch must belong to one user.
            long physicalUserId = siteCollection[0].getPhysicalUserId();
            logger.debug("UpdateSiteCollection called");
            ContentResolver resolver = context.getContentResolver();

            // delete all features
            resolver.delete(AmcContentProvider.SITE_FEATURE_URI, "physicalUserId=?", new String[] { Long.toString(physicalUserId) });

            // The user's feature rows were all deleted before this loop, and each site's current
            // set is reinserted inside it. A site stored earlier but absent from this batch keeps
            // its site row but loses its features.
            for (int i = 0; i < siteCollection.length; i++) {
                boolean itemUpdated = false;
                String[] mSelectionArgs = new String[2];
                mSelectionArgs[0] = String.valueOf(physicalUserId);
                mSelectionArgs[1] = siteCollection[i].getSiteId();
                ContentValues ce = createContentValuesFromSite(siteCollection[i]);
                //update all sites except their sessionTokens
                ce.remove(COLUMN_SESSION_TOKEN);
                // The session token was removed from these values, so an existing row keeps its
                // stored token. A newly inserted row gets no token from this path either, because
                // the same values are used for the insert.
                int cnt = resolver.update(AmcContentProvider.SITE_URI, ce, "physicalUserId=? AND " + COLUMN_SITE_ID + "=?", mSelectionArgs);
                itemUpdated = cnt > 0;
                // When no row matched, the site is new. It is inserted, and welcome messages are
                // created only on this first insert, so repeating the batch does not create them
                // again.
                if (!itemUpdated) {
                    resolver.insert(AmcContentProvider.SITE_URI, ce);
                    if (isViral(siteCollection[i])) {
                        insertWelcomeMessages(siteCollection[i]);
                    }
                }
                // insert all features
                insertSiteFeatures(siteCollection[i], resolver);
            }
            // Reloads the cache after all writes so it reflects the new rows; the preference list
            // is reset afterwards.
            setSitesInstance(context);
            PreferenceManager.resetPreferenceList();
        }
    }

    private void insertWelcomeMessages(Site site) {
            logger.debug("Inserting Viral Welcome Messages...");
        MessagePersistenceController.getInstance().createAndInsertWelcomeMessages(site, context);
    }

    /**
     * The comparison ignores case, and a null regTenantId yields false.
     */
    public static final boolean isViral(Site site) {
        return VIRAL_REG_TENANT_ID.equalsIgnoreCase(site.getRegTenantId());
    }





    /**
     * Writes one site by siteId or registrationId and replaces its feature rows. It returns
     * without writing when both ids are empty, since neither could select a row.
     */
    @Override
    public synchronized void update(Site site) {
        if (TextUtils.isEmpty(site.getSiteId()) && TextUtils.isEmpty(site.getRegistrationId())) {
            return;
        }
        super.update(site);
        logger.debug(site.toString());

        ContentValues values = createContentValuesFromSite(site);

        String[] mSelectionArgs = new String[2];
        // A null id is bound as "" so both placeholders always get a value. For example, siteId
        // null with registrationId "R7" gives the arguments ["", "R7"], so the rows with
        // registrationId R7 are updated.
        mSelectionArgs[0] = (site.getSiteId() == null ? "" : site.getSiteId());
        mSelectionArgs[1] = (site.getRegistrationId() == null ? "" : site.getRegistrationId());

        ContentResolver resolver = context.getContentResolver();
        // Unlike updateSiteCollection, this writes the session token too. Nothing is inserted when
        // no row matches.
        resolver.update(AmcContentProvider.SITE_URI, values, "(" + COLUMN_SITE_ID + "=? OR " + COLUMN_REGISTRATION_ID + "=?)", mSelectionArgs);

        // delete all features
        resolver.delete(AmcContentProvider.SITE_FEATURE_URI, "(" + COLUMN_SITE_ID + "=?" + " OR " + COLUMN_REGISTRATION_ID + "=?" + ")", mSelectionArgs);

        // insert
        insertSiteFeatures(site, resolver);

        // Reloads the cache. A site whose status is now INACTIVE drops out of it.
        setSitesInstance(context);
    }

    /**
     * Writes one SiteFeature row per id, carrying physicalUserId and siteId. The table has no
     * unique constraint, so a repeated id in the vector produces repeated rows.
     */
    private static void insertSiteFeatures(Site site, ContentResolver resolver) {
        // insert all features
        for (Integer featureId : (Vector<Integer>) site.getFeatures().getFeatureIds()) {
            ContentValues values = new ContentValues();
            values.put("physicalUserId", Long.valueOf(site.getPhysicalUserId()));
            values.put(COLUMN_SITE_ID, site.getSiteId());
            values.put(COLUMN_FEATURE_ID, featureId.intValue());
            resolver.insert(AmcContentProvider.SITE_FEATURE_URI, values);
        }
    }

    /**
     * Maps every Site field to its column. The keys are the same names createSiteFromCursor reads,
     * so a site written here reads back unchanged. Booleans are stored as 1 or 0.
     */
    private static ContentValues createContentValuesFromSite(Site site) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, site.getSiteId());
        values.put(COLUMN_SITE_NAME, site.getSiteName());
        values.put(COLUMN_SITE_URL1, site.getUrls().getUrl1());
        values.put(COLUMN_SITE_URL2, site.getUrls().getUrl2());
        values.put(COLUMN_SITE_STATUS, site.getStatus());     
        // getVersion must be non-null; its text form is parsed back into a Version when the row is
        // read.
        values.put(COLUMN_SITE_VERSION, site.getVersion().toString());
        values.put(COLUMN_SESSION_TOKEN, site.getSessionToken());
        values.put(COLUMN_CONFIG_DOWNLOADED, Boolean.valueOf(site.getDownloadConfigCompleted()));
        values.put(COLUMN_REFRESH_TOKEN, site.getRefreshToken());
        values.put(COLUMN_VENDOR_DEVICE_ID, site.getVendorDeviceId());
        values.put(COLUMN_CLIENT_ID, site.getClientId());
        values.put(COLUMN_CLIENT_SECRET, site.getClientSecret());
        values.put(COLUMN_USER_ID, site.getRegUserId());
        values.put("physicalUserId", Long.valueOf(site.getPhysicalUserId()));
        values.put(COLUMN_MESSAGE_DELIVERY_URL, site.getMessageDeliveryUrl());
        values.put(COLUMN_REG_TENANT_ID, site.getRegTenantId());
        values.put(COLUMN_REGISTRATION_ID, site.getRegistrationId());
        values.put(COLUMN_EXT_TENANT_ID, site.getExtTenantId());
        values.put(COLUMN_REG_EMAIL,site.getRegEmail());
        values.put(COLUMN_REG_PHONE_NUMBER, site.getRegPhoneNumber());
        values.put(COLUMN_REG_AUTH_CODE_PRESENT, site.isRegAuthCodePresent());
        return values;
    }

    /**
     * Builds a Site from the current cursor row by column name. The cursor must contain every
     * column read here, which is why the queries pass a null projection. Feature ids are not
     * loaded here.
     */
    private static Site createSiteFromCursor(Cursor c) {
        Site site = new Site();
        site.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
        site.setSiteId(c.getString(c.getColumnIndex(COLUMN_SITE_ID)));
        site.setSiteName(c.getString(c.getColumnIndex(COLUMN_SITE_NAME)));
        site.getUrls().setUrl1(c.getString(c.getColumnIndex(COLUMN_SITE_URL1)));
        site.getUrls().setUrl2(c.getString(c.getColumnIndex(COLUMN_SITE_URL2)));
        site.setStatus(c.getString(c.getColumnIndex(COLUMN_SITE_STATUS)));
        site.setVersion(new Version(c.getString(c.getColumnIndex(COLUMN_SITE_VERSION))));
        site.setSessionToken(c.getString(c.getColumnIndex(COLUMN_SESSION_TOKEN)));
        // The INTEGER flag becomes a boolean: any positive value is true, and 0 is false.
        site.setDownloadConfigCompleted(c.getInt(c.getColumnIndex(COLUMN_CONFIG_DOWNLOADED)) > 0);
        site.setRefreshToken(c.getString(c.getColumnIndex(COLUMN_REFRESH_TOKEN)));
        site.setVendorDeviceId(c.getString(c.getColumnIndex(COLUMN_VENDOR_DEVICE_ID)));
        site.setClientId(c.getString(c.getColumnIndex(COLUMN_CLIENT_ID)));
        site.setClientSecret(c.getString(c.getColumnIndex(COLUMN_CLIENT_SECRET)));
        site.setRegUserId(c.getString(c.getColumnIndex(COLUMN_USER_ID)));
        site.setPhysicalUserId(c.getLong(c.getColumnIndex("physicalUserId")));
        site.setMessageDeliveryUrl(c.getString(c.getColumnIndex(COLUMN_MESSAGE_DELIVERY_URL)));
        site.setRegTenantId(c.getString(c.getColumnIndex(COLUMN_REG_TENANT_ID)));
        site.setRegistrationId(c.getString(c.getColumnIndex(COLUMN_REGISTRATION_ID)));
        site.setExtTenantId(c.getString(c.getColumnIndex(COLUMN_EXT_TENANT_ID)));
        site.setRegEmail(c.getString(c.getColumnIndex(COLUMN_REG_EMAIL)));
        site.setRegPhoneNumber(c.getString(c.getColumnIndex(COLUMN_REG_PHONE_NUMBER)));
        site.setRegAuthCodePresent(c.getInt(c.getColumnIndex(COLUMN_REG_AUTH_CODE_PRESENT))>0);

        return site;
    }

    /**
     * Migrates the site schema step by step. Each block runs when the stored schema is older than
     * its number, and the blocks are not exclusive. For example, oldVersion 29 skips the 28 block
     * and then runs the 30, 36, 38, 49, 51 and 57 blocks in order.
     */
    public static void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion) {

        // Below 10, the table is dropped and rebuilt by createTables, which already has every
        // column. Returning here keeps the later ALTERs from adding duplicate columns.
        if (oldVersion < 10) {
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
        		sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + SiteDatabase.TABLE_NAME);
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "DROP TABLE IF EXISTS " + SiteDatabase.TABLE_NAME);
        	}
            createTables(sqliteDatabase);
            return;
        }

        if (oldVersion < 28) {
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_SITE_VERSION + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
                        SiteDatabase.COLUMN_SITE_VERSION + " TEXT");
        	}
        }

        if (oldVersion < 30) {
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	            				SiteDatabase.COLUMN_SESSION_TOKEN + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_SESSION_TOKEN + " TEXT");
        	}
        }

        // Databases at 36 or above already have the features table.
        if (oldVersion < 36) {
            // site features table
            createSiteFeaturesTable(sqliteDatabase);
        }


        if (oldVersion < 38) {
            //Add "configDownloaded" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	            				SiteDatabase.COLUMN_CONFIG_DOWNLOADED + " INTEGER");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_CONFIG_DOWNLOADED + " INTEGER");
        	}
        }

        // Adds every column introduced up to schema 49, then runs the physical-user step on the
        // site table.
        if (oldVersion < 49) {
            //Add "refreshToken" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_REFRESH_TOKEN + " NTEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_REFRESH_TOKEN + " NTEXT");
        	}
            //Add "vendorDeviceId" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_VENDOR_DEVICE_ID + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_VENDOR_DEVICE_ID + " TEXT");
        	}
            //Add "clientId" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_CLIENT_ID + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_CLIENT_ID + " TEXT");
        	}
            //Add "clientSecret" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_CLIENT_SECRET + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_CLIENT_SECRET + " TEXT");
        	}
            //Add "userId" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_USER_ID + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_USER_ID + " TEXT");
        	}
            //Add "messageDeliveryUrl" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_MESSAGE_DELIVERY_URL + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_MESSAGE_DELIVERY_URL + " TEXT");
        	}
            //Add "regTenantId" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_REG_TENANT_ID + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_REG_TENANT_ID + " TEXT");
        	}
            //Add "registrationId" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_REGISTRATION_ID + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_REGISTRATION_ID + " TEXT");
        	}

            PhysicalUserDatabase.addReferenceToTable(sqliteDatabase, SiteDatabase.TABLE_NAME);
            // For oldVersion below 36, the features table was created in this same call by
            // createSiteFeaturesTable with its current columns, so this step applies only to
            // tables that already existed.
            if (oldVersion >= 36) {
                // the site features table only exists from version 36 on
                PhysicalUserDatabase.addReferenceToTable(sqliteDatabase, SiteDatabase.SITE_FEATURE_TABLE_NAME);
            }
        }

        if (oldVersion < 51) {
            //Add "extTenantId" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_EXT_TENANT_ID + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_EXT_TENANT_ID + " TEXT");
        	}
            //Add "regPhoneNumber" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_REG_PHONE_NUMBER + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_REG_PHONE_NUMBER + " TEXT");
        	}
            //Add "regEmail" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_REG_EMAIL + " TEXT");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_REG_EMAIL + " TEXT");
        	}
            // A features table created earlier in this call already has registrationId, so the
            // column is added only to tables that predate schema 36.
            if (oldVersion >= 36) {
                //Add "registrationId" column to SiteFeature
            	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	                sqliteDatabase.execSQL(
	                		"ALTER TABLE " + SiteDatabase.SITE_FEATURE_TABLE_NAME + " ADD COLUMN " +
	                        SiteDatabase.COLUMN_REGISTRATION_ID + " TEXT");
            	}else{
            		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.SITE_FEATURE_TABLE_NAME + " ADD COLUMN " +
            				SiteDatabase.COLUMN_REGISTRATION_ID + " TEXT");
            	}
            }
        }

        // The last step; its column matches COLUMN_REG_AUTH_CODE_PRESENT in createTables.
        if (oldVersion < 57) {
            //Add "has regauth code" column to Site
        	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	            sqliteDatabase.execSQL(
	            		"ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
	                    SiteDatabase.COLUMN_REG_AUTH_CODE_PRESENT + " INTEGER");
        	}else{
        		SQLiteInstrumentation.execSQL(sqliteDatabase, "ALTER TABLE " + SiteDatabase.TABLE_NAME + " ADD COLUMN " +
        				SiteDatabase.COLUMN_REG_AUTH_CODE_PRESENT + " INTEGER");
        	}
        }


    }

    /**
     * Creates both tables in their latest layout. New columns must be added here, in onUpgrade and
     * in both ContentValues/cursor mappers, or fresh and upgraded databases will differ.
     */
    public static void createTables(SQLiteDatabase sqliteDatabase) {
    	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	        sqliteDatabase.execSQL(
	                "CREATE TABLE " + SiteDatabase.TABLE_NAME + 
	                " (" + 
	                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + 
	                    COLUMN_SITE_ID + " TEXT, " + 
	                    COLUMN_SITE_NAME + " TEXT, " +
	                    COLUMN_SITE_URL1 + " TEXT, " + 
	                    COLUMN_SITE_URL2 + " TEXT, " +
	                    COLUMN_SITE_STATUS + " TEXT, " +
	                    COLUMN_SITE_VERSION + " TEXT, " +
                        COLUMN_SESSION_TOKEN + " TEXT, " +
	                    COLUMN_CONFIG_DOWNLOADED + " INTEGER, " +
	                    COLUMN_REFRESH_TOKEN + " TEXT, " +
    			        COLUMN_VENDOR_DEVICE_ID + " TEXT, " +
    			        COLUMN_CLIENT_ID + " TEXT, " +
    			        COLUMN_CLIENT_SECRET + " TEXT, " +
    			        COLUMN_USER_ID + " TEXT, " +
    			        "physicalUserId" + " INTEGER, " +
                        COLUMN_MESSAGE_DELIVERY_URL + " TEXT, " +
                        COLUMN_REG_TENANT_ID + " TEXT, " +
                        COLUMN_REGISTRATION_ID + " TEXT, " +
                        COLUMN_EXT_TENANT_ID + " TEXT, " +
                        COLUMN_REG_EMAIL + " TEXT, " +
                        COLUMN_REG_PHONE_NUMBER + " TEXT, " +
                        COLUMN_REG_AUTH_CODE_PRESENT + " INTEGER" +
    			        ")" 
	        );
    	}else{
    		SQLiteInstrumentation.execSQL(sqliteDatabase, "CREATE TABLE " + SiteDatabase.TABLE_NAME + 
	                " (" + 
	                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + 
	                    COLUMN_SITE_ID + " TEXT, " + 
	                    COLUMN_SITE_NAME + " TEXT, " +
	                    COLUMN_SITE_URL1 + " TEXT, " + 
	                    COLUMN_SITE_URL2 + " TEXT, " +
	                    COLUMN_SITE_STATUS + " TEXT, " +
	                    COLUMN_SITE_VERSION + " TEXT, " +
                        COLUMN_SESSION_TOKEN + " TEXT, " +
	                    COLUMN_CONFIG_DOWNLOADED + " INTEGER, " +
	                    COLUMN_REFRESH_TOKEN + " TEXT, " +
    			        COLUMN_VENDOR_DEVICE_ID + " TEXT, " +
    			        COLUMN_CLIENT_ID + " TEXT, " +
    			        COLUMN_CLIENT_SECRET + " TEXT, " +
    			        COLUMN_USER_ID + " TEXT, " +
    			        "physicalUserId" + " INTEGER, " +
                        COLUMN_MESSAGE_DELIVERY_URL + " TEXT, " +
                        COLUMN_REG_TENANT_ID + " TEXT, " +
                        COLUMN_REGISTRATION_ID + " TEXT, " +
                        COLUMN_EXT_TENANT_ID + " TEXT, " +
                        COLUMN_REG_EMAIL + " TEXT, " +
                        COLUMN_REG_PHONE_NUMBER + " TEXT, " +
                        COLUMN_REG_AUTH_CODE_PRESENT + " INTEGER" +
    			        ")" 
	        );
    	}
        // site features table
        createSiteFeaturesTable(sqliteDatabase);
    }

    /**
     * Stores one row per site and feature id. _id autoincrements, and rows are found by
     * physicalUserId, siteId or registrationId.
     */
    public static void createSiteFeaturesTable(SQLiteDatabase sqliteDatabase) {
    	if(!(sqliteDatabase instanceof SQLiteDatabase)){
	        sqliteDatabase.execSQL(
	                 "CREATE TABLE " + SiteDatabase.SITE_FEATURE_TABLE_NAME + 
	                 " (" + 
	                     COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + 
	                     "physicalUserId" + " INTEGER, " +
	                     COLUMN_SITE_ID + " TEXT, " + 
	                     COLUMN_REGISTRATION_ID + " TEXT, " + 
	                     COLUMN_FEATURE_ID + " INTEGER" +
	                     ")" 
	                 );
    	}else{
    		SQLiteInstrumentation.execSQL(sqliteDatabase, "CREATE TABLE " + SiteDatabase.SITE_FEATURE_TABLE_NAME + 
	                 " (" + 
	                     COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + 
	                     "physicalUserId" + " INTEGER, " +
	                     COLUMN_SITE_ID + " TEXT, " + 
	                     COLUMN_REGISTRATION_ID + " TEXT, " + 
	                     COLUMN_FEATURE_ID + " INTEGER" +
	                     ")" 
	                 );
    	}
    }

    
    /**
     * Reads the per-site "assets.service.url" preference and returns null when it is not set.
     */
    public static String getSiteAssetsUploadUrl(String siteId) {
        return PreferenceDatabase.getInstance().getString(
                siteId,
                "assets.service.url",
                null);
    }




    /**
     * Converts each registration into a Site and marks both the Site and the caller's registration
     * object INACTIVE. Each one is written with update, so the cache is reloaded once per
     * registration.
     */
    public void markAsInactive(List<AmcRegistration> amcRegistrations) {
        Interpreter<Site, AmcRegistration> interpreter = new InterpreterSiteToAmcRegistration();

        for(AmcRegistration amcRegistration: amcRegistrations) {
            Site inactiveSite = interpreter.decode(amcRegistration);
            inactiveSite.setStatus("INACTIVE");
            amcRegistration.setAmcStatus("INACTIVE");
            update(inactiveSite);
        }
    }

    /**
     * Looks the site up in the cached active list through the singleton, sets its status to
     * INACTIVE and saves it with update, which also drops it from the cache.
     */
    public void markAsInactive(String siteId) {
        Site inactiveSite = getInstance().findSiteById(siteId);
        inactiveSite.setStatus("INACTIVE");
        update(inactiveSite);
    }
}
