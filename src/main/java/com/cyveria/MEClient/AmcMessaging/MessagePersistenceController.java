/*
 * Stores, loads and deletes messages in the app's local SQLite store, and turns database rows into
 * AmcMessage objects and back. Reads of conversations go through the content resolver
 * (ConversationContract, MessageContract). Writes and lookups go through one shared
 * MessagesDaoImpl that is built when the class loads. Outgoing models get their body encrypted and
 * their sender resolved to a contact row, which may create, update or merge contacts. Incoming
 * rows get their body decrypted and their site and sender details filled in. Deletes stop and
 * remove attached assets first, then report the affected message models to
 * AndroidAmcMessagingController, then remove the rows. Most queries are scoped to the current
 * PhysicalUser id.
 */
package com.cyveria.MEClient.AmcMessaging;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.MessengerAPI.AndroidCryptoService;
import com.cyveria.MEClient.MessengerAPI.ICryptoService;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactDatabase;
import com.cyveria.MEClient.daos.MessagesDaoImpl;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.models.ConversationModel;
import com.cyveria.MEClient.models.ConversationParticipantModel;
import com.cyveria.MEClient.models.MessageModel;
import com.cyveria.MEClient.models.MessageRecipientModel;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/**
 * Supplies the storage steps (the execute* overrides, hasMessage, findByRowId) that
 * AbstractMessageController declares. It also offers static helpers that other code can call
 * without an instance.
 */
public class MessagePersistenceController extends AbstractMessageController {

    /**
     * Only ever set to null here, by resetActiveSitesInClause.
     */
    private static String[] siteIDsInClause = null;
    /**
     * Shared by every static and instance method, so it must exist before any of them runs. The
     * static block below creates it.
     */
    private static MessagesDaoImpl mModelsDao;

	/**
	 * Table and column names of the flat message table that createTables builds and upgradeTables
	 * migrates. Newer code paths query the DAO's own column names (extMessageID, conversationID,
	 * siteID, …) instead.
	 */
	public static final String TABLE_NAME = "message";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_BODY = "body";
	public static final String COLUMN_IS_READ = "isRead";
	public static final String COLUMN_IS_OUTBOUND = "isOutbound";
	public static final String COLUMN_CREATED_TIME = "createdTime";
	public static final String COLUMN_MESSAGE_ID = "messageId";
	public static final String COLUMN_PRIORITY = "priority";
	public static final String COLUMN_IS_ACKNOWLEDGED = "isAcknowledged";
	public static final String COLUMN_ENCRYPTION_TYPE = "encryptionType";
	public static final String COLUMN_HEADER_FORMAT_VERSION = "headerVer";
	public static final String COLUMN_THREAD_ID = "threadId";
	public static final String COLUMN_HEADER = "header";
	public static final String COLUMN_MESSAGE_TYPE_ID = "msgTypeId";
	public static final String COLUMN_SITE_URL_1 = "siteUrl1";
	public static final String COLUMN_SITE_URL_2 = "siteUrl2";
	public static final String COLUMN_REPLY_CHANNEL_TYPE = "replyChannelType";
    public static final String COLUMN_SEND_STATUS = "sendStatus";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_SENDER_ID = "senderId";
    public static final String COLUMN_CALLBACK_NUMBER = "callbackNumber";
    public static final String COLUMN_CONTACT_ID = "contactId";

	public static final String COLUMN_RECIPIENTS_COUNT = "recipientsCount";
	/**
	 * The legacy recipients text column. It keeps an empty-string default in both the create and
	 * upgrade paths.
	 */
	public static final String OLD_COLUMN_RECIPIENTS = "recipients";
	
	/**
	 * Set by initInstance. getInstance returns null until initInstance has been called at least
	 * once.
	 */
	private static MessagePersistenceController instance;
	/**
	 * Same yyyy-MM-dd shape as the strings SQLite's date() returns, which is the form
	 * getThreadsForDate compares against.
	 */
	public static SimpleDateFormat SQLITE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Output alias for the per-thread message count. threadQueryProjectionMap maps it to count(*).
     */
    public static final String COLUMN_NUMBER_OF_MESSAGES_IN_THREAD = "msgCount";

    /**
     * Output column names for a thread listing. Every name here is a key of
     * threadQueryProjectionMap, and the map also holds isAcknowledged.
     */
    private static String[] THREADS_PROJECTION = {"_id", "isRead", "body", "createdTime", "msgCount", "isOutbound",
            "threadId", "sendStatus", "sender", "senderId", "siteId", "priority", "recipients", "recipientFirstName",
            "recipientLastName", "recipientsCount", "msgTypeId", "messageId", "physicalUserId", "ServerContactId",
            "siteUrl1", "siteUrl2", "contactId"};
    private static final Logger logger = LoggerFactory.getInstance().get("MsgPersistenceCtrl");
    /**
     * Maps each output column name to the SQL expression that yields it in a self-joined query.
     * The aliases are m1, m2, m3 (message) and r1 (recipient).
     */
    private static Map<String, String> threadQueryProjectionMap;

	static {
        // Runs on first use of the class, so AmcApplication.getInstance() must already return the
        // application at that point.
        mModelsDao = new MessagesDaoImpl(AmcApplication.getInstance());

        threadQueryProjectionMap = new HashMap<String, String>();
		// A grouped count, so msgCount is the number of rows that fall into each thread group.
		threadQueryProjectionMap.put(COLUMN_NUMBER_OF_MESSAGES_IN_THREAD, "count(*) AS " + COLUMN_NUMBER_OF_MESSAGES_IN_THREAD);
		// The row id comes from alias m1, while most display fields come from m2 and the sender
		// comes from m3. A query using this map must define all of these aliases.
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_ID, "m1."+MessagePersistenceController.COLUMN_ID +" AS "+MessagePersistenceController.COLUMN_ID);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_BODY, "m2."+MessagePersistenceController.COLUMN_BODY +" AS "+MessagePersistenceController.COLUMN_BODY);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_IS_READ, "m2."+MessagePersistenceController.COLUMN_IS_READ +" AS "+MessagePersistenceController.COLUMN_IS_READ);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_IS_OUTBOUND, "m2."+MessagePersistenceController.COLUMN_IS_OUTBOUND +" AS "+MessagePersistenceController.COLUMN_IS_OUTBOUND);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_CREATED_TIME, "m2."+MessagePersistenceController.COLUMN_CREATED_TIME +" AS "+MessagePersistenceController.COLUMN_CREATED_TIME);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_MESSAGE_ID, "m2."+MessagePersistenceController.COLUMN_MESSAGE_ID +" AS "+MessagePersistenceController.COLUMN_MESSAGE_ID);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_IS_ACKNOWLEDGED, "m2."+MessagePersistenceController.COLUMN_IS_ACKNOWLEDGED +" AS "+MessagePersistenceController.COLUMN_IS_ACKNOWLEDGED);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_THREAD_ID, "m2."+MessagePersistenceController.COLUMN_THREAD_ID +" AS "+MessagePersistenceController.COLUMN_THREAD_ID);
		threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_SEND_STATUS, "m2." + MessagePersistenceController.COLUMN_SEND_STATUS + " AS " + MessagePersistenceController.COLUMN_SEND_STATUS);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_SENDER, "m3." + MessagePersistenceController.COLUMN_SENDER + " AS " + MessagePersistenceController.COLUMN_SENDER);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_SENDER_ID, "m2." + MessagePersistenceController.COLUMN_SENDER_ID + " AS " + MessagePersistenceController.COLUMN_SENDER_ID);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_SITE_ID, "m2." + MessagePersistenceController.COLUMN_SITE_ID + " AS " + MessagePersistenceController.COLUMN_SITE_ID);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_PRIORITY, "m2."+MessagePersistenceController.COLUMN_PRIORITY +" AS "+MessagePersistenceController.COLUMN_PRIORITY);
        threadQueryProjectionMap.put(MessagePersistenceController.OLD_COLUMN_RECIPIENTS, "m2." + MessagePersistenceController.OLD_COLUMN_RECIPIENTS +" AS "+MessagePersistenceController.OLD_COLUMN_RECIPIENTS);
        threadQueryProjectionMap.put("recipientFirstName", "r1.recipientFirstName AS recipientFirstName");
        threadQueryProjectionMap.put("recipientLastName", "r1.recipientLastName AS recipientLastName");
        // A correlated subquery, so recipientsCount counts recipients rows whose messageRowId
        // equals this result row's m1._id. It does not depend on the grouping.
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_RECIPIENTS_COUNT, "(select count(*) from recipients where messageRowId=m1." + COLUMN_ID + ") AS " + MessagePersistenceController.COLUMN_RECIPIENTS_COUNT);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_MESSAGE_TYPE_ID, "m2." + MessagePersistenceController.COLUMN_MESSAGE_TYPE_ID + " AS " + MessagePersistenceController.COLUMN_MESSAGE_TYPE_ID);
        threadQueryProjectionMap.put("physicalUserId", "m2.physicalUserId AS physicalUserId");
        threadQueryProjectionMap.put("ServerContactId", "r1.ServerContactId AS ServerContactId");
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_SITE_URL_1, "m2." + MessagePersistenceController.COLUMN_SITE_URL_1 + " AS " + MessagePersistenceController.COLUMN_SITE_URL_1);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_SITE_URL_2, "m2." + MessagePersistenceController.COLUMN_SITE_URL_2 + " AS " + MessagePersistenceController.COLUMN_SITE_URL_2);
        threadQueryProjectionMap.put(MessagePersistenceController.COLUMN_CONTACT_ID, "m2." + COLUMN_CONTACT_ID + " AS " + COLUMN_CONTACT_ID);
	}

	/**
	 * Each call builds a fresh controller and replaces the stored one. Callers that kept the old
	 * reference keep a separate object.
	 */
	public static MessagePersistenceController initInstance() {
        instance = new MessagePersistenceController();
        return instance;
	}

	public static MessagePersistenceController getInstance() {
		return instance;
	}

	/**
	 * Wires the base controller to the site database, the preferences singleton and a new
	 * MessageRecipientsDatabase. The prefs used later in executeAddMessage come from here.
	 */
	protected MessagePersistenceController() {
		super(SiteDatabase.getInstance(), PreferenceManager.getInstance(), new MessageRecipientsDatabase());
	}

	/**
	 * Builds the full current schema in one statement, including every column that upgradeTables
	 * adds one by one. It then adds the threadId index.
	 */
	public static void createTables(SQLiteDatabase db) {
        // The same CREATE TABLE text goes through one of two paths. When db is an SQLiteDatabase
        // it is routed through SQLiteInstrumentation.execSQL; otherwise it is executed directly.
        if(db instanceof SQLiteDatabase == false) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_ADDRESS + " TEXT, " +
                    COLUMN_BODY + " TEXT, " +
                    COLUMN_IS_READ + " BOOLEAN, " +
                    COLUMN_IS_OUTBOUND + " BOOLEAN, " +
                    COLUMN_CREATED_TIME + " INTEGER, " +
                    COLUMN_MESSAGE_ID + " TEXT, " +
                    COLUMN_PRIORITY + " INTEGER, " +
                    COLUMN_IS_ACKNOWLEDGED + " BOOLEAN, " +
                    COLUMN_ENCRYPTION_TYPE + " TEXT, " +
                    COLUMN_HEADER_FORMAT_VERSION + " TEXT, " +
                    COLUMN_THREAD_ID + " TEXT, " +
                    COLUMN_HEADER + " TEXT, " +
                    COLUMN_MESSAGE_TYPE_ID + " TEXT, " + 
                    COLUMN_SITE_URL_1 + " TEXT, " +
                    COLUMN_SITE_URL_2 + " TEXT, " +
                    COLUMN_REPLY_CHANNEL_TYPE + " INTEGER, " +
                    COLUMN_SEND_STATUS + " INTEGER DEFAULT 0, " +
                    COLUMN_SITE_ID + " TEXT, " +
                    COLUMN_SENDER + " TEXT, " +
                    COLUMN_SENDER_ID + " TEXT, " +
                    OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT '', " +
                    COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT '', " +
                    "physicalUserId" + " INTEGER," +
                    COLUMN_CONTACT_ID + " TEXT" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_ADDRESS + " TEXT, " +
                    COLUMN_BODY + " TEXT, " +
                    COLUMN_IS_READ + " BOOLEAN, " +
                    COLUMN_IS_OUTBOUND + " BOOLEAN, " +
                    COLUMN_CREATED_TIME + " INTEGER, " +
                    COLUMN_MESSAGE_ID + " TEXT, " +
                    COLUMN_PRIORITY + " INTEGER, " +
                    COLUMN_IS_ACKNOWLEDGED + " BOOLEAN, " +
                    COLUMN_ENCRYPTION_TYPE + " TEXT, " +
                    COLUMN_HEADER_FORMAT_VERSION + " TEXT, " +
                    COLUMN_THREAD_ID + " TEXT, " +
                    COLUMN_HEADER + " TEXT, " +
                    COLUMN_MESSAGE_TYPE_ID + " TEXT, " +
                    COLUMN_SITE_URL_1 + " TEXT, " +
                    COLUMN_SITE_URL_2 + " TEXT, " +
                    COLUMN_REPLY_CHANNEL_TYPE + " INTEGER, " +
                    COLUMN_SEND_STATUS + " INTEGER DEFAULT 0, " +
                    COLUMN_SITE_ID + " TEXT, " +
                    COLUMN_SENDER + " TEXT, " +
                    COLUMN_SENDER_ID + " TEXT, " +
                    OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT '', " +
                    COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT '', " +
                    "physicalUserId" + " INTEGER," +
                    COLUMN_CONTACT_ID + " TEXT" +
                    ")");
        }
        // Runs after the table exists, because the index refers to the threadId column.
        createIndex(db);
    }

    /**
     * Each block below runs when oldVersion is below its threshold, so an old database gets every
     * later step in order. From version 20, for example, the steps for 21, 23, 24, 25, 27, 35, 40,
     * 49 and 54 all run. Below version 6 only createTables runs, and the nested checks are skipped
     * because they sit in the else branch.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVersion) {
        // createTables already adds every column and the index, so none of the ALTER steps apply
        // on this branch.
        if(oldVersion < 6) {
            // recreate the table
            createTables(db);
        } else {
            if(oldVersion < 10) {
                // add fields siteUrl1 and siteUrl2
                if(db instanceof SQLiteDatabase == false) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_1 + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_1 + " TEXT");
                }
                if(db instanceof SQLiteDatabase == false) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_2 + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_2 + " TEXT");
                }

            }
            if (oldVersion < 12) {
	    		//add new column replyChannelType
	    		if(db instanceof SQLiteDatabase == false) {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_REPLY_CHANNEL_TYPE + " INTEGER");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_REPLY_CHANNEL_TYPE + " INTEGER");
                }
            }
        // Despite the indentation, this and all later checks are inside the else branch that
        // begins after the version-6 check.
        if (oldVersion < 21) {
            //add new column sendStatus
            if(db instanceof SQLiteDatabase == false) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SEND_STATUS + " INTEGER DEFAULT 0");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SEND_STATUS + " INTEGER DEFAULT 0");
            }
        }
        if (oldVersion < 23) {
            //add new column siteId
            if(db instanceof SQLiteDatabase == false) {
                // Existing rows receive an empty string for siteId rather than NULL, matching the
                // default in createTables.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_ID + " TEXT DEFAULT ''");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_ID + " TEXT DEFAULT ''");
            }
        }
        if (oldVersion < 24) {
            //add new column sender
            if(db instanceof SQLiteDatabase == false) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER + " TEXT");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER + " TEXT");
            }
        }
        if (oldVersion < 25) {
            //add new column senderId
            if(db instanceof SQLiteDatabase == false) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER_ID + " TEXT");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER_ID + " TEXT");
            }
        }
        if (oldVersion < 27) {
            //add new column recipients
            if(db instanceof SQLiteDatabase == false) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT ''");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT ''");
            }
        }

        if (oldVersion < 35) {
            // IF NOT EXISTS inside createIndex keeps this safe on a table that already has the
            // index.
            createIndex(db);
        }

        if (oldVersion < 40) {
            if(db instanceof SQLiteDatabase == false) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT ''");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT ''");
            }
        }

        if (oldVersion < 49) {
            // Adds the physical-user link to this table. The queries filter on it (physicalUserID)
            // elsewhere in this class.
            PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
        }

        if (oldVersion < 54) {
            if (db instanceof SQLiteDatabase == false) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTACT_ID + " TEXT");
            } else {
                SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTACT_ID + " TEXT");
            }
        }
        }
    }

	@Override
	public IAmcMessageThreadCollection getAllThreads() {
        String phUserId = String.valueOf(PhysicalUser.getId());
        Cursor cursor = AmcApplication.getInstance().getContentResolver().query(ConversationContract.ConversationRow.CONTENT_URI, ConversationContract.ConversationRow.PROJECTION_ALL, "c.physicalUserID =?", new String[]{phUserId}, "c.updated desc");
        return new AmcAndroidMessageThreadCollection(cursor);
	}

    /**
     * date must be in yyyy-MM-dd form. created is stored in milliseconds, so it is divided by 1000
     * to get Unix seconds, then formatted in local time before the string comparison. The day is
     * taken from c.created, and rows still sort by c.updated.
     */
    public static AmcAndroidMessageThreadCollection getThreadsForDate(String date) {
        String physicalUserId = String.valueOf(PhysicalUser.getId());
        Cursor cursor = AmcApplication.getInstance().getContentResolver().query(ConversationContract.ConversationRow.CONTENT_URI,
                ConversationContract.ConversationRow.PROJECTION_ALL,
                "c.physicalUserID =? AND date(c.created/1000, 'unixepoch', 'localtime') =?",
                new String[]{physicalUserId, date}, "c.updated desc");
        return new AmcAndroidMessageThreadCollection(cursor);
    }

    /**
     * Returns null when the current user has no conversation with that external thread id.
     * Otherwise it returns an open cursor over the conversation's messages, oldest first when
     * isForward is true and newest first otherwise; the caller must close it.
     */
    public static Cursor getThreadCursor(String threadId, boolean isForward) {
        ConversationModel conversation = mModelsDao.getSingle(ConversationModel.class, "extConversationID =? AND physicalUserID =?", new String[]{threadId, String.valueOf(PhysicalUser.getId())});
        if(conversation == null) {
            return null;
        }
        Cursor cursor = AmcApplication.getInstance().getContentResolver().query(MessageContract.Message.CONTENT_URI, MessageContract.Message.PROJECTION_ALL, "conversationID =?", new String[]{String.valueOf(conversation.getId())}, "created" + (isForward ? " asc" : " desc"));
        return cursor;
    }

    /**
     * Each distinct local calendar day on which one of the current user's conversations was last
     * updated, ordered from the latest update down. No conversations gives an empty list. The
     * cursor is closed here.
     */
    public static List<String> getThreadDates() {
        Cursor cursor = AmcApplication.getInstance().getContentResolver().query(ConversationContract.Conversation.CONTENT_URI,
                new String[]{"DISTINCT date(updated/1000, 'unixepoch', 'localtime')"},
                "physicalUserID =?", new String[]{String.valueOf(PhysicalUser.getId())}, "updated desc");
        ArrayList<String> result = new ArrayList<String>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    @Override
	protected void executeAddMessage(AmcMessage msg) {
        MessageModel messageModel = createMessageModelFromAmcMessage(msg);
        msg.setRowId(mModelsDao.save(messageModel, msg));

        if(msg instanceof AmcAssetsMessage){
            AmcMessageAssetsDatabase.addAssets(new Vector<AmcMessageAsset>(((AmcAssetsMessage)msg).getFullAssetsList()), msg);
        }
        // Every insert is followed by pruning the message's site down to that site's configured
        // message count.
        executePruneByCount(prefs.getMessageCount(msg.getSiteId()), msg.getSiteId());
	}

	@Override
	protected void executeUpdateMessage(AmcMessage msg) {
        MessageModel messageModel = createMessageModelFromAmcMessage(msg);
        messageModel.setId(msg.getRowId());
        mModelsDao.update(messageModel, msg);
	}
	
	@Override
	protected void executeUpdateMessage(String messageId, String threadId) {
        MessageModel msgModel = mModelsDao.getSingle(MessageModel.class, "extMessageID =? AND physicalUserID =?", new String[]{messageId, String.valueOf(PhysicalUser.getId())});
        if(msgModel != null) {
            return;
        }
        ConversationModel conversationModel = mModelsDao.getSingle(ConversationModel.class, "extConversationID =? AND physicalUserID =?", new String[]{threadId, String.valueOf(PhysicalUser.getId())});
        if(conversationModel == null) {
            logger.error(null, "Could not find conversation ", threadId);
            return;
        }
        // Matches only rows whose extMessageID is exactly the empty string, and sorts by creation
        // with limit 1. With two pending messages in a thread, the earlier-created one receives
        // the id.
        msgModel = mModelsDao.getSingle(MessageModel.class, "conversationID =? AND physicalUserID =? AND extMessageID =?", new String[]{String.valueOf(conversationModel.getId()), String.valueOf(PhysicalUser.getId()), ""}, "created asc limit 1");

        if(msgModel != null) {
            msgModel.setExtMessageId(messageId);
            mModelsDao.update(msgModel);
        } else {
            logger.error(null, "Could not find messages for conversation ", threadId);
        }
	}

	@Override
	protected void executeDeleteMessage(AmcMessage msg) {
        // Assets are stopped and removed before the row goes. The asset lookup needs the row id,
        // which is only meaningful while the message exists.
        deleteAssets(AmcMessageAssetsDatabase.getMessageAssets(msg.getRowId()));
        try {
            // The model passed to the controller is rebuilt from msg. For an inbound message this
            // rebuild runs the same contact resolution as an insert. Any exception from the
            // notification or the delete is logged and swallowed.
            AndroidAmcMessagingController.getInstance().handleMessageDeleted(createMessageModelFromAmcMessage(msg));
            mModelsDao.delete(msg.getRowId(), MessageModel.class);
        } catch (Exception e) {
            logger.warn(e, "Exception");
        }
	}

	@Override
	protected void executeDeleteThread(IAmcMessageThread thread) {
        // Removes the thread's assets, then the conversation's message rows. The conversation is
        // looked up by external id alone, without a physical-user filter, and its own row is not
        // deleted here.
        deleteAssets(AmcMessageAssetsDatabase.getAssetsListForThread(thread.getThreadId()));
        ConversationModel conversationModel = mModelsDao.getSingle(ConversationModel.class, "extConversationID =?", new String[]{thread.getThreadId()});
        mModelsDao.delete(MessageModel.class, "conversationID =?", new String[]{String.valueOf(conversationModel.getId())});
	}

	/**
	 * Messages are read before the conversation row is deleted, so the controller is told which
	 * messages go away. A new DAO instance is built for this call instead of using mModelsDao.
	 */
	public void executeDeleteConversation(long rowId) {
        deleteAssets(AmcMessageAssetsDatabase.getAssetsListForConversation(rowId));
        ModelsDaoProviderImpl daoProvider = new MessagesDaoImpl(AmcApplication.getInstance().getApplicationContext());
        List<MessageModel> messagesList = daoProvider.getAll(MessageModel.class, "physicalUserID =? AND conversationID =?", new String[]{String.valueOf(PhysicalUser.getId()), String.valueOf(rowId)});

        try {
            AndroidAmcMessagingController.getInstance().handleMessagesDeleted(messagesList);
            daoProvider.delete(rowId, ConversationModel.class);
        } catch (Exception e) {
            logger.warn(e, "Exception");
        }
	}

    @Override
    protected boolean hasMessage(String msgId) {
        // Not limited to the current physical user. Any stored row with that external id counts.
        MessageModel messageModel = mModelsDao.getSingle(MessageModel.class, "extMessageID =?", new String[]{msgId});
        return messageModel != null;
    }

    @Override
	public AmcMessage findByRowId(long rowId) {
        AmcMessage amcMessage = null;
        MessageModel messageModel = mModelsDao.getSingle(rowId, MessageModel.class);
        if(messageModel != null) {
            amcMessage = createMessageFromMessageModel(messageModel);
        }
		return amcMessage;
	}

    /**
     * Prunes toward the configured count. The surplus is the DAO's count of this site's message rows
     * minus count, and that many of this site's oldest messages are removed. For example, with 120 rows
     * and a count of 100, the 20 oldest go. A surplus of 0 gives LIMIT 0 and deletes nothing.
     * Returns true only if rows were deleted.
     */
    private boolean executePruneByCount(int count, String siteId) {
        boolean bPruneDone = false;
        // The order argument passed to count does not change the number returned by the count.
        int cnt = MessagePersistenceController.mModelsDao.count(MessageModel.class, "siteID=?", new String[]{siteId}, "created ASC") - count;
        if (cnt >= 0) {
            // The asset lookup receives the configured count, while the message query below
            // receives the computed surplus.
            deleteAssets(AmcMessageAssetsDatabase.getAssetsListForPruneByCount(count, siteId));

            int deleted = 0;
            List<MessageModel> messagesList = mModelsDao.getAll(MessageModel.class, "siteID=?", new String[]{siteId}, "created ASC LIMIT " + String.valueOf(cnt));
            try {
                AndroidAmcMessagingController.getInstance().handleMessagesDeleted(messagesList);
                deleted = mModelsDao.delete(messagesList);
            } catch (Exception e) {
                logger.warn(e, "Exception");
            }
            bPruneDone |= (deleted > 0);
        }
        return bPruneDone;
    }

    /**
     * The cutoff is now minus days whole days in milliseconds. The long cast comes before the
     * multiplications, so 30 days gives 2,592,000,000, which is above the int limit of
     * 2,147,483,647 and would overflow in int arithmetic. Messages created strictly before the
     * cutoff are removed, along with their assets.
     */
    private boolean executePruneByAge(int days, String siteId) {
        boolean bPruneDone = false;
        long oldestCreated = System.currentTimeMillis() - (long) days * 24 * 60 * 60 * 1000;
        deleteAssets(AmcMessageAssetsDatabase.getAssetsUpToDatePerSite(siteId, oldestCreated));
        List<MessageModel> messagesList = mModelsDao.getAll(MessageModel.class, "siteID =? AND created <?", new String[]{siteId, String.valueOf(oldestCreated)});
        int deleted = 0;
        try {
            AndroidAmcMessagingController.getInstance().handleMessagesDeleted(messagesList);
            deleted = MessagePersistenceController.mModelsDao.delete(messagesList);
        } catch (Exception e) {
            logger.warn(e, "Exception");
        }
        bPruneDone |= (deleted > 0);
        return bPruneDone;
    }

    @Override
	protected boolean executePrune(int days, int count, String siteId) {
        boolean bPruneDone = executePruneByAge(days, siteId);
        // pruning by count only happens when nothing was pruned by age
        bPruneDone = bPruneDone || executePruneByCount(count, siteId);
		return bPruneDone;
	}

	@Override
	public AmcMessage getHighestPriorityUnreadMessage() {
        // Unread, non-chat messages of the current user, limited to sites that still have a row in
        // the site table. The one with the highest priority is turned into an AmcMessage, or null
        // is returned when none is left.
        MessageModel messageModel = mModelsDao.getSingle(MessageModel.class, "physicalUserID = ? AND isRead =0 AND messageType != ? AND siteID in ( select siteId from site )", new String[]{String.valueOf(PhysicalUser.getId()), "Mobile.Chat"}, "priority desc");
        if(messageModel != null) {
            logger.debug("There are more unread message. Grabbing the first one to display.");
            return createMessageFromMessageModel(messageModel);
        } else {
            logger.debug("No more unread message.");
            return null;
        }
	}

    @Override
    protected boolean executeDeleteAllMessages() {
        Boolean bDeleted = true;
        deleteAssets(AmcMessageAssetsDatabase.getAllAssets());
        List<MessageModel> messagesList = mModelsDao.getAll(MessageModel.class, "physicalUserID =?", new String[]{String.valueOf(PhysicalUser.getId())});
        try {
            AndroidAmcMessagingController.getInstance().handleMessagesDeleted(messagesList);
            bDeleted = (mModelsDao.delete(messagesList) > 0);
        } catch (Exception e) {
            bDeleted = false;
            logger.warn(e, "Exception");
        }
        if (bDeleted) {
            AmcAndroidNotificationsCenter.getInstance().removeAllNotifications();
        }
        return bDeleted;
    }

	@Override
	protected boolean executeDeleteAllMessagesFromSite(String siteId, Date upToDate) {
        Boolean bDeleted = true;
        // The cutoff is exclusive: only messages created before upToDate are deleted, as are their
        // assets. Site notifications are removed only when at least one row went.
        deleteAssets(AmcMessageAssetsDatabase.getAssetsUpToDatePerSite(siteId, upToDate.getTime()));
        bDeleted = (mModelsDao.delete(MessageModel.class, "physicalUserID =? AND siteID =? AND created <?", new String[]{String.valueOf(PhysicalUser.getId()), String.valueOf(siteId), String.valueOf(upToDate.getTime())}) > 0);
        if (bDeleted) {
            AmcAndroidNotificationsCenter.getInstance().removeNotificationsForSite(siteId);
        }
        return bDeleted;
	}
	
	/**
	 * Each download is stopped before the asset record is deleted, so no running transfer is left
	 * for a removed asset. An empty list does nothing.
	 */
	private void deleteAssets(List<AmcMessageAsset> assets) {
        for(AmcMessageAsset asset : assets){
            asset.stopDownload();
            AmcMessageAssetsDatabase.deleteAsset(asset);
        }
    }

    /**
     * Called from both createTables and upgradeTables. IF NOT EXISTS lets either path run on a
     * database that already has thread_id_index.
     */
    private static void createIndex(SQLiteDatabase db) {
        String Sql = "CREATE INDEX IF NOT EXISTS thread_id_index ON " + TABLE_NAME + " (" + COLUMN_THREAD_ID + ")";
        if(db instanceof SQLiteDatabase == false) {
            db.execSQL(Sql);
        } else {
            SQLiteInstrumentation.execSQL(db, Sql);
        }
    }

    /**
     * Maps an AmcMessage onto a MessageModel and resolves the sender to a ContactModel row id. For
     * inbound messages the lookup depends on which of contactId and senderId are present, and it
     * may create a contact, update its ids or merge duplicates. For outbound messages it only
     * links an existing contact found by contactId. The thread link is not set here.
     */
    private static MessageModel createMessageModelFromAmcMessage(AmcMessage msg) {
        MessageModel messageModel = new MessageModel();
        // A row id of -1 marks a message not yet stored. Only then is the body encrypted and
        // copied, so updates built from a stored message carry no body.
        if(msg.getRowId() == -1L) {
            messageModel.setBody(AndroidCryptoService.encryptMsg(msg.getBody()));
        }
        messageModel.setIsRead(msg.getIsRead());
        messageModel.setIsOutbound(msg.getIsOutbound());
        messageModel.setCreated(msg.getCreatedTime().getTime());
        messageModel.setUpdated(msg.getUpdatedTime().getTime());
        messageModel.setExtMessageId(msg.getMessageId());
        messageModel.setPriority(msg.getPriority());
        messageModel.setIsAcknowledged(msg.getIsAcknowledged());
        messageModel.setMessageType(msg.getMessageTypeId());
        messageModel.setMessageSendStatus(msg.getSendStatus());

        String contactId = msg.getContactId();
        String senderId = msg.getSenderId();

        ContactModel senderContact = null;
        // Stays true only when an existing contact was found by both ids, found by contactId and
        // given the new senderId, or found by senderId alone. In those cases other contacts with
        // the same senderId may be merged into it.
        boolean bShouldVerifyDuplicationAfterSwap = true;
        if (!msg.isOutbound) {
            // Both ids present. It tries an exact match, then a match on contactId alone, and
            // creates a contact if both fail. Inside this branch contactId is non-empty, so the
            // contactId-only lookup below is the one that runs.
            if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(senderId)) {
                //Checking if contact exists with the given both contactId and pin. In that case the data is correct just use it
                String selection = "siteID = ? AND contactType = 0 AND extContactID =? AND extOldContactID =?";
                String[] selectionArgs = new String[]{msg.getSiteId(), contactId, senderId};
                senderContact = mModelsDao.getSingle(ContactModel.class, selection, selectionArgs);

                //If there was no contact found with above data, check for contacts with match contactId. In that case contactId is correct but pin has been changed
                if (senderContact == null) {
                    if (!TextUtils.isEmpty(contactId)) {
                        selection = "siteID = ? AND contactType = 0 AND extContactID =?";
                        selectionArgs = new String[]{msg.getSiteId(), contactId};
                        senderContact = mModelsDao.getSingle(ContactModel.class, selection, selectionArgs);

                        if (senderContact != null) {
                            // The contactId matched but the stored old id differs, so the stored
                            // contact takes on the incoming senderId.
                            senderContact.setExtOldContactId(senderId);
                            mModelsDao.update(senderContact);
                        } else {
                            bShouldVerifyDuplicationAfterSwap = false;
                        }
                    } else { //contactId is empty, search the old contact id instead
                        selection = "siteID = ? AND contactType = 0 AND extOldContactID =?";
                        selectionArgs = new String[]{msg.getSiteId(), senderId};
                        senderContact = mModelsDao.getSingle(ContactModel.class, selection, selectionArgs);
                        if (senderContact != null) {
                            senderContact.setExtContactId(contactId);
                            mModelsDao.update(senderContact);
                        } else {
                            bShouldVerifyDuplicationAfterSwap = false;
                        }
                    }
                }

                if (senderContact == null) {
                    senderContact = createAndSaveNewContactFromGivenMessage(msg);
                    bShouldVerifyDuplicationAfterSwap = false;
                }
            } else if (!TextUtils.isEmpty(senderId)) {
                String selection = "siteID = ? AND contactType = 0 AND extOldContactID =?";
                String[] selectionArgs = new String[]{msg.getSiteId(), senderId};
                senderContact = mModelsDao.getSingle(ContactModel.class, selection, selectionArgs);
                if (senderContact == null) {
                    senderContact = createAndSaveNewContactFromGivenMessage(msg);
                    //NO need to check anything here, the contact row was just created
                    bShouldVerifyDuplicationAfterSwap = false;

                }
            } else {
                if (TextUtils.isEmpty(msg.getSender())) {
                    // Changes msg itself, so the caller sees "Unknown" as the sender afterwards
                    // and the new contact's first name is "Unknown".
                    msg.setSender("Unknown");
                }

                // Matches by first name only among the current user's contacts that have neither
                // external id. Two different anonymous senders with the same name share one
                // contact.
                String selection = "firstName =? AND ifnull(extContactID, '') = '' AND ifnull(extOldContactID, '') = '' AND physicalUserID =?";
                String[] selectionArgs = new String[]{msg.getSender(), String.valueOf(PhysicalUser.getId())};
                senderContact = mModelsDao.getSingle(ContactModel.class, selection, selectionArgs);
                if (senderContact == null) {
                    senderContact = createAndSaveNewContactFromGivenMessage(msg);
                }
                //No duplicate check for contacts matched by name
                bShouldVerifyDuplicationAfterSwap = false;

            }

            if (bShouldVerifyDuplicationAfterSwap) {
                // senderContact is non-null on every path that leaves the flag true, since the
                // flag is only kept when a stored contact was found.
                List<ContactModel> duplicatedContacts = checkForExistingContactsByPagerID(senderId, senderContact.getId(), senderContact.getContactType(), senderContact.getSiteId());
                if (duplicatedContacts != null && duplicatedContacts.size() > 0) {
                    redirectDuplicateContactsAndDeleteIfPossible(duplicatedContacts, senderContact);
                }
            }

            messageModel.setSenderContactId(senderContact.getId());
        } else if (!TextUtils.isEmpty(contactId)) {
            // Outbound messages link to a contact only when contactId matches one of the current
            // user's contacts; otherwise the sender contact id stays unset.
            ContactModel contact = mModelsDao.getSingle(ContactModel.class, "extContactID=? AND physicalUserID=?", new String[]{contactId, String.valueOf(PhysicalUser.getId())});
            if (contact != null) {
                messageModel.setSenderContactId(contact.getId());
            }
        }
        messageModel.setCallbackNumber(msg.getCallbackNumber());
        messageModel.setPhysicalUserId(PhysicalUser.getId());
        messageModel.setSiteId(msg.getSiteId());
        return messageModel;
    }

    /**
     * Creates a type-0 contact from the message's ids, site and sender name, owned by the current
     * user and stamped with the current time. The same object is returned, and the caller links
     * the message through its getId().
     */
    private static ContactModel createAndSaveNewContactFromGivenMessage(AmcMessage msg) {
        ContactModel senderContact;
        senderContact = new ContactModel();
        senderContact.setExtContactId(msg.getContactId());
        senderContact.setExtOldContactId(msg.getSenderId());
        senderContact.setSiteId(msg.getSiteId());
        senderContact.setFirstName(msg.getSender());
        senderContact.setPhysicalUserId(PhysicalUser.getId());
        senderContact.setContactType(0);
        senderContact.setUpdated(System.currentTimeMillis());
        mModelsDao.save(senderContact);
        return senderContact;
    }

    /**
     * Copies missing details from the duplicates into resultContact and saves it. Messages,
     * recipients, conversation participants and the recent flag are then moved over. The
     * duplicates are deleted only after every reference has been moved to resultContact.
     */
    private static void redirectDuplicateContactsAndDeleteIfPossible(List<ContactModel> duplicatedContacts, ContactModel resultContact) {
        //We may have more resolved data in the duplicated contacts, lets save the resolved data in the final resulting contact
        updateResultContactIfNecessary(duplicatedContacts, resultContact);
        mModelsDao.update(resultContact);
        redirectMessages(duplicatedContacts, resultContact);
        redirectMessageRecipients(duplicatedContacts, resultContact);
        redirectConversationParticipants(duplicatedContacts, resultContact);
        redirectRecentContacts(duplicatedContacts, resultContact);
        deleteDuplicatedContacts(duplicatedContacts);
    }

    /**
     * Only fills fields that are empty on resultContact, so values it already holds are never
     * replaced. The first duplicate with a value wins: with an empty department on the result and
     * duplicates holding "A" then "B", the result gets "A".
     */
    private static void updateResultContactIfNecessary(List<ContactModel> duplicatedContacts, ContactModel resultContact){
        for (ContactModel duplicatedContact : duplicatedContacts) {
            if (TextUtils.isEmpty(resultContact.getDepartment()) && !TextUtils.isEmpty(duplicatedContact.getDepartment())) {
                resultContact.setDepartment(duplicatedContact.getDepartment());
            }

            if (TextUtils.isEmpty(resultContact.getExtContactId()) && !TextUtils.isEmpty(duplicatedContact.getExtContactId())) {
                resultContact.setExtContactId(duplicatedContact.getExtContactId());
            }

            if (TextUtils.isEmpty(resultContact.getRegistrationId()) && !TextUtils.isEmpty(duplicatedContact.getRegistrationId())) {
                resultContact.setRegistrationId(duplicatedContact.getRegistrationId());
            }

            if (!resultContact.isRecent() && duplicatedContact.isRecent()) {
                resultContact.setIsRecent(true);
            }

            if (resultContact.getPictureBlob() == null && duplicatedContact.getPictureBlob() != null) {
                resultContact.setPictureBlob(duplicatedContact.getPictureBlob());
            }

            if (TextUtils.isEmpty(resultContact.getPictureUrl()) && !TextUtils.isEmpty(duplicatedContact.getPictureUrl())) {
                resultContact.setPictureUrl(duplicatedContact.getPictureUrl());
            }
        }
    }

    /**
     * Each duplicate is deleted one by one through the shared DAO.
     */
    private static void deleteDuplicatedContacts(List<ContactModel> duplicatedContacts) {
        for (ContactModel contactToBeDeleted : duplicatedContacts) {
            mModelsDao.delete(contactToBeDeleted);
        }
    }

    /**
     * The merged contact becomes recent if any duplicate was, and finalContact is then saved
     * again.
     */
    private static void redirectRecentContacts(List<ContactModel> duplicatedContacts, ContactModel finalContact) {
        for (ContactModel contact : duplicatedContacts) {
            if (contact.isRecent()) {
                finalContact.setIsRecent(true);
                mModelsDao.update(finalContact);
                break;
            }
        }
    }

    /**
     * Builds a comma-separated list of the duplicates' row ids, so ids 7 and 9 give "7,9". The
     * caller only merges when the list is non-empty, so the IN list always has at least one id.
     */
    private static void redirectConversationParticipants(List<ContactModel> duplicatedContacts, ContactModel finalContact) {
        StringBuilder senderContactIdsBuilder = new StringBuilder();
        for (ContactModel contact : duplicatedContacts) {
            senderContactIdsBuilder.append(senderContactIdsBuilder.length() > 0 ? ',' : "").append(contact.getId());
        }
        String senderContactIds = senderContactIdsBuilder.toString();
        if (senderContactIds.endsWith(","))
            senderContactIds = senderContactIds.substring(0, senderContactIds.length() - 1);
        // ids are numeric row ids, so they are placed into the IN list directly
        String whereClause = "contactID IN (" + senderContactIds + ") AND physicalUserID=?";
        // Scoped by getCurrentPhysicalUser().getPUid(), while the contact lookups in
        // createMessageModelFromAmcMessage use PhysicalUser.getId().
        String[] whereArgs = new String[]{String.valueOf(PhysicalUser.getCurrentPhysicalUser().getPUid())};
        List<ConversationParticipantModel> conversationParticipants = mModelsDao.getAll(ConversationParticipantModel.class, whereClause, whereArgs);
        for (ConversationParticipantModel conversationParticipant : conversationParticipants) {
            conversationParticipant.setContactId(finalContact.getId());
            mModelsDao.update(conversationParticipant);
        }
    }

    /**
     * Same id-list building as redirectConversationParticipants. Every recipient row that points
     * at a duplicate is repointed to finalContact and saved one by one.
     */
    private static void redirectMessageRecipients(List<ContactModel> duplicatedContacts, ContactModel finalContact) {
        StringBuilder senderContactIdsBuilder = new StringBuilder();
        for (ContactModel duplicatedContact : duplicatedContacts) {
            senderContactIdsBuilder.append(senderContactIdsBuilder.length() > 0 ? ',' : "").append(duplicatedContact.getId());
        }
        String senderContactIds = senderContactIdsBuilder.toString();
        if (senderContactIds.endsWith(","))
            senderContactIds = senderContactIds.substring(0, senderContactIds.length() - 1);
        String whereClause = "contactID IN (" + senderContactIds + ") AND physicalUserID=?";
        String[] whereArgs = new String[]{String.valueOf(PhysicalUser.getCurrentPhysicalUser().getPUid())};
        List<MessageRecipientModel> recipients = mModelsDao.getAll(MessageRecipientModel.class, whereClause, whereArgs);
        for (MessageRecipientModel recipient : recipients) {
            recipient.setContactId(finalContact.getId());
            mModelsDao.update(recipient);
        }
    }

    /**
     * Every message whose senderContactID is one of the duplicates is repointed to finalContact,
     * one update per row.
     */
    private static void redirectMessages(List<ContactModel> duplicatedContacts, ContactModel finalContact) {
        StringBuilder senderContactIdsBuilder = new StringBuilder();
        for (ContactModel duplicatedContact : duplicatedContacts) {
            senderContactIdsBuilder.append(senderContactIdsBuilder.length() > 0 ? ',' : "").append(duplicatedContact.getId());
        }
        String senderContactIds = senderContactIdsBuilder.toString();
        if (senderContactIds.endsWith(","))
            senderContactIds = senderContactIds.substring(0, senderContactIds.length() - 1);
        String whereClause = "senderContactID IN (" + senderContactIds + ") AND physicalUserID=?";
        String[] whereArgs = new String[]{String.valueOf(PhysicalUser.getCurrentPhysicalUser().getPUid())};
        List<MessageModel> messageModels = mModelsDao.getAll(MessageModel.class, whereClause, whereArgs);
        for (MessageModel messageModel : messageModels) {
            messageModel.setSenderContactId(finalContact.getId());
            mModelsDao.update(messageModel);
        }
    }

    /**
     * Finds other contacts of the same type, site and user that carry registrationId as their old
     * id and have no extContactID. The contact at rowId is excluded so the kept contact is never
     * counted as its own duplicate.
     */
    private static List<ContactModel> checkForExistingContactsByPagerID(String registrationId, long rowId, int type, String siteId) {
        String selection = "extOldContactID=? AND ifnull(extContactID, '') = '' AND _ID != ? AND contactType=? AND siteID=? AND physicalUserID=?";
        String[] selectionArgs = new String[]{registrationId, String.valueOf(rowId), String.valueOf(type), siteId, String.valueOf(PhysicalUser.getCurrentPhysicalUser().getPUid())};
        List<ContactModel> contactsWithSamePin = mModelsDao.getAll(ContactModel.class, selection, selectionArgs);
        return contactsWithSamePin;
    }

    /**
     * Decrypts the body and fetches the external thread id from the conversation row. Delivery
     * URLs come from the message's site, and reply channel type is always 1. Sender fields come
     * from the linked contact when senderContactId is non-zero. Otherwise, for outbound messages
     * only, they come from the contact whose registrationID equals the current user's registration
     * id for that site. Inbound messages with no contact keep the sender fields unset.
     */
    public static AmcMessage createMessageFromMessageModel(MessageModel messageModel) {
        AmcMessage msg = new AmcMessage();

        msg.setRowId(messageModel.getId());
        msg.setBody(AndroidCryptoService.decryptMsg(messageModel.getBody()));
        msg.setIsRead(messageModel.isRead());
        msg.setIsOutbound(messageModel.isOutbound());
        msg.setCreatedTime(new Date(messageModel.getCreated()));
        msg.setMessageId(messageModel.getExtMessageId());
        msg.setPriority(messageModel.getPriority());
        msg.setIsAcknowledged(messageModel.isAcknowledged());
        String threadId = mModelsDao.getSingle(messageModel.getConversationId(), ConversationModel.class).getExtConversationId();
        msg.setThreadId(threadId);
        msg.setMessageTypeId(messageModel.getMessageType());

        Site site = SiteDatabase.getInstance().findSiteById(messageModel.getSiteId());
        msg.setSiteUrl1(site.getMessageDeliveryUrl());
        msg.setSiteUrl2(site.getUrls().getUrl2());
        msg.setSendStatus(messageModel.getMessageSendStatus());
        msg.setSiteId(site.getSiteId());
        msg.setCallbackNumber(messageModel.getCallbackNumber());
        msg.setReplyChannelType(1);

        ContactModel senderContact = null;
        if (messageModel.getSenderContactId() != 0) {
            senderContact = mModelsDao.getSingle(messageModel.getSenderContactId(), ContactModel.class);
            msg.setContactId(senderContact.getExtContactId());
            msg.setSender(ContactModel.getFullName(senderContact));
            msg.setSenderId(senderContact.getExtOldContactId());
        } else {
            if (msg.isOutbound) {
                String selection = "registrationID=?";
                String[] args = new String[]{
                        PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(messageModel.getSiteId()).getId().toString()
                };
                senderContact = mModelsDao.getSingle(ContactModel.class, selection, args);
                if(senderContact != null){
                    msg.setContactId(senderContact.getExtContactId());
                    msg.setSender(ContactModel.getFullName(senderContact));
                    msg.setSenderId(senderContact.getExtOldContactId());
                }
            }
        }

        return msg;
    }

    /**
     * Same mapping as createMessageFromMessageModel, but read from a conversation-row cursor's
     * columns. The row id comes from messageRowID, and the thread id is read directly from
     * extConversationID without a conversation lookup.
     */
    public static AmcMessage createMessageFromConversationRowCursor(Cursor cursor) {
        AmcMessage msg = new AmcMessage();

        msg.setRowId(cursor.getLong(cursor.getColumnIndex("messageRowID")));
        msg.setBody(AndroidCryptoService.decryptMsg(cursor.getString(cursor.getColumnIndex("body"))));
        msg.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")) != 0);
        msg.setIsOutbound(cursor.getInt(cursor.getColumnIndex("isOutbound")) != 0);
        msg.setCreatedTime(new Date(cursor.getLong(cursor.getColumnIndex("created"))));
        msg.setMessageId(cursor.getString(cursor.getColumnIndex("extMessageID")));
        msg.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
        msg.setIsAcknowledged(cursor.getInt(cursor.getColumnIndex("isAcknowledged")) != 0);
        String threadId = cursor.getString(cursor.getColumnIndex("extConversationID"));
        msg.setThreadId(threadId);
        msg.setMessageTypeId(cursor.getString(cursor.getColumnIndex("messageType")));

        Site site = SiteDatabase.getInstance().findSiteById(cursor.getString(cursor.getColumnIndex("siteID")));
        msg.setSiteUrl1(site.getMessageDeliveryUrl());
        msg.setSiteUrl2(site.getUrls().getUrl2());
        msg.setSendStatus(cursor.getInt(cursor.getColumnIndex("messageSendStatus")));
        msg.setSiteId(cursor.getString(cursor.getColumnIndex("siteID")));
        msg.setCallbackNumber(cursor.getString(cursor.getColumnIndex("callbackNumber")));
        msg.setReplyChannelType(1);

        ContactModel senderContact = null;
        long senderContactId = cursor.getLong(cursor.getColumnIndex("senderContactID"));
        if (senderContactId != 0) {
            senderContact = mModelsDao.getSingle(senderContactId, ContactModel.class);
            msg.setContactId(senderContact.getExtContactId());
            msg.setSender(ContactModel.getFullName(senderContact));
            msg.setSenderId(senderContact.getExtOldContactId());
        } else {
            if (msg.isOutbound) {
                String selection = "registrationID=?";
                String[] args = new String[]{
                        PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(cursor.getString(cursor.getColumnIndex("siteID"))).getId().toString()
                };
                senderContact = mModelsDao.getSingle(ContactModel.class, selection, args);
                if(senderContact != null){
                    msg.setContactId(senderContact.getExtContactId());
                    msg.setSender(ContactModel.getFullName(senderContact));
                    msg.setSenderId(senderContact.getExtOldContactId());
                }
            }
        }

        return msg;
    }

    /**
     * Same mapping again for a plain message cursor. The row id comes from _ID, and the thread id
     * needs one conversation lookup per row through conversationID.
     */
    public static AmcMessage createMessageFromMessageCursor(Cursor cursor) {
        AmcMessage msg = new AmcMessage();

        msg.setRowId(cursor.getLong(cursor.getColumnIndex("_ID")));
        msg.setBody(AndroidCryptoService.decryptMsg(cursor.getString(cursor.getColumnIndex("body"))));
        msg.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")) != 0);
        msg.setIsOutbound(cursor.getInt(cursor.getColumnIndex("isOutbound")) != 0);
        msg.setCreatedTime(new Date(cursor.getLong(cursor.getColumnIndex("created"))));
        msg.setMessageId(cursor.getString(cursor.getColumnIndex("extMessageID")));
        msg.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
        msg.setIsAcknowledged(cursor.getInt(cursor.getColumnIndex("isAcknowledged")) != 0);
        String threadId = mModelsDao.getSingle(cursor.getLong(cursor.getColumnIndex("conversationID")), ConversationModel.class).getExtConversationId();
        msg.setThreadId(threadId);
        msg.setMessageTypeId(cursor.getString(cursor.getColumnIndex("messageType")));

        Site site = SiteDatabase.getInstance().findSiteById(cursor.getString(cursor.getColumnIndex("siteID")));
        msg.setSiteUrl1(site.getMessageDeliveryUrl());
        msg.setSiteUrl2(site.getUrls().getUrl2());
        msg.setSendStatus(cursor.getInt(cursor.getColumnIndex("messageSendStatus")));
        msg.setSiteId(cursor.getString(cursor.getColumnIndex("siteID")));
        msg.setCallbackNumber(cursor.getString(cursor.getColumnIndex("callbackNumber")));
        msg.setReplyChannelType(1);

        ContactModel senderContact = null;
        long senderContactId = cursor.getLong(cursor.getColumnIndex("senderContactID"));
        if (senderContactId != 0) {
            senderContact = mModelsDao.getSingle(senderContactId, ContactModel.class);
            msg.setContactId(senderContact.getExtContactId());
            msg.setSender(ContactModel.getFullName(senderContact));
            msg.setSenderId(senderContact.getExtOldContactId());
        } else {
            if (msg.isOutbound) {
                String selection = "registrationID=?";
                String[] args = new String[]{
                        PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(cursor.getString(cursor.getColumnIndex("siteID"))).getId().toString()
                };
                senderContact = mModelsDao.getSingle(ContactModel.class, selection, args);
                if(senderContact != null){
                    msg.setContactId(senderContact.getExtContactId());
                    msg.setSender(ContactModel.getFullName(senderContact));
                    msg.setSenderId(senderContact.getExtOldContactId());
                }
            }
        }

        return msg;
    }

    /**
     * Rewrites the body of every stored message, across all physical users, with its encrypted
     * form, one update per row. It then clears the global ENCRYPTION_REQUIRED flag. If an
     * exception ends the loop, rows already updated keep their new bodies and the flag stays set.
     */
    public static void encryptExistingMessages() throws ICryptoService.CryptoFailedException{
            logger.debug("Encrypting the existing messages: transaction started");
            int i=0;
            List<MessageModel> messageModels = mModelsDao.getAll(MessageModel.class);
            for (MessageModel messageModel : messageModels) {
                String msgBody = messageModel.getBody();
                logger.debug(String.format("Encrypting message %d.", i));
                messageModel.setBody(AndroidCryptoService.encryptMsg(msgBody));
                mModelsDao.update(messageModel);
                i++;
            }

            PreferenceManager prefs = PreferenceManager.getInstance();
            prefs.setGlobalBool("ENCRYPTION_REQUIRED", false);
            logger.debug(String.format("Transaction succcessful - encrypted %d messages", i));
            logger.debug("KEY_DB_ECRYPTION_REQUIRED set to false");
            logger.debug("Transaction ended.");
        }

    /**
     * The base class stores the message and its recipients first. Assets are added afterwards and
     * only when the vector is non-empty.
     */
    public void addMessage(AmcMessage msg, Vector reciepients, Vector<AmcMessageAsset> assets) {
        super.addMessage(msg, reciepients);
        if (assets != null && assets.size() > 0) {
            AmcMessageAssetsDatabase.addAssets(assets, msg);
        }
    }

    /**
     * Inserts five read, acknowledged welcome messages for the site, all from a welcome contact
     * whose id serves as both senderId and contactId. One AmcMessage object is reused. Between
     * inserts its row id goes back to -1 so the next save is treated as new and its body is
     * encrypted. Its message id and thread id are also renewed, so each message lands in a
     * separate thread.
     */
    public void createAndInsertWelcomeMessages(Site s, Context context) {
        String contactID = PictureContactDatabase.createAndInsertWelcomeMessagesContact(context, s.getSiteId());

        AmcMessage mSpokMobWelcomeMsg = new AmcMessage();

        mSpokMobWelcomeMsg.setIsRead(true);
        mSpokMobWelcomeMsg.setIsOutbound(false);
        mSpokMobWelcomeMsg.setMessageId(UUID.randomUUID().toString());
        mSpokMobWelcomeMsg.setPriority(0);
        mSpokMobWelcomeMsg.setIsAcknowledged(true);
        mSpokMobWelcomeMsg.setEncryptionType("0");
        mSpokMobWelcomeMsg.setHeaderFormatVersion("1");
        mSpokMobWelcomeMsg.setThreadId(UUID.randomUUID().toString());
        mSpokMobWelcomeMsg.setMessageTypeId("Cyveria.Amc.ViralWelcome");
        mSpokMobWelcomeMsg.setSiteUrl1(s.getUrls().getUrl1());
        mSpokMobWelcomeMsg.setSiteUrl2(s.getUrls().getUrl2());
        mSpokMobWelcomeMsg.setReplyChannelType(1);
        mSpokMobWelcomeMsg.setSendStatus(0);
        mSpokMobWelcomeMsg.setSiteId(s.getSiteId());
        mSpokMobWelcomeMsg.setSender(context.getString(R.string.spok_mobile_team));
        mSpokMobWelcomeMsg.setSenderId(contactID);
        mSpokMobWelcomeMsg.setContactId(contactID);

        mSpokMobWelcomeMsg.setBody(context.getString(R.string.finding_help_message));
        // Each insert also prunes the site by count, like any other executeAddMessage call.
        executeAddMessage(mSpokMobWelcomeMsg);
        mSpokMobWelcomeMsg.setRowId(-1);
        mSpokMobWelcomeMsg.setCreatedTime(new Date());
        mSpokMobWelcomeMsg.setMessageId(UUID.randomUUID().toString());
        mSpokMobWelcomeMsg.setThreadId(UUID.randomUUID().toString());

        mSpokMobWelcomeMsg.setBody(context.getString(R.string.sending_messages_message));
        executeAddMessage(mSpokMobWelcomeMsg);
        mSpokMobWelcomeMsg.setRowId(-1);
        mSpokMobWelcomeMsg.setCreatedTime(new Date());
        mSpokMobWelcomeMsg.setMessageId(UUID.randomUUID().toString());
        mSpokMobWelcomeMsg.setThreadId(UUID.randomUUID().toString());

        mSpokMobWelcomeMsg.setBody(context.getString(R.string.inviting_friends_message));
        executeAddMessage(mSpokMobWelcomeMsg);
        mSpokMobWelcomeMsg.setRowId(-1);
        mSpokMobWelcomeMsg.setCreatedTime(new Date());
        mSpokMobWelcomeMsg.setMessageId(UUID.randomUUID().toString());
        mSpokMobWelcomeMsg.setThreadId(UUID.randomUUID().toString());

        mSpokMobWelcomeMsg.setBody(context.getString(R.string.setting_up_your_profile_message));
        executeAddMessage(mSpokMobWelcomeMsg);
        mSpokMobWelcomeMsg.setRowId(-1);
        mSpokMobWelcomeMsg.setCreatedTime(new Date());
        mSpokMobWelcomeMsg.setMessageId(UUID.randomUUID().toString());
        mSpokMobWelcomeMsg.setThreadId(UUID.randomUUID().toString());

        mSpokMobWelcomeMsg.setBody(context.getString(R.string.welcome_to_spok_mobile_message));
        executeAddMessage(mSpokMobWelcomeMsg);

    }

    /**
     * Clears the cached site-id clause held in siteIDsInClause.
     */
    public static void resetActiveSitesInClause() {
        siteIDsInClause = null;
    }

	/**
	 * @return true if there are any unread alert messages, false otherwise.
	 */
	public boolean isUnreadAlertMessagesExisting() {
        // Uses the same filter as getHighestPriorityUnreadMessage: unread, non-chat, current user,
        // site still present.
        MessageModel messageModel = mModelsDao.getSingle(MessageModel.class, "physicalUserID =? AND isRead =0 AND messageType != ? AND siteID in (select siteId from site)", new String[]{String.valueOf(PhysicalUser.getId()), "Mobile.Chat"}, "priority DESC, created DESC");
        if(messageModel != null) {
            logger.debug("There are unread messages!");
            return true;
        }
        logger.debug("No unread messages.");
        return false;
    }

    /**
     * Unlike the alert queries, chat messages are included and the site table is not consulted.
     * Results are ordered by priority, then newest first.
     */
    public Vector getUnreadMessagesForSite(String siteId) {
        Vector msgList = new Vector();
        List<MessageModel> messageModels = mModelsDao.getAll(MessageModel.class, "physicalUserID =? AND isRead =0 AND siteID =?", new String[]{String.valueOf(PhysicalUser.getId()), siteId}, "priority DESC, created DESC");
        for(MessageModel messageModel : messageModels) {
            msgList.add(createMessageFromMessageModel(messageModel));
        }
        return msgList;
    }

    /**
     * Same as getUnreadMessagesForSite, capped at nCount results.
     */
    public Vector getTopUnreadMessagesForSite(String siteId, int nCount) {
        Vector msgList = new Vector();
        List<MessageModel> messageModels = mModelsDao.getAll(MessageModel.class, "physicalUserID =? AND isRead =0 AND siteID =?", new String[]{String.valueOf(PhysicalUser.getId()), siteId}, "priority DESC, created DESC", nCount);
        for(MessageModel messageModel : messageModels) {
            msgList.add(createMessageFromMessageModel(messageModel));
        }
        return msgList;
    }

    public int getUnreadMessagesCountForSite(String siteId) {
        return mModelsDao.count(MessageModel.class, "physicalUserID =? AND isRead =0 AND siteID =?", new String[]{String.valueOf(PhysicalUser.getId()), siteId}, "priority DESC, created DESC");
    }

    /**
     * exceptMsgId is compared with _ID, so it must be a row id given as a string, and that row is
     * left out of the count.
     */
    public int getUnreadMessagesCountForSite(String siteId, String exceptMsgId) {
        return mModelsDao.count(MessageModel.class, "physicalUserID =? AND isRead =0 AND siteID =? AND _ID <>?", new String[]{String.valueOf(PhysicalUser.getId()), siteId, exceptMsgId}, "priority DESC, created DESC");
    }

    /**
     * Unread messages of every site that still has a row in the site table, chat included. It
     * returns at most nToReturn, highest priority and newest first.
     */
    public Vector getUnreadMessages(int nToReturn) {
        Vector msgList = new Vector();
        List<MessageModel> messageModels = mModelsDao.getAll(MessageModel.class, "physicalUserID =? AND isRead =0 AND siteID in (select siteId from site)", new String[]{String.valueOf(PhysicalUser.getId())},"priority DESC, created DESC", nToReturn);
        for(MessageModel messageModel : messageModels) {
            msgList.add(createMessageFromMessageModel(messageModel));
        }
        return msgList;
    }

    /**
     * Counts with the same filter as getUnreadMessages, without a limit.
     */
    public int getUnreadMessagesCount() {
        Vector msgList = new Vector();
        return mModelsDao.count(MessageModel.class, "physicalUserID =? AND isRead =0 AND siteID in (select siteId from site)", new String[]{String.valueOf(PhysicalUser.getId())}, "priority DESC, created DESC");
    }

    /**
     * Marks the conversation's unread inbound chat messages as read and acknowledged, and returns
     * their external message ids.
     */
    public static Vector setMessageReadByConversation(long conversationRowId) {
        // Only isRead and isAcknowledged are set on this model, since it is applied as a bulk
        // update to every row matching the selection.
        MessageModel messageModel = new MessageModel();
        messageModel.setIsRead(true);
        messageModel.setIsAcknowledged(true);
        String selection = "physicalUserID = ? AND conversationID = ? AND isOutbound = 0 AND messageType = ? AND isRead = 0";
        String[] selectionArgs = new String[]{
                String.valueOf(PhysicalUser.getCurrentPhysicalUser().getId()),
                String.valueOf(conversationRowId),
                "Mobile.Chat"
        };
        // The ids are collected before the update because the selection requires isRead = 0. After
        // the update the same query would match nothing.
        List<MessageModel> allMessageWithSelectionArgs = mModelsDao.getAll(MessageModel.class, selection, selectionArgs);
        Vector ackList = new Vector(allMessageWithSelectionArgs.size());
        for(MessageModel messageModel1 : allMessageWithSelectionArgs){
            ackList.add(messageModel1.getExtMessageId());
        }

        int numUpdated = mModelsDao.update(messageModel, selection, selectionArgs);
        if (numUpdated > 0) {
            ConversationModel conversationModel = mModelsDao.getSingle(conversationRowId, ConversationModel.class);
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            // The conversation's update day, formatted as yyyyMMdd, is parsed into an eight-digit
            // number. That number is the id appended to the row-view URI whose observers are
            // notified. Nothing is notified when no row changed.
            long conversationDate = Integer.parseInt(df.format(new Date(conversationModel.getUpdated())));
            Uri conversationRowViewUri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, conversationDate);
            AmcApplication.getInstance().getContentResolver().notifyChange(conversationRowViewUri, null);
        }
        return ackList;
    }

	public static String getThreadIdByConversationRowId(long conversationRowId) {
		// Looks the conversation up by row id and returns its external thread id.
		return mModelsDao.getSingle(conversationRowId, ConversationModel.class).getExtConversationId();
	}

    public static long getConversationRowIdByThreadId(String threadId) {
        // Looks up the current user's conversation for the external thread id and returns its row
        // id.
        ConversationModel conversationModel = mModelsDao.getSingle(ConversationModel.class, "extConversationID = ? AND physicalUserID = ?", new String[]{threadId, String.valueOf(PhysicalUser.getId())});
        return conversationModel.getId();
    }

    @Override
    protected void log(Object... args) {
        // Forwards all arguments to the class logger at debug level.
        logger.debug(args);
    }
}
