/*
 * Stores message attachments and contact profile pictures in the SQLite table Assets, one row per
 * AmcMessageAsset, always through AmcDatabaseAdapter.getDatabase(). Message assets hold the owning
 * message's row id in msgRowID and are found by joining to the message tables on that id.
 * Profile-picture lookups instead select rows with msgRowID -1 and match them by site id. Reads
 * filter by the current PhysicalUser id, on the asset row or on the joined message, while
 * updateAsset and deleteAsset address a single row by its _id. Each query turns its cursor rows
 * into AmcMessageAsset(cursor) objects and closes the cursor in a finally block.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class AmcMessageAssetsDatabase {

	private static final String TAG = AmcMessageAssetsDatabase.class.getSimpleName();
	private static final Logger logger = LoggerFactory.getInstance(TAG);

    public static final String TABLE_NAME = "Assets";

    public static final String COLUMN_ID = "_id"; // Primary Key
    public  static final String COLUMN_MESSAGE_ROW_ID = "msgRowID"; // The message row ID in message table
    public  static final String COLUMN_CONVERSATION_ID = "conversationID";
    public  static final String COLUMN_TYPE = "type";
    public  static final String COLUMN_FILE_ID = "fileID";
    public  static final String COLUMN_CREATED_DATE = "createdDate";
    public  static final String COLUMN_ASSET_SITE_ID = "siteID";
    public  static final String COLUMN_ASSET_MIME_TYPE = "mimeType";

	public static final String COLUMN_ASSET_FILE_SIZE = "fileSize";
	public static final String COLUMN_ASSET_FILE_PATH = "path";
    public static final String COLUMN_ASSET_FILE_CHECKSUM = "checksum";
    public static final String COLUMN_SERVER_ASSET_ID = "serverAssetID";
    public  static final String COLUMN_STATUS = "status";
    public static final String COLUMN_THUMBNAIL_ID = "thumbID";
    public static final String COLUMN_DISPLAY_NAME = "desplayName";
    
    /**
     * Schema for a new table; it already contains physicalUserId, which is why onUpgrade does not
     * add the user reference after creating the table.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "physicalUserId" + " INTEGER, " +
                COLUMN_MESSAGE_ROW_ID + " INTEGER, " +
                COLUMN_CONVERSATION_ID + " INTEGER, " +
                COLUMN_TYPE + " INTEGER, " +
                COLUMN_ASSET_FILE_PATH + " TEXT, " +
                COLUMN_STATUS + " INTEGER, " +
                COLUMN_CREATED_DATE + " INTEGER, " +
                COLUMN_DISPLAY_NAME + " TEXT, " +
                COLUMN_THUMBNAIL_ID + " INTEGER, " +
                COLUMN_FILE_ID + " INTEGER, " +
                COLUMN_SERVER_ASSET_ID + " TEXT, " +
                COLUMN_ASSET_FILE_CHECKSUM + " TEXT, " +
                COLUMN_ASSET_SITE_ID + " TEXT, " +
                COLUMN_ASSET_FILE_SIZE + " INTEGER, " +
                COLUMN_ASSET_MIME_TYPE + " TEXT)");
    }

    /**
     * Below version 45 the whole table is created, already with the user column, so the else
     * branch is skipped; versions 45 to 48 only gain the physical user reference; 49 and later are
     * left unchanged.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 45)
        {
            createTables(db);
        }
        else if(oldVersion < 49)//adding reference to physical user
        {
            PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
        }
    }


    /**
     * Wraps the message once, then stamps every asset with the current user and that message's row
     * id before inserting it. Because insertAsset writes each new row id back, the list handed to
     * the wrapper afterwards carries those ids. A null list does nothing.
     */
    public static void addAssets(Vector<AmcMessageAsset> assetList, AmcMessage message) {

        if (assetList != null) {
            AmcAssetsMessage amcAssetsMessage = new AmcAssetsMessage(message);

            for (AmcMessageAsset asset : assetList) {
				asset.setPhysicalUserID(PhysicalUser.getId());
                asset.setMsgRowID(amcAssetsMessage.getRowId());
				AmcMessageAssetsDatabase.insertAsset(asset);
            }

            amcAssetsMessage.setAssetsList(assetList);
        }
    }

    /**
     * Inserts one row and writes the new _id back into the asset. A user id of -1 counts as unset
     * and is replaced by the current user; the creation time is overwritten with the current time
     * on every insert, so a preset value is lost.
     */
    public static long insertAsset(AmcMessageAsset asset) {

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

		if(asset.getPhysicalUserID() == -1)
			asset.setPhysicalUserID(PhysicalUser.getId());
        asset.setCreatedTime(System.currentTimeMillis());

        ContentValues contentValues = asset.getContentValues();

        // insertOrThrow raises an SQLException when the insert fails instead of returning -1, so a
        // returned id always names a real row.
        long rowId = db.insertOrThrow(TABLE_NAME, null, contentValues);

        asset.setId(rowId);

        return rowId;
    }

    /**
     * Upserts a contact profile picture: an existing row counts as the same picture when it has
     * the same user and site id and msgRowID -1. If one exists, every matching row is overwritten
     * with this asset's values; otherwise insertAsset adds it and sets its creation time and id.
     */
    public static void insertProfileAssetOrUpdate(AmcMessageAsset asset) {
        if(asset.getPhysicalUserID() == -1) {
            asset.setPhysicalUserID(PhysicalUser.getId());
        }

        final SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        final ContentValues assetValues = asset.getContentValues();
        final String selection = "physicalUserId" + "=? AND " + COLUMN_ASSET_SITE_ID + "=? AND " +
                AmcMessageAssetsDatabase.COLUMN_MESSAGE_ROW_ID + "= -1";
        final String[] selectionArgs = {
                String.valueOf(asset.getPhysicalUserID()),
                assetValues.getAsString(COLUMN_ASSET_SITE_ID)
        };

        final Cursor cursor = db.query(
                TABLE_NAME,
                null,
                selection,
                selectionArgs, null, null, null);
        try {
            if(cursor.moveToFirst()) {
                db.update(TABLE_NAME, assetValues, selection, selectionArgs);
            } else {
                insertAsset(asset);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rewrites all columns from the asset for the row with its _id, then loads the owning message
     * by msgRowID to notify both its thread and the message itself. The asset must therefore
     * belong to a message that findByRowId can find, because its thread id and message id are read
     * without a check.
     */
    public static void updateAsset(AmcMessageAsset asset) {

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        ContentValues values = asset.getContentValues();

        String whereClause = COLUMN_ID + "=?";
        String[] selectionArgs = {String.valueOf(asset.getId())};

        db.update(TABLE_NAME, values, whereClause, selectionArgs);

        //update UI
        AmcMessage message = MessagePersistenceController.getInstance().findByRowId(asset.getMsgRowID());
        MessagePersistenceController.notifyForThread(message.getThreadId(), 2);
        MessagePersistenceController.notifyForMessage(message.getMessageId(), 2);
    }


    /**
     * Returns the current user's assets of one message, in no defined order, and an empty Vector
     * when none match.
     */
    public static Vector<AmcMessageAsset> getMessageAssets(long msgRowID) {

        // Lists every column in the order createTables declares them, so each asset is built from
        // a full row.
        String[] projection = {
                COLUMN_ID,
                "physicalUserId",
                COLUMN_MESSAGE_ROW_ID,
                COLUMN_CONVERSATION_ID,
                COLUMN_TYPE,
                COLUMN_ASSET_FILE_PATH,
                COLUMN_STATUS,
                COLUMN_CREATED_DATE,
                COLUMN_DISPLAY_NAME,
                COLUMN_THUMBNAIL_ID,
                COLUMN_FILE_ID,
                COLUMN_SERVER_ASSET_ID,
                COLUMN_ASSET_FILE_CHECKSUM,
                COLUMN_ASSET_SITE_ID,
                COLUMN_ASSET_FILE_SIZE,
                COLUMN_ASSET_MIME_TYPE
        };

        String selection = "physicalUserId" + "=? AND " + COLUMN_MESSAGE_ROW_ID + "=?";
        String[] selectionArgs = {
                String.valueOf(PhysicalUser.getId()),
                String.valueOf(msgRowID)
        };

        SQLiteDatabase mDb = AmcDatabaseAdapter.getDatabase();
        Cursor cursor = mDb.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);

        Vector<AmcMessageAsset> $ = new Vector<AmcMessageAsset>();

        try {
            while (cursor.moveToNext()) {
                AmcMessageAsset asset = new AmcMessageAsset(cursor);
                $.add(asset);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return $;
    }
	
	/**
	 * Finds the current user's assets in one thread by joining the message table on message _id =
	 * msgRowID and filtering on its threadId. Returns an empty list when nothing matches.
	 */
	public static List<AmcMessageAsset> getAssetsListForThread( String threadID) {
		
		// The a. prefixes are needed because both joined tables have an _id column.
		String sql = "SELECT a." + COLUMN_ID + ", " +
				"a." + "physicalUserId" + ", " +
				"a." + COLUMN_MESSAGE_ROW_ID + ", " +
				"a." + COLUMN_CONVERSATION_ID + ", " +
				"a." + COLUMN_TYPE + ", " +
				"a." + COLUMN_ASSET_FILE_PATH + ", " +
				"a." + COLUMN_STATUS + ", " +
				"a." + COLUMN_CREATED_DATE + ", " +
				"a." + COLUMN_DISPLAY_NAME + ", " +
				"a." + COLUMN_THUMBNAIL_ID + ", " +
				"a." + COLUMN_FILE_ID + ", " +
				"a." + COLUMN_SERVER_ASSET_ID + ", " +
				"a." + COLUMN_ASSET_FILE_CHECKSUM + ", " +
				"a." + COLUMN_ASSET_SITE_ID + ", " +
				"a." + COLUMN_ASSET_FILE_SIZE  + ", " +
				"a." + COLUMN_ASSET_MIME_TYPE  + " " +
			"FROM " +
				"message" + " m," +
				TABLE_NAME + " a " +
			"WHERE " +
				"a." + "physicalUserId" + "=? AND " +
				"m." + "_id" + "=a." + COLUMN_MESSAGE_ROW_ID + " AND " + 
				"m." + "threadId" + "=?";
		logger.debug(sql);
		String[] selectionArgs = {
				PhysicalUser.getId()+"",
				threadID
		};
		SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		
		Vector<AmcMessageAsset> $ = new Vector<AmcMessageAsset>();

		try {
			while (cursor.moveToNext()) {
				AmcMessageAsset asset = new AmcMessageAsset(cursor);
				$.add(asset);
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		return $;
	}
	
	/**
	 * Like the thread query, but joins Messages and filters on the message's physicalUserID and
	 * conversationID. An asset is therefore returned when its message belongs to the current user,
	 * whatever the asset row's own user id. Assets whose msgRowID matches no message are dropped
	 * by the inner join.
	 */
	public static List<AmcMessageAsset> getAssetsListForConversation(long conversationID) {
		
		String sql = "SELECT a.* " +
				"FROM " +
					"Messages" + " m " +
					"JOIN " + 
					TABLE_NAME + " a " +
					"ON " +
					"m." + "_ID" + "=a." + COLUMN_MESSAGE_ROW_ID + " " +
				"WHERE " +
				"m." + "physicalUserID" + "=? AND " +
					"m." + "conversationID" + "=?";
		logger.debug(sql);
		String[] selectionArgs = {
				PhysicalUser.getId()+"",
				String.valueOf(conversationID)
		};
		SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		
		Vector<AmcMessageAsset> $ = new Vector<AmcMessageAsset>();
		
		try {
			while (cursor.moveToNext()) {
				AmcMessageAsset asset = new AmcMessageAsset(cursor);
				$.add(asset);
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		return $;
    }

    /**
     * Returns every asset attached to any of the current user's messages through the same join;
     * asset rows whose msgRowID matches no message are not in the result.
     */
    public static List<AmcMessageAsset> getAllAssets() {
        String sql = "SELECT a.* " +
                "FROM " +
                "Messages" + " m " +
                "JOIN " +
                TABLE_NAME + " a " +
                "ON " +
                "m." + "_ID" + "=a." + COLUMN_MESSAGE_ROW_ID + " " +
                "WHERE " +
                "m." + "physicalUserID" + "=?";
        String[] selectionArgs = {
                PhysicalUser.getId()+""
        };
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<AmcMessageAsset> $ = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                AmcMessageAsset asset = new AmcMessageAsset(cursor);
                $.add(asset);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return  $;
    }
	
	/**
	 * Finds the assets to prune for one site. The subquery picks the pruneAfterAmount newest
	 * messages of this user and site by created, and the outer query returns the assets of the
	 * site's remaining, older messages. With 120 messages and pruneAfterAmount 100, only assets of
	 * the 20 oldest messages come back; with 0 the subquery is empty and every asset of the site
	 * is returned.
	 */
	public static List<AmcMessageAsset> getAssetsListForPruneByCount(int pruneAfterAmount, String siteID) {
		String sql = "SELECT a.* " +
				"FROM " +
					"Messages" + " m " +
					"JOIN " + 
					TABLE_NAME + " a " +
					"ON " +
					"m." + "_ID" + "=a." + COLUMN_MESSAGE_ROW_ID + " " +
				"WHERE " +
				"m." + "physicalUserID" + "=? AND " +
					"m." + "siteID" + "=? AND m."+ "_ID" +" NOT IN ("+
							"SELECT "+ "_ID" +" FROM "+ "Messages" +" WHERE "+"physicalUserID"+"=? AND "+"siteID"+"=? ORDER BY "+
							"created" + " DESC LIMIT ?)";
		logger.debug(sql);
		// The five arguments follow the placeholders in order: outer user and site, inner user and
		// site, then the LIMIT.
		String[] selectionArgs = {
				String.valueOf(PhysicalUser.getId()),
				siteID,
				String.valueOf(PhysicalUser.getId()),
				siteID,
				String.valueOf(pruneAfterAmount)
		};
		SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		List<AmcMessageAsset> $ = new ArrayList<AmcMessageAsset>();
		try {
			while (cursor.moveToNext()) {
				AmcMessageAsset asset = new AmcMessageAsset(cursor);
				$.add(asset);
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		return  $;
	}
	
	/**
	 * Returns the assets of the current user's messages for one site whose created value is
	 * strictly below upToDateTime, so a message created exactly at that time is not included.
	 */
	public static List<AmcMessageAsset> getAssetsUpToDatePerSite(String siteID, long upToDateTime) {
		String sql = "SELECT a.* " +
				"FROM " +
					"Messages" + " m " +
					"JOIN " + 
					TABLE_NAME + " a " +
					"ON " +
					"m." + "_ID" + "=a." + COLUMN_MESSAGE_ROW_ID + " " +
				"WHERE " +
				"m." + "physicalUserID" + "=? AND " +
					"m." + "created" + "<? AND m."+ "siteID" +"=?";

			logger.debug(sql);
		// Argument order follows the placeholders: user, time, site.
		String[] selectionArgs = {
				String.valueOf(PhysicalUser.getId()),
				String.valueOf(upToDateTime),
				siteID
		};
		SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);

		List<AmcMessageAsset> $ = new ArrayList<AmcMessageAsset>();
		try {
			while (cursor.moveToNext()) {
				AmcMessageAsset asset = new AmcMessageAsset(cursor);
				$.add(asset);
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		return  $;
	}
	
	/**
	 * Stops work tied to the asset before removing anything. For a private asset with a non-empty
	 * path, the path goes to an AssetFileDeletionTask; other assets keep their files and only lose
	 * the database row, which is deleted by _id.
	 */
	public static void deleteAsset(AmcMessageAsset asset) {
		logger.debug("Deleting asset: " + asset.getDisplayName());

		asset.stopRelaredThreadsIfExists();
		if(asset.isAssetPrivate() && asset.getPath() != null && !asset.getPath().equals("")) {
			logger.debug("Deleting asset file: " + asset.getPath());
			//Also need to delete the file on storage
			new AssetFileDeletionTask().execute(asset.getPath());
		}
		
		SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
		String whereClause = COLUMN_ID + "=?";
		String[] whereArgs = { 
				String.valueOf(asset.getId()) 
		};
		db.delete(TABLE_NAME, whereClause, whereArgs);
	}

	/**
	 * Get contact profile picture asset of the given site.
	 */

	public static AmcMessageAsset getContactProfilePictureAssetBySiteId(String siteId) {
		// Null columns make the query return every column.
		String[] columns = null;

		String selection = "physicalUserId" + "=? AND " + COLUMN_ASSET_SITE_ID + "=? AND " + COLUMN_MESSAGE_ROW_ID + "=-1";
		String[] selectionArgs = {
				String.valueOf(PhysicalUser.getId()),
				siteId
		};

		final SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

		final Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
		try {
			// Only the first matching row is used; if several pictures exist for the site, which
			// one comes first is not fixed, because the query has no ORDER BY.
			if(cursor.moveToFirst()) {
				return new AmcMessageAsset(cursor);
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		// With no match, callers get a fresh AmcMessageAsset rather than null.
		return new AmcMessageAsset();
	}

    public static void deleteUnusedContactProfilePictureAssetsBySiteId(final UUID assetId, final String siteId) {
        /* Delete all the profile images of the site, except the one matching the given asset ID. */

        final String lastValidAssetId = assetId == null ? null : assetId.toString();

        String selection;
        String[] selectionArgs;

        // Without an asset id, every profile picture of this site for the current user is selected
        // for deletion.
        if(lastValidAssetId == null ) {
            selection = "physicalUserId" + "=? AND " + COLUMN_ASSET_SITE_ID + "=? AND " + COLUMN_MESSAGE_ROW_ID + "=-1";
            selectionArgs = new String[] {
                    String.valueOf(PhysicalUser.getId()),
                    siteId
            };
        } else {
            // The subquery keeps a single row: MIN(_id) among rows with msgRowID -1 and this
            // serverAssetID, so duplicates of the current picture are removed too. For example,
            // with rows 5, 7 and 9 where 7 and 9 carry the id, only 7 stays.
            selection = "physicalUserId" + "=? AND " + COLUMN_ASSET_SITE_ID + "=? AND " + COLUMN_MESSAGE_ROW_ID + "=-1 AND " + COLUMN_ID + "\tNOT IN " +
					"(SELECT MIN(" + COLUMN_ID + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_SERVER_ASSET_ID + "=? AND " + COLUMN_MESSAGE_ROW_ID + "=-1)";

            selectionArgs = new String[]{
                    String.valueOf(PhysicalUser.getId()),
                    siteId,
					lastValidAssetId
            };
        }

        final SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        int deletedAssetsCount = 0;

        final Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        try {
            while(cursor.moveToNext()) {
                // Each row goes through deleteAsset rather than one bulk delete, so related work
                // is stopped and private files are removed as well.
                deleteAsset(new AmcMessageAsset(cursor));
                deletedAssetsCount++;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        logger.debug("Removed " + deletedAssetsCount + " unused profile images");
    }
}
