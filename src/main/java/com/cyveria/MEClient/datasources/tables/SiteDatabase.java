/*
 * Defines two tables and their upgrades: site, which holds per-site URLs, status, tokens, client
 * credentials and registration details, and SiteFeature, which links feature ids to a site and a
 * registration. createTables builds both tables at their newest schema. onUpgrade brings an
 * existing database there by running, in ascending order, every step whose version threshold is
 * above oldVersion. Every statement goes through the same instrumented execSQL branch.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.List;

public class SiteDatabase {

    public static final String TABLE_NAME = "site";
    public static final String SITE_FEATURE_TABLE_NAME = "SiteFeature";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SITE_NAME = "siteName";
    public static final String COLUMN_SITE_URL1 = "siteUrl1";
    public static final String COLUMN_SITE_URL2 = "siteUrl2";
    public static final String COLUMN_SITE_STATUS = "status";
    public static final String COLUMN_SITE_VERSION = "version";
    public static final String COLUMN_SESSION_TOKEN = "sessionToken";
    public static final String COLUMN_CONFIG_DOWNLOADED = "configDownloaded";
    public static final String COLUMN_REFRESH_TOKEN = "refreshToken";
    public static final String COLUMN_VENDOR_DEVICE_ID = "vendorDeviceId";
    public static final String COLUMN_CLIENT_ID = "clientId";
    public static final String COLUMN_CLIENT_SECRET = "clientSecret";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_MESSAGE_DELIVERY_URL = "messageDeliveryUrl";
    public static final String COLUMN_REG_TENANT_ID = "regTenantId";
    /**
     * featureId belongs only to SiteFeature, while _id, siteId, registrationId and physicalUserId
     * appear in both tables.
     */
    public static final String COLUMN_FEATURE_ID = "featureId";
    public static final String COLUMN_REGISTRATION_ID = "registrationId";
    public static final String COLUMN_EXT_TENANT_ID = "extTenantId";
    public static final String COLUMN_REG_PHONE_NUMBER = "regPhoneNumber";
    public static final String COLUMN_REG_EMAIL = "regEmail";
    public static final String COLUMN_REG_AUTH_CODE_PRESENT = "regAuthCode";

    private static final String TAG = "SiteDatabase";

    public static void createTables(SQLiteDatabase sqLiteDatabase) {
        // The site schema here already declares every column that the onUpgrade steps add.
        String sql = "CREATE TABLE "+ TABLE_NAME +" (" + COLUMN_ID +" INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SITE_ID + " TEXT, "
                + COLUMN_SITE_NAME + " TEXT, " + COLUMN_SITE_URL1 + " TEXT, " + COLUMN_SITE_URL2 + " TEXT, " + COLUMN_SITE_STATUS
                + " TEXT, " + COLUMN_SITE_VERSION + " TEXT, " + COLUMN_SESSION_TOKEN + " TEXT, " + COLUMN_CONFIG_DOWNLOADED
                + " INTEGER, " + COLUMN_REFRESH_TOKEN + " TEXT, " + COLUMN_VENDOR_DEVICE_ID + " TEXT, " + COLUMN_CLIENT_ID
                + " TEXT, " + COLUMN_CLIENT_SECRET + " TEXT, " + COLUMN_USER_ID + " TEXT, " + "physicalUserId" + " INTEGER, "
                + COLUMN_MESSAGE_DELIVERY_URL + " TEXT, " + COLUMN_REG_TENANT_ID + " TEXT, " + COLUMN_REGISTRATION_ID + " TEXT, "
                + COLUMN_EXT_TENANT_ID + " TEXT, " + COLUMN_REG_EMAIL + " TEXT, " + COLUMN_REG_PHONE_NUMBER + " TEXT, "
                + COLUMN_REG_AUTH_CODE_PRESENT + " INTEGER" +")";

        // Any non-null database takes the instrumented branch, since a value of static type
        // SQLiteDatabase fails instanceof only when it is null.
        if (!( sqLiteDatabase instanceof SQLiteDatabase )) {
            sqLiteDatabase.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL( sqLiteDatabase, sql);
        }

        // SiteFeature is built right after site, so both tables exist after a fresh create and
        // after the version-10 rebuild in onUpgrade.
        createSiteFeaturesTable(sqLiteDatabase);
    }

    /**
     * This method is public so onUpgrade can add SiteFeature on its own for databases older than
     * 36. Its schema already has physicalUserId and registrationId, which later steps add only to
     * copies made earlier.
     */
    public static void createSiteFeaturesTable(SQLiteDatabase sqLiteDatabase) {
        String sql2 = "CREATE TABLE "+ SITE_FEATURE_TABLE_NAME +" (" + COLUMN_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +"physicalUserId" +" INTEGER, "+ COLUMN_SITE_ID +" TEXT, "
                + COLUMN_REGISTRATION_ID + " TEXT, " + COLUMN_FEATURE_ID+" INTEGER)";
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(sql2);
        } else {
            SQLiteInstrumentation.execSQL(sqLiteDatabase, sql2);
        }
    }

    public static void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        // Databases older than 10 lose the site table and all its rows, and both tables are
        // rebuilt at the newest schema. The return is needed because every column added below
        // would then already exist, and SQLite rejects adding a duplicate column; oldVersion 5
        // runs only this block.
        if (oldVersion < 10) {
            String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
            }

            createTables(sqLiteDatabase);
            //Other tables will be updated in table create tables
            return;
        }

        // Below the rebuild, steps run cumulatively: oldVersion 29 skips this block, then runs the
        // 30, 36, 38, 49, 51 and 57 blocks in that order.
        if (oldVersion < 28) {
            String newColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_VERSION + " TEXT";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(newColumn);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
            }
        }

        if (oldVersion < 30) {
            String newColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SESSION_TOKEN + " TEXT";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(newColumn);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
            }
        }

        // Creating SiteFeature here, before the 49 and 51 steps, is why those steps check
        // oldVersion >= 36 before touching this table.
        if (oldVersion < 36) {
            createSiteFeaturesTable(sqLiteDatabase);
        }

        if (oldVersion < 38) {
            String newColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONFIG_DOWNLOADED + " INTEGER";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(newColumn);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
            }
        }

        if (oldVersion < 49) {
            // NTEXT still gets TEXT affinity in SQLite, because the declared type name contains
            // TEXT.
            String refreshTokenColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_REFRESH_TOKEN + " NTEXT";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(refreshTokenColumn);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, refreshTokenColumn);
            }

            // Seven more TEXT columns are added, each with its own ALTER TABLE, since one SQLite
            // ADD COLUMN statement adds a single column.
            List<String> newTableColumns = Arrays.asList(
                COLUMN_VENDOR_DEVICE_ID, COLUMN_CLIENT_ID, COLUMN_CLIENT_SECRET, COLUMN_USER_ID,
                COLUMN_MESSAGE_DELIVERY_URL, COLUMN_REG_TENANT_ID, COLUMN_REGISTRATION_ID
            );

            for (String newColumnName : newTableColumns) {
                String newColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + newColumnName + " TEXT";
                if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                    sqLiteDatabase.execSQL(newColumn);
                } else {
                    SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
                }
            }

            PhysicalUserDatabase.addReferenceToTable(sqLiteDatabase, TABLE_NAME);
            // A SiteFeature created by the 36 step in this same call already has physicalUserId.
            // So for oldVersion 40 both reference calls run, while for oldVersion 20 only the site
            // call does.
            if (oldVersion >= 36) {
                PhysicalUserDatabase.addReferenceToTable(sqLiteDatabase, SITE_FEATURE_TABLE_NAME);
            }
        }
        if (oldVersion < 51) {
            List<String> newTableColumns = Arrays.asList(
                COLUMN_EXT_TENANT_ID, COLUMN_REG_PHONE_NUMBER, COLUMN_REG_EMAIL
            );

            for (String newColumnName : newTableColumns) {
                String newColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + newColumnName + " TEXT";
                if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                    sqLiteDatabase.execSQL(newColumn);
                } else {
                    SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
                }
            }

            // The guard matches the one above: a SiteFeature made during this upgrade already has
            // registrationId, and adding that column again would make SQLite throw.
            if (oldVersion >= 36) {
                List<String> newSiteFeatureTableColumns = Arrays.asList(
                    COLUMN_REGISTRATION_ID
                );

                for (String newColumnName : newSiteFeatureTableColumns) {
                    String newColumn = "ALTER TABLE " + SITE_FEATURE_TABLE_NAME + " ADD COLUMN " + newColumnName + " TEXT";
                    if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                        sqLiteDatabase.execSQL(newColumn);
                    } else {
                        SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
                    }
                }
            }
        }

        // regAuthCode is added as INTEGER, the same type createTables gives it, unlike the TEXT
        // columns of the earlier steps.
        if (oldVersion < 57) {
            String newColumnName = COLUMN_REG_AUTH_CODE_PRESENT;
            String newColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + newColumnName + " INTEGER";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(newColumn);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, newColumn);
            }
        }
    }
}
