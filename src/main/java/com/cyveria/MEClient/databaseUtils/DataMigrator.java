/*
 * Migrates data from an older SQLite schema into conversation-based tables while the database is
 * upgraded. onUpgrade loads the site table into memory and builds contacts from the recent,
 * message, recipient, registration-user and picture tables. It then groups old messages by thread
 * into conversations and links each conversation to its participants. Contacts and recipient
 * records gather in lists that later rows are matched against, so a known contact is updated
 * rather than inserted again, and a shared map carries each inbound message's sender contact id
 * from the contact step to the message and participant steps. Version thresholds decide which old
 * columns and tables are read.
 */
package com.cyveria.MEClient.databaseUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.databaseUtils.TableModel;
import com.cyveria.MEClient.models.BaseModel;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.models.ConversationModel;
import com.cyveria.MEClient.models.ConversationParticipantModel;
import com.cyveria.MEClient.models.MessageModel;
import com.cyveria.MEClient.models.MessageRecipientModel;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds state shared by the migration steps: sitesList and msgSenderContactIDMap are filled by the
 * early steps and read by the later ones, and nothing in the class clears them.
 */
public class DataMigrator {
    /**
     * LOG_TAG is declared further down, but static fields are set before any instance field
     * initializer runs, so the tag is already available here.
     */
    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    /**
     * Site id whose picture contacts get their extContactId copied into extOldContactId in
     * addOrMergePictureContacts.
     */
    private static final String PUBLIC_SPHERE_SITE_ID = "Public_Sphere";

    private static final String LOG_TAG = DataMigrator.class.getSimpleName();

    // Sites loaded from the site table
    private List<Site> sitesList = new ArrayList<>();

    // Message ID -> sender contact ID for inbound messages
    private Map<Long, Long> msgSenderContactIDMap = new Hashtable<>();

    public DataMigrator() {}

    /**
     * Migration runs only for an old version from 40 to 57 and a new version of 58 or more; for
     * example 45 to 60 migrates, while 38 to 60 or 50 to 57 does nothing here.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 40 && oldVersion <= 57 && newVersion >= 58) {
            migrateDataToNewConversationDBSchema(db, oldVersion);
        }
    }

    /**
     * The order of these steps is required: sitesList must be loaded before any site lookup by id
     * or URL, contacts must exist before messages because inbound messages read their sender from
     * msgSenderContactIDMap, and participants come last because they need conversation ids and
     * creation times set while messages are migrated.
     */
    private void migrateDataToNewConversationDBSchema(SQLiteDatabase db, int oldVersion) {
        // Get all the sites that have been added so far
        loadSitesList(db);

        // Create contact objects from the old tables
        List<ContactModel> contactModels = migrateContactsData(db, oldVersion);

        // Create message conversations
        Map<ConversationModel, List<MessageModel>> conversationModelListMap = createConversationsAndMigrateMessages(db, oldVersion);

        // Associate the contacts with their corresponding conversation
        createConversationParticipants(db, oldVersion, conversationModelListMap, contactModels);
    }

    /**
     * For each conversation, picks the migrated message whose created time equals the
     * conversation's created time and uses its direction: an outbound message gives one
     * participant per MessageRecipient row for that message id, and an inbound one gives a single
     * participant for its sender. Every participant takes the conversation's id and physical user
     * id.
     */
    private void createConversationParticipants(SQLiteDatabase db, int oldVersion, Map<ConversationModel, List<MessageModel>> conversationModelListMap, List<ContactModel> contactModels) {
        for(ConversationModel conversationModel : conversationModelListMap.keySet()) {
            MessageModel messageModel = null;
            // When creating the conversation model, we've set the creation time with the time of
            // the first message migrated to the conversation
            for(MessageModel message : conversationModelListMap.get(conversationModel)) {
                // The conversation's created time was copied from its first message row in _id
                // order, so that message is normally the one found.
                if(conversationModel.getCreated() == message.getCreated()) {
                    messageModel = message;
                    break;
                }
            }
            if(messageModel.isOutbound()) {
                // MessageRecipient rows were written during the contact step with the old message
                // _id, and migrated messages keep that same _id, so the ids line up here.
                Cursor recipientsCursor = db.rawQuery("SELECT * FROM MessageRecipient WHERE messageID=" +messageModel.getId(), null);
                while(recipientsCursor.moveToNext()) {
                    ConversationParticipantModel conversationParticipantModel = new ConversationParticipantModel();
                    conversationParticipantModel.setContactId(recipientsCursor.getLong(recipientsCursor.getColumnIndex("contactID")));
                    conversationParticipantModel.setConversationId(conversationModel.getId());
                    conversationParticipantModel.setPhysicalUserId(conversationModel.getPhysicalUserId());
                    insertUpdateModel(db, conversationParticipantModel);
                }
                recipientsCursor.close();
            } else {
                ConversationParticipantModel conversationParticipantModel = new ConversationParticipantModel();
                // The map was filled for every inbound message row in
                // getMessageRecipientsAndContactsFromMessages, keyed by the old message _id, with
                // the local row id of the sender contact as the value.
                long senderContactId = msgSenderContactIDMap.get(messageModel.getId());
                conversationParticipantModel.setContactId(senderContactId);
                conversationParticipantModel.setConversationId(conversationModel.getId());
                conversationParticipantModel.setPhysicalUserId(conversationModel.getPhysicalUserId());
                insertUpdateModel(db, conversationParticipantModel);
            }
        }
    }

    /**
     * getConversations first builds one unsaved conversation per old thread; the next step saves
     * each one and migrates its messages.
     */
    private Map<ConversationModel, List<MessageModel>> createConversationsAndMigrateMessages(SQLiteDatabase db, int oldVersion) {
        return migrateMessagesAndCompleteConversations(db, oldVersion, getConversations(db, oldVersion));
    }

    /**
     * Processes the conversations in list order and pairs each one with the messages migrated into
     * it. Each conversation is saved inside getAndMigrateMessagesForConversation before its
     * messages, so its row id exists when the messages reference it.
     */
    private Map<ConversationModel, List<MessageModel>> migrateMessagesAndCompleteConversations(SQLiteDatabase db, int oldVersion, List<ConversationModel> conversationModels) {
        Map<ConversationModel, List<MessageModel>> conversationModelListMap = new HashMap<>();
        for (ConversationModel conversationModel : conversationModels) {
            List<MessageModel> messages = getAndMigrateMessagesForConversation(db, conversationModel, oldVersion);
            conversationModelListMap.put(conversationModel, messages);
        }
        return conversationModelListMap;
    }

    /**
     * Reads every old message row of one thread ordered by _id, sets the conversation's created
     * and updated times, saves the conversation, and then inserts each distinct message.
     */
    private List<MessageModel> getAndMigrateMessagesForConversation(SQLiteDatabase db, ConversationModel conversationModel, int oldVersion) {
        List<MessageModel> messageModels = new ArrayList<>();
        String select;
        // Before version 56 there is no join and so no relatedSenderContactID column. From 56 on,
        // the site is joined on siteId and physicalUserId, and Contact on the site's registration
        // id, to find the contact that stands for the local user on outbound messages.
        if(oldVersion < 56) {
            select = "SELECT * FROM message WHERE threadId=? ORDER BY _id ASC";
        } else {
            //query to get contactID from Contact table for outbound messages
            select = "SELECT m.*, c._ID as relatedSenderContactID FROM " +
                    "message m " +
                    "LEFT JOIN site s ON m.siteId=s.siteId AND m.physicalUserId=s.physicalUserId " +
                    "LEFT JOIN Contact c ON s.registrationId=c.registrationID " +
                    "WHERE threadId=? ORDER BY _id ASC";
        }
        // The old message table's threadId value is what getConversations stored as the external
        // conversation id.
        String whereArg = conversationModel.getExtConversationId();
        Cursor cursor = db.rawQuery(select, new String[]{whereArg});
        int createdTimeColumn = cursor.getColumnIndex("createdTime");
        // The first row by _id gives the created time and the last gives the updated time; for
        // rows with createdTime 100, 250 and 400, created becomes 100 and updated becomes 400.
        if(cursor.moveToFirst()) {
            //set creation time for the conversation
            conversationModel.setCreated(cursor.getLong(createdTimeColumn));
        }

        if(cursor.moveToLast()) {
            //set update time for the conversation
            conversationModel.setUpdated(cursor.getLong(createdTimeColumn));
        }
        // insertUpdateModel inserts a model whose id is -1 or lower and sets the new row id on it,
        // which getId() then returns for the messages below.
        insertUpdateModel(db, conversationModel);
        cursor.moveToFirst();
        do {
            long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
            // With the version-56 join, one message can appear on several rows if more than one
            // contact shares the registration id, so rows for a message already inserted are
            // skipped.
            if(!isMessageAlreadyMigrated(messageModels, messageId)) {
                messageModels.add(migrateMessageFromCursor(db, oldVersion, cursor, conversationModel.getId()));
            }
        } while (cursor.moveToNext());
        cursor.close();
        return messageModels;
    }

    /**
     * Linear search of the messages already migrated for this conversation, by the old _id.
     */
    private boolean isMessageAlreadyMigrated(List<MessageModel> messageModels, long messageId) {
        for(MessageModel model: messageModels) {
            if(model.getId() == messageId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a MessageModel from the cursor's current row, gives it the new conversation id,
     * inserts it with its old _id kept, and returns it.
     */
    private MessageModel migrateMessageFromCursor(SQLiteDatabase db, int oldVersion, Cursor cursor, long conversationId) {
        MessageModel messageModel = new MessageModel();
        //_ID
        messageModel.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        //Body
        messageModel.setBody(cursor.getString(cursor.getColumnIndex("body")));
        //IsRead
        messageModel.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")) > 0);
        //IsOutbound
        messageModel.setIsOutbound(cursor.getInt(cursor.getColumnIndex("isOutbound")) > 0);
        //Sender contactID
        if(messageModel.isOutbound()) {
            //it could be the contact from Registration contacts or it could be from regular Contacts table
            messageModel.setSenderContactId((oldVersion < 56) ? 0 : cursor.getLong(cursor.getColumnIndex("relatedSenderContactID")));
        } else if (oldVersion >= 37) {
            // Inbound messages take their sender from the map filled during contact migration;
            // messages without an entry keep the model's default sender id.
            if(msgSenderContactIDMap.containsKey(messageModel.getId())) {
                messageModel.setSenderContactId(msgSenderContactIDMap.get(messageModel.getId()));
            }
        }
        //Created
        int createdTimeColumn = cursor.getColumnIndex("createdTime");
        // Migrated messages get an updated time equal to their created time.
        messageModel.setCreated(cursor.getLong(createdTimeColumn));
        //Set last update time the same as created time
        messageModel.setUpdated(cursor.getLong(createdTimeColumn));
        //Get the message extID from the current cursor
        messageModel.setExtMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
        //Get the priority from the cursor
        messageModel.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
        //was the ACK successful?
        messageModel.setIsAcknowledged(cursor.getInt(cursor.getColumnIndex("isAcknowledged")) > 0);
        //message type ID
        messageModel.setMessageType(cursor.getString(cursor.getColumnIndex("msgTypeId")));
        //site ID
        messageModel.setSiteId(getSiteIDFromMessageCursor(cursor));
        //message send status
        int sendStatusColumn  = cursor.getColumnIndex("sendStatus");
        // getColumnIndex returns -1 when a column is absent, so schemas without sendStatus get
        // status 0.
        messageModel.setMessageSendStatus(sendStatusColumn  > -1? cursor.getInt(sendStatusColumn ) : 0);
        //callback number
        if(oldVersion >= 40){
            // The callbackNumber column is read only from version 40 on.
            messageModel.setCallbackNumber(cursor.getString(cursor.getColumnIndex("callbackNumber")));
        }

        //PU
        int physicalUserIdColumn = cursor.getColumnIndex("physicalUserId");
        // When the row has no physicalUserId column, physical user 1 is assumed; the same default
        // is used throughout this class.
        messageModel.setPhysicalUserId(physicalUserIdColumn > -1 ? cursor.getLong(physicalUserIdColumn) : 1L);
        //ThreadID (ConversationID)
        messageModel.setConversationId(conversationId);
        //Set ID in the content values
        messageModel.getContentValues().put("_ID", messageModel.getId());
        insertUpdateModel(db, messageModel);
        return messageModel;
    }

    /**
     * Caches every site row in sitesList for getSiteByIDAndPU and findSiteByUrlsAndPU. The
     * physical user id falls back to 1 and the registration id to null when those columns are
     * absent.
     */
    private void loadSitesList(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT* FROM site", null);
        if (cursor.moveToFirst()) {
            do {
                Site site = new Site();
                site.setSiteId(cursor.getString(cursor.getColumnIndex("siteId")));

                // read both site URLs
                int urlIdx = cursor.getColumnIndex("siteUrl1");
                // URLs are stored as read; findSiteByUrlsAndPU strips a trailing slash when it
                // compares them.
                site.getUrls().setUrl1(cursor.getString(urlIdx));
                urlIdx = cursor.getColumnIndex("siteUrl2");
                site.getUrls().setUrl2(cursor.getString(urlIdx));
                int physicalUserIdColumn = cursor.getColumnIndex("physicalUserId");
                site.setPhysicalUserId(physicalUserIdColumn > -1 ? cursor.getLong(physicalUserIdColumn) : 1L);
                int registrationIdColumn = cursor.getColumnIndex("registrationId");
                site.setRegistrationId(registrationIdColumn > -1 ? cursor.getString(registrationIdColumn) : null);
                sitesList.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    /**
     * Builds the contact list in stages over one shared list: recent contacts seed it, message
     * senders and recipients are matched against it or added, registration-user contacts are
     * merged from version 56 and picture contacts from version 48. Each stage writes what it adds
     * or changes.
     */
    private List<ContactModel> migrateContactsData(SQLiteDatabase db, int oldVersion) {
        List<ContactModel> contactModels = getRecentContactsList(db, oldVersion);
        // The returned recipient list is not needed here; this call matters for its effects on
        // contactModels, the MessageRecipient table and msgSenderContactIDMap.
        getMessageRecipientsAndContactsFromMessages(db, oldVersion, contactModels);
        if(oldVersion >= 56)
            migrateRegistrationUserContactData(db, oldVersion, contactModels);
        if(oldVersion >= 48)
            addOrMergePictureContacts(db, contactModels);
        return contactModels;
    }

    /**
     * Merges each regUserContact row into the contact list. It finds the site with the same
     * registration id, then a contact with the same external id, physical user and site, and
     * creates one if none is found. It fills blank fields, sets the registration details and
     * writes the contact.
     */
    private void migrateRegistrationUserContactData(SQLiteDatabase db, int oldVersion, List<ContactModel> contactModels) {
        String sitesRetrieveQuery = "SELECT * FROM site";
        List<Site> sites = null;
        Cursor cursor = null;
        try {
            // Sites are read again with createSiteFromCursor instead of coming from sitesList, so
            // this list has the row _id and site name but no URLs.
            cursor = db.rawQuery(sitesRetrieveQuery, null);
            sites = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                sites.add(createSiteFromCursor(cursor));
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        String selectContactsQuery = "SELECT * FROM regUserContact";
        Site site = null;
        ContactModel matchingContact = null;
        Cursor contactsCursor = db.rawQuery(selectContactsQuery, null);
        // With no sites, no registration contact can be placed, so the whole regUserContact table
        // is skipped.
        if (sites.size() > 0 && contactsCursor != null && contactsCursor.moveToFirst()) {
            do {
                String serverSideContactId = null;
                String registrationId = null;
                long physicalUserId = 0;
                try {
                    serverSideContactId = contactsCursor.getString(contactsCursor.getColumnIndex("serverSideContactId"));
                    registrationId = contactsCursor.getString(contactsCursor.getColumnIndex("registrationId"));
                    physicalUserId = contactsCursor.getLong(contactsCursor.getColumnIndex("physicalUserId"));

                    for(Site siteToFind: sites) {
                        if(!TextUtils.isEmpty(siteToFind.getRegistrationId())) {
                            // Only the registration id picks the site here; the physical user id
                            // is compared later, against contacts.
                            if(siteToFind.getRegistrationId().equals(registrationId)) {
                                site = siteToFind;
                                break;
                            }
                        }
                    }
                    if(site != null) {
                        for (ContactModel contactToFind: contactModels) {
                            if(!TextUtils.isEmpty(contactToFind.getExtContactId())) {
                                // A contact is reused only when its external id, physical user id
                                // and site id all match this row.
                                if(contactToFind.getExtContactId().equals(serverSideContactId) &&
                                        contactToFind.getPhysicalUserId() == physicalUserId &&
                                        TextUtils.equals(contactToFind.getSiteId(), site.getSiteId())) {
                                    matchingContact = contactToFind;
                                    break;
                                }
                            }
                        }
                        if(matchingContact == null) {
                            matchingContact = new ContactModel();
                            contactModels.add(matchingContact);
                            matchingContact.setSiteId(site.getSiteId());
                            matchingContact.setExtContactId(serverSideContactId);
                        }
                        // Registration-user contacts are given contact type 0, whether they were
                        // found or newly created.
                        matchingContact.setContactType(0);
                        matchingContact.setPhysicalUserId(physicalUserId);

                        // Names and picture from an existing contact win; the regUserContact
                        // values only fill fields that are blank.
                        if(TextUtils.isEmpty(matchingContact.getFirstName())) {
                            matchingContact.setFirstName(contactsCursor.getString(contactsCursor.getColumnIndex("firstName")));
                        }

                        if(TextUtils.isEmpty(matchingContact.getLastName())) {
                            matchingContact.setLastName(contactsCursor.getString(contactsCursor.getColumnIndex("lastName")));
                        }

                        if(TextUtils.isEmpty(matchingContact.getPictureUrl())) {
                            // The profilePictureAssetId column is stored in the pictureUrl field.
                            matchingContact.setPictureUrl(contactsCursor.getString(contactsCursor.getColumnIndex("profilePictureAssetId")));
                        }

                        matchingContact.setExtUserId(contactsCursor.getString(contactsCursor.getColumnIndex("serverSideUserId")));

                        // -1 means no status row was found; in that case the contact's current
                        // status id is left as it is.
                        long contactStatusId = -1;
                        String serverSisdeContactStatusId = contactsCursor.getString(contactsCursor.getColumnIndex("serverSideContactStatusId"));
                        if (!TextUtils.isEmpty(serverSisdeContactStatusId)) {
                            Cursor regUserContactStatusCursor = null;
                            try {
                                // The argument order matches the four placeholders: physical user,
                                // registration id, server-side status id, site id.
                                String[] args = {String.valueOf(physicalUserId), registrationId, serverSisdeContactStatusId, site.getSiteId()};
                                regUserContactStatusCursor = db.rawQuery("SELECT * FROM regUserContactStatus WHERE physicalUserId=? AND registrationId=? AND serverSideContactStatusId=? AND siteId=?", args);
                                if (regUserContactStatusCursor != null && regUserContactStatusCursor.moveToFirst()) {
                                    contactStatusId = regUserContactStatusCursor.getLong(regUserContactStatusCursor.getColumnIndex("_id"));
                                }
                            } finally {
                                if (regUserContactStatusCursor != null) {
                                    regUserContactStatusCursor.close();
                                }
                            }
                        }
                        if(contactStatusId > -1) {
                            matchingContact.setContactStatusId(contactStatusId);
                        }

                        matchingContact.setRegistrationId(registrationId);
                        insertUpdateModel(db, matchingContact);
                    }
                    // Both variables are declared outside the loop, so they are reset here;
                    // otherwise the next row would reuse this row's site or contact when its own
                    // search finds nothing.
                    matchingContact = null;
                    site = null;
                } catch (Throwable e) {
                    contactsCursor.close();
                    throw e;
                }

            } while (contactsCursor.moveToNext());
        }
        if (contactsCursor != null) {
            contactsCursor.close();
        }
    }

    /**
     * Unlike loadSitesList, this reads physicalUserId and registrationId with no fallback, so the
     * site table is expected to have those columns.
     */
    private static Site createSiteFromCursor(Cursor cursor) {
        Site site = new Site();
        site.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        site.setSiteId(cursor.getString(cursor.getColumnIndex("siteId")));
        site.setSiteName(cursor.getString(cursor.getColumnIndex("siteName")));
        site.setPhysicalUserId(cursor.getLong(cursor.getColumnIndex("physicalUserId")));
        site.setRegistrationId(cursor.getString(cursor.getColumnIndex("registrationId")));
        return site;
    }

    /**
     * Collects recipient records from the recipients table (version 43 and later), then walks
     * every old message. Outbound messages with no recipient record have their recipients text
     * parsed. Inbound messages have their sender resolved to a contact, and the contact's row id
     * is recorded in msgSenderContactIDMap. Finally every contact of type 0 is written again.
     */
    private List<MessageRecipientModel> getMessageRecipientsAndContactsFromMessages(SQLiteDatabase db, int oldVersion, List<ContactModel> contactModels) {
        List<MessageRecipientModel> messageRecipientModels = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM message", null);

        if(oldVersion >= 43) {
            messageRecipientModels = getAllRecipientsAddNewContactsIfNeeded(db, contactModels, oldVersion);
        }


        if (cursor.moveToFirst()) {
            do {
                //add new Contacts from messages if contact is missing from the Contacts table
                boolean outbound = cursor.getInt(cursor.getColumnIndex("isOutbound")) > 0;
                if (outbound) {
                    boolean recipientExists = false;
                    for(MessageRecipientModel messageRecipientModel: messageRecipientModels) {
                        // Recipient records from the recipients table or from earlier parsed
                        // messages count; only outbound messages with none fall back to parsing
                        // their recipients text.
                        if(messageRecipientModel.getMessageId() == cursor.getLong(cursor.getColumnIndex("_id"))) {
                            recipientExists = true;
                            break;
                        }
                    }
                    if(!recipientExists) {
                        checkOldMessageRecipientsExistsCreateIfNot(db, cursor, messageRecipientModels, contactModels);
                    }
                } else {
                    ContactModel matchedContactModel = null;
                    // Messages from before version 40 have no sender columns and keep this display
                    // name.
                    String senderName = "Unknown";
                    if(oldVersion >= 40) {
                        senderName = cursor.getString(cursor.getColumnIndex("sender"));

                        String senderId = cursor.getString(cursor.getColumnIndex("senderId"));
                        String contactId = null;
                        if(oldVersion >= 56) {
                            // From version 56 the contactId column is kept only when it parses as
                            // a UUID; blank or malformed values become null.
                            contactId = cursor.getString(cursor.getColumnIndex("contactId"));
                            try {
                                if(!TextUtils.isEmpty(contactId)) {
                                    UUID.fromString(contactId);
                                } else {
                                    contactId = null;
                                }

                            } catch (Exception e) {
                                contactId = null;
                            }
                        }
                        // A senderId that is a UUID is moved into contactId when contactId is
                        // still null, then cleared, and a blank senderId becomes null. A non-UUID
                        // senderId throws inside fromString, so the exception is caught and the
                        // value stays as an old-style id. For example, "12345" stays in senderId,
                        // while a UUID sender with no contactId becomes the contactId.
                        try {
                            if(!TextUtils.isEmpty(senderId)) {
                                UUID.fromString(senderId);
                                if(contactId == null) {
                                    contactId = senderId;
                                }
                                senderId = null;
                            } else {
                                senderId = null;
                            }
                        } catch (Exception e) {

                        }
                        //find contact using externalContactID
                        if(!TextUtils.isEmpty(contactId)) {
                            //contactId field
                            for (ContactModel contactModel : contactModels) {
                                // A contact matches when either its current or its old external id
                                // equals contactId.
                                if ((!TextUtils.isEmpty(contactModel.getExtContactId()) && contactModel.getExtContactId().equals(contactId)) ||
                                        (!TextUtils.isEmpty(contactModel.getExtOldContactId()) && contactModel.getExtOldContactId().equals(contactId))) {
                                    matchedContactModel = contactModel;
                                    break;
                                }
                            }
                        }
                        // The second search runs when no contact was found but an old-style
                        // senderId exists, or when the found contact's old id differs from
                        // senderId. The loop only reassigns on a hit, so an earlier match survives
                        // when nothing matches senderId, for instance when senderId is null.
                        if ((matchedContactModel == null && senderId != null) || (matchedContactModel != null && matchedContactModel.getExtOldContactId() != null && !matchedContactModel.getExtOldContactId().equals(senderId))) {
                            //senderId field
                            for (ContactModel contactModel : contactModels) {
                                if (!TextUtils.isEmpty(contactModel.getExtOldContactId()) && contactModel.getExtOldContactId().equals(senderId)) {
                                    matchedContactModel = contactModel;
                                    break;
                                }
                            }
                        }


                        // Merging only fills a contact's id fields that are blank and never
                        // overwrites existing ids.
                        if (matchedContactModel != null) {
                            //merge
                            if(TextUtils.isEmpty(matchedContactModel.getExtOldContactId()) && !TextUtils.isEmpty(senderId)) {
                                matchedContactModel.setExtOldContactId(senderId);
                            }
                            if(TextUtils.isEmpty(matchedContactModel.getExtContactId()) && !TextUtils.isEmpty(contactId)) {
                                matchedContactModel.setExtContactId(contactId);
                            }
                        } else {
                            matchedContactModel = new ContactModel();
                            matchedContactModel.setExtOldContactId(senderId);
                            matchedContactModel.setExtContactId(contactId);
                        }
                    } else {
                        // Before version 40 each inbound message gets a new contact whose old id
                        // is "UNKNOWN".
                        matchedContactModel = new ContactModel();
                        matchedContactModel.setExtOldContactId("UNKNOWN");
                    }

                    // When the contact has no last name, its first name is replaced by the
                    // message's sender name; contacts with a last name keep their names.
                    if(TextUtils.isEmpty(matchedContactModel.getLastName())) {
                        matchedContactModel.setFirstName(senderName);
                    }

                    int physicalUserIdColumn = cursor.getColumnIndex("physicalUserId");
                    long physicalUserId = physicalUserIdColumn > -1 ? cursor.getInt(physicalUserIdColumn) : 1;
                    matchedContactModel.setPhysicalUserId(physicalUserId);
                    matchedContactModel.setSiteId(getSiteIDFromMessageCursor(cursor));
                    // contains and indexOf use ContactModel's equality; in the else branch the
                    // instance already in the list is the one written and used for the map.
                    if (!contactModels.contains(matchedContactModel)) {
                        insertUpdateModel(db, matchedContactModel);
                        contactModels.add(matchedContactModel);
                    } else {
                        matchedContactModel = contactModels.get(contactModels.indexOf(matchedContactModel));
                        insertUpdateModel(db, matchedContactModel);
                    }
                    long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
                    // The value stored is the contact's local row id, set by insertUpdateModel;
                    // the first sender recorded for a message id is kept.
                    if(!msgSenderContactIDMap.containsKey(messageId)) {
                        msgSenderContactIDMap.put(messageId, matchedContactModel.getId());
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Every contact of type 0 in the list is written once more, including those inserted
        // above.
        for (ContactModel contactModel : contactModels) {
            if(contactModel.getContactType() == 0) {
                contactModel.setContactType(0);
                insertUpdateModel(db, contactModel);
            }
        }
        return messageRecipientModels;
    }

    /**
     * Parses the old semicolon-separated recipients text of an outbound message. Each entry is
     * resolved to one contact or a new contact, and a recipient record linking that contact to the
     * message is inserted.
     */
    private void checkOldMessageRecipientsExistsCreateIfNot(SQLiteDatabase db, Cursor cursor, List<MessageRecipientModel> messageRecipientModels, List<ContactModel> contactModels) {
        String[] names = cursor.getString(cursor.getColumnIndex("recipients")).split(";");
        // Each entry's second slot, the id given in parentheses, stays null when the entry has no
        // parentheses.
        String[][] namesAndIDs = new String[names.length][2];
        for(int i = 0; i < names.length; i++) {
            String name = names[i].trim();
            names[i] = name;
            if(name.contains("(") && name.contains(")")) {
                // For the entry "Bob (P42)" the name part is "Bob " with its trailing space, and
                // the id is "P42".
                namesAndIDs[i][0] = name.substring(0, name.indexOf("("));
                namesAndIDs[i][1] = name.substring(name.indexOf("(") + 1, name.indexOf(")"));
            } else {
                namesAndIDs[i][0] = name.trim();
            }
        }
        for(int i = 0; i < names.length; i++) {
            String name = names[i];
            String firstName = namesAndIDs[i][0];
            String publicSphereMessagePublisherId = namesAndIDs[i][1];
            ContactModel readContact = null;
            int count = 0;
            // A contact matches when the whole entry equals its first name or one of the forms
            // "First Last", "Last, First", "Last First" or "Last,First". It also matches when the
            // entry's id equals its publisher id and the name part matches one of those forms. For
            // example, "Doe, Jane" matches first name Jane and last name Doe.
            for(ContactModel contactModel: contactModels) {
                if(name.equals(contactModel.getFirstName())
                        || name.equals(contactModel.getFirstName() + " " + contactModel.getLastName())
                        || name.equals(contactModel.getLastName() + ", " + contactModel.getFirstName())
                        || name.equals(contactModel.getLastName() + " " + contactModel.getFirstName())
                        || name.equals(contactModel.getLastName() + "," + contactModel.getFirstName())
                        || (!TextUtils.isEmpty(publicSphereMessagePublisherId) && publicSphereMessagePublisherId.equals(contactModel.getPublisherId())
                        && (firstName.equals(contactModel.getFirstName())
                        || firstName.equals(contactModel.getFirstName() + " " + contactModel.getLastName())
                        || firstName.equals(contactModel.getLastName() + ", " + contactModel.getFirstName())
                        || firstName.equals(contactModel.getLastName() + " " + contactModel.getFirstName())
                        || firstName.equals(contactModel.getLastName() + "," + contactModel.getFirstName())))
                        ) {
                    count++;
                    readContact = contactModel;
                }
            }
            // Exactly one match is reused. No match, or several matches such as two contacts named
            // Jane, creates a new contact instead of guessing.
            if(count != 1) {
                // No contact found or multiple contacts exist: create one
                readContact = new ContactModel();
                readContact.setIsSecure(3);
                int physicalUserIdColumn = cursor.getColumnIndex("physicalUserId");
                long physicalUserId = physicalUserIdColumn > -1 ? cursor.getLong(physicalUserIdColumn) : 1;
                readContact.setFirstName(firstName);
                readContact.setPhysicalUserId(physicalUserId);
                readContact.setPublisherId(publicSphereMessagePublisherId);
                // The new contact's last-used and updated times come from the message's
                // createdTime, and the recipient record below takes its created time from the
                // contact's updated value.
                long timestamp = cursor.getLong(cursor.getColumnIndex("createdTime"));
                readContact.setLastUsed(timestamp);
                readContact.setUpdated(timestamp);
                readContact.setIsRecent(false);
                readContact.setSiteId(getSiteIDFromMessageCursor(cursor));
                readContact.setContactType(0);

                // The registration id is copied from the cached site with the same site id and
                // physical user, when one exists.
                Site site = getSiteByIDAndPU(readContact.getSiteId(), readContact.getPhysicalUserId());
                if (site != null) {
                    readContact.setRegistrationId(site.getRegistrationId());
                }
                insertUpdateModel(db, readContact);
            }
            // One recipient record is made per entry, with receive status 0. It is added to the
            // shared list, so later checks in the message loop see it.
            MessageRecipientModel messageRecipientModel = new MessageRecipientModel();
            messageRecipientModel.setContactId(readContact.getId());
            messageRecipientModel.setPhysicalUserId(readContact.getPhysicalUserId());
            messageRecipientModel.setCreated(readContact.getUpdated());
            messageRecipientModel.setMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
            messageRecipientModel.setUpdated(messageRecipientModel.getCreated());
            messageRecipientModel.setMessageReceiveStatus(0);
            insertUpdateModel(db, messageRecipientModel);
            messageRecipientModels.add(messageRecipientModel);
        }
    }

    /**
     * Returns the row's siteId when that column exists and is non-empty. Otherwise it matches the
     * row's siteUrl1, siteUrl2 and physical user against sitesList, and it returns null when no
     * site matches. In that case the cursor must have both URL columns.
     */
    private String getSiteIDFromMessageCursor(Cursor cursor) {
        String siteId = null;
        int siteIdColumn = cursor.getColumnIndex("siteId");
        if(siteIdColumn > -1) {
            siteId = cursor.getString(siteIdColumn);
        }
        if (!TextUtils.isEmpty(siteId)) {
            return siteId;
        }
        String siteUrl1 = cursor.getString(cursor.getColumnIndex("siteUrl1"));
        String siteUrl2 = cursor.getString(cursor.getColumnIndex("siteUrl2"));
        int physicalUserIdColumn = cursor.getColumnIndex("physicalUserId");
        long physicalUserId = physicalUserIdColumn > -1 ? cursor.getInt(physicalUserIdColumn) : 1;
        Site site = findSiteByUrlsAndPU(siteUrl1, siteUrl2, physicalUserId);
        if (site != null) {
            return site.getSiteId();
        }
        return null;
    }

    /**
     * For each old recipient row joined to its message, works out the contact type and finds a
     * contact with the same server contact id, or else the same old recipient id, plus the same
     * site and type. It fills blank fields on a match, or creates a contact, and inserts a
     * recipient record for it.
     */
    private List<MessageRecipientModel> getAllRecipientsAddNewContactsIfNeeded(SQLiteDatabase db, List<ContactModel> contactModels, int oldVersion) {
        String selectAll = "SELECT r.*, m.siteId FROM recipients r JOIN message m ON r.messageRowId=m._id";
        Cursor recipients = db.rawQuery(selectAll, null);
        List<MessageRecipientModel> messageRecipients = new ArrayList<>();

        if (recipients != null && recipients.moveToFirst()) {
            do {
                ContactModel matchedContact = null;
                //get necessary info from recipients cursor
                String siteId = recipients.getString(recipients.getColumnIndex("siteId"));
                int contactType = 0;
                // From version 55 the type is stored on the recipient row. Earlier schemas look it
                // up in RecentContact by PagerId and site, and use it only from version 44;
                // otherwise it stays 0.
                if(oldVersion >= 55) {
                    contactType = recipients.getInt(recipients.getColumnIndex("contactType"));
                } else {
                    String recipientId = recipients.getString(recipients.getColumnIndex("recipientId"));

                    Cursor contactTypesQuery = null;
                    try {
                        // Query arguments are passed only when both recipientId and siteId are
                        // known.
                        String[] contactTypeArgs = (recipientId != null && siteId != null) ? new String[]{recipientId, siteId} : null;
                        contactTypesQuery = db.rawQuery("SELECT * FROM RecentContact" +
                                " WHERE PagerId=? AND siteId=?", contactTypeArgs);
                        if ((oldVersion >= 44) && (contactTypesQuery != null) && (contactTypesQuery.moveToFirst())) {
                            contactType = contactTypesQuery.getInt(contactTypesQuery.getColumnIndex("ContactType"));
                        }
                    } finally {
                        if (contactTypesQuery != null) {
                            contactTypesQuery.close();
                        }
                    }

                }

                // The loop stops at the first matching contact, after filling any blank fields on
                // it.
                for(ContactModel contactModel: contactModels) {
                    int serverContactIdColumn = recipients.getColumnIndex("ServerContactId");
                    if(serverContactIdColumn > -1) {
                        String serverContactId = recipients.getString(serverContactIdColumn);
                        if (!TextUtils.isEmpty(serverContactId)) {
                            // find a contact with this ServerContactId
                            if (serverContactId.equals(contactModel.getExtContactId()) &&
                                    TextUtils.equals(siteId, contactModel.getSiteId()) &&
                                    contactType == contactModel.getContactType()) {
                                matchedContact = contactModel;
                            }
                        } else {
                            // use recipientId to search for matching contact
                            String recipientId = recipients.getString(recipients.getColumnIndex("recipientId"));
                            if (!TextUtils.isEmpty(recipientId) && recipientId.equals(contactModel.getExtOldContactId()) &&
                                    TextUtils.equals(siteId, contactModel.getSiteId()) &&
                                    contactType == contactModel.getContactType()) {
                                matchedContact = contactModel;
                            }
                        }
                    } else {
                        // use recipientId to search for matching contact
                        String recipientId = recipients.getString(recipients.getColumnIndex("recipientId"));
                        if (!TextUtils.isEmpty(recipientId) && recipientId.equals(contactModel.getExtOldContactId()) &&
                                TextUtils.equals(siteId, contactModel.getSiteId()) &&
                                contactType == contactModel.getContactType()) {
                            matchedContact = contactModel;
                        }
                    }
                    // The contact is written only when at least one blank field was filled from
                    // the recipient row.
                    if(matchedContact != null) {
                        boolean shouldModify = false;
                        if(TextUtils.isEmpty(contactModel.getFirstName())) {
                            contactModel.setFirstName(recipients.getString(recipients.getColumnIndex("recipientFirstName")));
                            shouldModify = true;
                        }
                        if(TextUtils.isEmpty(contactModel.getLastName())) {
                            contactModel.setLastName(recipients.getString(recipients.getColumnIndex("recipientLastName")));
                            shouldModify = true;
                        }
                        if(TextUtils.isEmpty(contactModel.getDepartment())) {
                            contactModel.setDepartment(recipients.getString(recipients.getColumnIndex("department")));
                            shouldModify = true;
                        }
                        if(shouldModify) {
                            insertUpdateModel(db,matchedContact);
                        }
                        break;
                    }
                }
                // A null result means the recipient's message row is gone. continue in a do-while
                // jumps to the moveToNext condition, so the loop moves on to the next row.
                if(matchedContact == null) {
                    matchedContact = createContactForRecipient(db, recipients, oldVersion);
                    if(matchedContact == null) {
                        continue;
                    }
                    if(!contactModels.contains(matchedContact)) {
                        insertUpdateModel(db,matchedContact);
                        contactModels.add(matchedContact);
                    }
                }
                MessageRecipientModel recipientModel = new MessageRecipientModel();
                // messageRowId is the old message _id, which migrated messages keep, so the record
                // points at the right message.
                recipientModel.setMessageId(recipients.getLong(recipients.getColumnIndex("messageRowId")));
                recipientModel.setMessageReceiveStatus(recipients.getInt(recipients.getColumnIndex("messageStatus")));
                recipientModel.setContactId(matchedContact.getId());
                recipientModel.setPhysicalUserId(matchedContact.getPhysicalUserId());

                // lastUpdatedDate is read only from version 56. Older recipients get the current
                // time as created and -1 as updated.
                if(oldVersion >= 56) {
                    long updateTime = recipients.getLong(recipients.getColumnIndex("lastUpdatedDate"));
                    recipientModel.setUpdated(updateTime);
                    recipientModel.setCreated(updateTime);
                } else {
                    recipientModel.setCreated(System.currentTimeMillis());
                    recipientModel.setUpdated(-1);
                }
                // A record equal, by MessageRecipientModel's equality, to one already collected is
                // neither inserted nor added again.
                if(!messageRecipients.contains(recipientModel)) {
                    insertUpdateModel(db, recipientModel);
                    messageRecipients.add(recipientModel);
                }
            } while (recipients.moveToNext());
            recipients.close();
            return messageRecipients;
        }
        if (recipients != null) {
            recipients.close();
        }
        return messageRecipients;
    }

    /**
     * Builds an unsaved contact for a recipient row, with the site taken from the recipient's
     * message. Returns null when that message no longer exists. From version 56 it also copies the
     * update time, physical user, server contact id, type, roles and department; earlier schemas
     * get physical user 1.
     */
    private ContactModel createContactForRecipient(SQLiteDatabase db, Cursor recipients, int oldVersion) {
        ContactModel contact = new ContactModel();
        Cursor cursor = null;

        try {
            String[] args = {String.valueOf(recipients.getLong(recipients.getColumnIndex("messageRowId")))};
            cursor = db.rawQuery("SELECT * FROM Message WHERE _id=?", args);
            // if there's no message meaning all the messages were deleted
            // skip this recipient
            if (cursor != null && cursor.moveToFirst()) {
                contact.setSiteId(cursor.getString(cursor.getColumnIndex("siteId")));
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        contact.setIsSecure(3);
        contact.setExtOldContactId(recipients.getString(recipients.getColumnIndex("recipientId")));
        contact.setFirstName(recipients.getString(recipients.getColumnIndex("recipientFirstName")));
        contact.setLastName(recipients.getString(recipients.getColumnIndex("recipientLastName")));
        if(oldVersion >= 56) {
            contact.setUpdated(recipients.getLong(recipients.getColumnIndex("lastUpdatedDate")));
            contact.setPhysicalUserId(recipients.getLong(recipients.getColumnIndex("physicalUserId")));
            contact.setExtContactId(recipients.getString(recipients.getColumnIndex("ServerContactId")));
            contact.setContactType(recipients.getInt(recipients.getColumnIndex("contactType")));
            contact.setContactRoles(recipients.getString(recipients.getColumnIndex("roles")));
            contact.setDepartment(recipients.getString(recipients.getColumnIndex("department")));
        } else {
            contact.setPhysicalUserId(1);
        }
        return contact;
    }

    /**
     * Inserts one contact per RecentContact row, marked recent, pageable and with secure flag 3,
     * and returns them as the seed list for later matching. A PagerId that parses as a UUID
     * becomes the external contact id; any other value becomes the old contact id.
     */
    private List<ContactModel> getRecentContactsList(SQLiteDatabase db, int oldVersion) {
        String selectAll = "SELECT * FROM RecentContact";

        Cursor recents = db.rawQuery(selectAll, null);
        List<ContactModel> contactModels = new ArrayList<>();

        if (recents != null && recents.moveToFirst()) {
            do {
                ContactModel contactModel = new ContactModel();
                contactModel.setIsSecure(3);
                contactModel.setIsRecent(true);
                contactModel.setSiteId(recents.getString(recents.getColumnIndex("siteId")));
                String pagerId = recents.getString(recents.getColumnIndex("PagerId"));
                try  {
                    // A null or malformed PagerId throws here and is caught below, so it becomes
                    // the old contact id.
                    UUID.fromString(pagerId);
                    if(oldVersion >= 56) {
                        int contactIdColumn = recents.getColumnIndex("ContactId");
                        String contactId = recents.getString(contactIdColumn);
                        if(!TextUtils.isEmpty(contactId) && contactId.equals(pagerId)) {
                            contactModel.setExtOldContactId(recents.getString(contactIdColumn));
                        }
                    }
                    contactModel.setExtContactId(pagerId);
                } catch (Exception e) {
                    contactModel.setExtOldContactId(pagerId);
                }
                contactModel.setDepartment(recents.getString(recents.getColumnIndex("Department")));
                contactModel.setLastUsed(recents.getLong(recents.getColumnIndex("LastUsed")));
                contactModel.setFirstName(recents.getString(recents.getColumnIndex("FirstName")));
                contactModel.setLastName(recents.getString(recents.getColumnIndex("LastName")));
                contactModel.setContactGroup(recents.getString(recents.getColumnIndex("ContactGroup")));
                contactModel.setPublisherId(recents.getString(recents.getColumnIndex("PublisherId")));
                int physicalUserIdColumn = recents.getColumnIndex("physicalUserId");
                // The physical user defaults to 1 when the column is absent; for versions 44 to 55
                // it is then set to 1 regardless.
                contactModel.setPhysicalUserId(physicalUserIdColumn > -1 ? recents.getLong(physicalUserIdColumn) : 1);
                contactModel.setIsPageable(true);
                if(oldVersion >= 44) {
                    contactModel.setContactType(recents.getInt(recents.getColumnIndex("ContactType")));
                    contactModel.setContactRoles(recents.getString(recents.getColumnIndex("ContactRoles")));
                    if(oldVersion >= 56) {
                        contactModel.setPictureUrl(recents.getString(recents.getColumnIndex("PictureUrl")));
                        // From version 56 the ContactId column replaces the external contact id,
                        // even when the PagerId was not a UUID.
                        contactModel.setExtContactId(recents.getString(recents.getColumnIndex("ContactId")));
                    } else {
                        contactModel.setPhysicalUserId(1);
                    }
                }
                insertUpdateModel(db, contactModel);
                contactModels.add(contactModel);
            } while (recents.moveToNext());
        }
        if (recents != null) {
            recents.close();
        }
        return contactModels;
    }

    /**
     * Merges each PictureContact row into the contact list. A UUID PagerId is matched against
     * external contact ids and any other PagerId against old ids; a new contact is created when
     * nothing matches. The site, physical user, picture URL, picture bytes and timestamp from the
     * row then overwrite the contact's values, and the contact is written.
     */
    private void addOrMergePictureContacts(SQLiteDatabase db, List<ContactModel> contactModels) {
        String selectAll = "SELECT * FROM PictureContact";

        Cursor contactsCursor = db.rawQuery(selectAll, null);

        if (contactsCursor != null && contactsCursor.moveToFirst()) {
            do {
                ContactModel contactModel = new ContactModel();
                contactModel.setIsSecure(3);
                int pagerIdIndex = contactsCursor.getColumnIndex("PagerId");
                if(pagerIdIndex > -1) {
                    String currentPagerId = contactsCursor.getString(pagerIdIndex);
                    if(TextUtils.isEmpty(currentPagerId)) {
                        // continue in the do-while goes to the moveToNext condition, so rows with
                        // an empty PagerId are skipped entirely. When the PagerId column is
                        // absent, each row becomes a new contact with no ids.
                        continue;
                    }

                    try {
                        // Check if the PagerID is a valid UUID
                        UUID.fromString(currentPagerId);

                        //The current PagerID is a valid UUID
                        logger.debug("getContactsList Current PagerID is a valid UUID");

                        // Find the UUID in the current array
                        if (!contactModels.isEmpty()) {
                            for (ContactModel item : contactModels) {
                                if ((!TextUtils.isEmpty(item.getExtContactId())) && (item.getExtContactId().equals(currentPagerId))) {
                                    //Match found - use the existing object
                                    logger.debug("getContactsList UUID Match found - item copied");
                                    contactModel = item;
                                    break;
                                }
                            }
                        }

                        // Set the PagerID
                        contactModel.setExtContactId(currentPagerId);
                        logger.debug("getContactsList ContactID set as 'extContactID'");

                    } catch (Exception ex) {
                        // The current PagerID is not a UUID
                        logger.debug("getContactsList -> Current PagerID is not a UUID");

                        // Find a match in the current array
                        if (!contactModels.isEmpty()) {
                            for (ContactModel item : contactModels) {
                                if ((!TextUtils.isEmpty(item.getExtOldContactId())) && (item.getExtOldContactId().equals(currentPagerId))) {
                                    //Match found - use the existing object
                                    logger.debug("getContactsList Long Match found - item copied");
                                    contactModel = item;
                                    break;
                                }
                            }
                        }

                        // Set the PagerID as the old contact ID
                        contactModel.setExtOldContactId(currentPagerId);
                        logger.debug("getContactsList PagerID set as 'extOldContactID'");
                    }
                }

                //Store the rest of the data regardless of UUID or Long PagerID
                contactModel.setSiteId(contactsCursor.getString(contactsCursor.getColumnIndex("siteId")));
                // For contacts on the Public_Sphere site the external contact id is also stored as
                // the old contact id, so later old-id lookups find them.
                if (PUBLIC_SPHERE_SITE_ID.equals(contactModel.getSiteId()) && !TextUtils.isEmpty(contactModel.getExtContactId())) {
                    contactModel.setExtOldContactId(contactModel.getExtContactId());
                }
                contactModel.setPhysicalUserId(contactsCursor.getLong(contactsCursor.getColumnIndex("physicalUserId")));
                contactModel.setPictureUrl(contactsCursor.getString(contactsCursor.getColumnIndex("PictureUrl")));
                contactModel.setPictureBlob(contactsCursor.getBlob(contactsCursor.getColumnIndex("Picture")));
                contactModel.setUpdated(contactsCursor.getLong(contactsCursor.getColumnIndex("TimeStamp")));

                // Newly created contacts join the list; matched ones are already in it, and both
                // kinds are written.
                if (!contactModels.contains(contactModel)) {
                    contactModels.add(contactModel);
                }
                insertUpdateModel(db,contactModel);
            } while (contactsCursor.moveToNext());
        }
        if (contactsCursor != null) {
            contactsCursor.close();
        }
    }

    private void insertUpdateModel(SQLiteDatabase db, BaseModel model) {
        Table table = model.getClass().getAnnotation(Table.class);
        TableModel tableModel = new TableModel(table.tableClass());
        if(model instanceof MessageModel || model.getId() <= -1) {
            long rowID = db.insertOrThrow(tableModel.getName(), null, model.getContentValues());
            model.setId(rowID);
        } else {
            db.update(tableModel.getName(), model.getContentValues(), "_ID=?", new String[]{String.valueOf(model.getId())});
        }
    }

    /**
     * Builds one unsaved conversation per distinct threadId, with status ACTIVE and type ALERT.
     * The selected columns depend on the version: physicalUserID only from 56, and siteId only
     * from 37.
     */
    private List<ConversationModel> getConversations(SQLiteDatabase db, int oldVersion) {
        List<ConversationModel> conversationModels = new ArrayList<>();
        String selectAll = null;
        if(oldVersion >= 56) {
            selectAll = "SELECT threadID, physicalUserID, siteId, siteUrl1, siteUrl2 FROM message GROUP BY threadId ORDER BY createdTime ASC";
        } else {
            if(oldVersion >= 37) {
                selectAll = "SELECT threadID, siteId, siteUrl1, siteUrl2 FROM message GROUP BY threadId ORDER BY createdTime ASC";
            } else {
                selectAll = "SELECT threadID, siteUrl1, siteUrl2 FROM message GROUP BY threadId ORDER BY createdTime ASC";
            }
        }

        Cursor messageThreads = db.rawQuery(selectAll, null);
        while(messageThreads != null && messageThreads.moveToNext()) {
            ConversationModel conversationModel = new ConversationModel();
            conversationModel.setExtConversationId(messageThreads.getString(messageThreads.getColumnIndex("threadId")));
            int physicalUserIdColumn = messageThreads.getColumnIndex("physicalUserId");
            // Before version 56 the physicalUserId column is absent, so every conversation gets
            // physical user 1.
            conversationModel.setPhysicalUserId(physicalUserIdColumn > -1 ? messageThreads.getLong(physicalUserIdColumn) : 1);
            // When the siteId column is absent or empty, the site is found from the thread row's
            // URLs.
            conversationModel.setSiteId(getSiteIDFromMessageCursor(messageThreads));
            conversationModel.setConversationStatus(ConversationModel.ConversationStatus.ACTIVE.getCode());
            conversationModel.setConversationType(ConversationModel.ConversationType.ALERT.getCode());
            conversationModels.add(conversationModel);
        }
        if(messageThreads != null) {
            messageThreads.close();
        }
        return conversationModels;
    }

    /**
     * Returns the first cached site with the same physical user and site id, or null.
     */
    private Site getSiteByIDAndPU(String siteId, long physicalUserId) {
        for (Site site : sitesList) {
            if (site.getPhysicalUserId() == physicalUserId &&
                    site.getSiteId().equals(siteId)) {
                return site;
            }
        }
        return null;
    }

    /**
     * Returns the first cached site for the same physical user whose URL appears inside either
     * given URL. Each given URL is tried with and without a trailing slash, while each stored URL
     * has its trailing slash removed. For example, the given "srv/api/" becomes "srv/api" and
     * "srv/api/", and a stored "srv/" becomes "srv", which both contain.
     */
    private Site findSiteByUrlsAndPU(String siteUrl1, String siteUrl2, long physicalUserId) {

        String url1m1 = null;
        String url1m2 = null;
        if (!(siteUrl1 == null || siteUrl1.equals(""))) {
            if (siteUrl1.endsWith("/")) {
                url1m1 = siteUrl1.substring(0, siteUrl1.length() - 1);
                url1m2 = siteUrl1;
            } else {
                url1m1 = siteUrl1;
                url1m2 = siteUrl1 + "/";
            }
        }

        String url2m1 = null;
        String url2m2 = null;
        if (!(siteUrl2 == null || siteUrl2.equals(""))) {
            if (siteUrl2.endsWith("/")) {
                url2m1 = siteUrl2.substring(0, siteUrl2.length() - 1);
                url2m2 = siteUrl2;
            } else {
                url2m1 = siteUrl2;
                url2m2 = siteUrl2 + "/";
            }
        }

        for (Site site : sitesList) {
            if (site.getPhysicalUserId() == physicalUserId) {
                String dUrl1M1 = null;
                String dUrl2M1 = null;

                if (site.getUrls().getUrl1().endsWith("/")) {
                    dUrl1M1 = site.getUrls().getUrl1().substring(0, site.getUrls().getUrl1().length() - 1);
                } else {
                    dUrl1M1 = site.getUrls().getUrl1();
                }

                if (site.getUrls().getUrl2().endsWith("/")) {
                    dUrl2M1 = site.getUrls().getUrl2().substring(0, site.getUrls().getUrl2().length() - 1);
                } else {
                    dUrl2M1 = site.getUrls().getUrl2();
                }

                // The test is containment, not equality, so a stored URL that is part of the given
                // one also matches; empty stored URLs are skipped.
                if ((url1m1 != null) && ((!"".equals(dUrl1M1) && (url1m1.contains(dUrl1M1) || url1m2.contains(dUrl1M1))) || (!"".equals(dUrl2M1) && (url1m1.contains(dUrl2M1) || url1m2.contains(dUrl2M1))))) {
                    return site;
                }

                // siteUrl2 is checked the same way, after siteUrl1 has failed for this site.
                if ((url2m1 != null) && ((!"".equals(dUrl1M1) && (url2m1.contains(dUrl1M1) || url2m2.contains(dUrl1M1))) || (!"".equals(dUrl2M1) && (url2m1.contains(dUrl2M1) || url2m2.contains(dUrl2M1))))) {
                    return site;
                }
            }
        }
        return null;
    }
}
