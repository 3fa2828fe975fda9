package com.cyveria.MEClient.AmcMessaging;

import com.cyveria.MEClient.Preferences.AbstractPreferenceManager;
import com.cyveria.MEClient.Registration.AbstractSiteProvider;
import com.cyveria.MEClient.Registration.Site;

import java.util.Date;
import java.util.Vector;

/**
 * Each operation runs an abstract execute* storage hook and then notifies. Operation codes used: 1
 * add, 2 update, 3 delete. The notify methods are static no-ops here.
 */
public abstract class AbstractMessageController {

    private static final String TAG = "AbstractMessageController";
    private AbstractSiteProvider siteProvider;
    protected AbstractPreferenceManager prefs;
    private IRecipientsController recipientsController;

    public AbstractMessageController(AbstractSiteProvider siteProvider, AbstractPreferenceManager prefs,
                                     IRecipientsController recipientsController) {
        this.siteProvider = siteProvider;
        this.prefs = prefs;
        this.recipientsController = recipientsController;
    }

    /**
     * Add the message to the provider
     *
     * @param msg
     */
    public void addMessage(AmcMessage msg) {
        addMessage(msg, null);
    }

    /**
     * Add message to the provider and assotiate message with provided recipeints (not used for
     * inbound messages)
     *
     * @param msg
     * @param recipients
     */

    public void addMessage(AmcMessage msg, Vector recipients) {

        // Note that if recipients exist, server contact id should be the last one
        if (recipients != null && recipients.size() > 0
                && msg.getContactId() == null) {

            // Only fills a missing contact id, and takes it from the last recipient.
            msg.setContactId(((AmcMessageRecipient) recipients.get(recipients
                    .size() - 1)).getServerContactId());
        }


        // The message is stored before recipients are linked to it.
        executeAddMessage(msg);

        if (recipients != null && recipients.size() > 0) {
            recipientsController.addRecipients(recipients, msg);
        }

        // "-1" marks a message that has no thread yet
        if (msg.isOutbound &&
                "-1".equals(msg.getOldThreadId())){
            // Participants are recorded only for outbound messages starting a new thread.
            // recipients may be null here.
            recipientsController.addConversationParticipants(msg, recipients);
        }

        log("Notifying for NEW MESSAGE -> All Threads");
        notifyForAllThreads(1);

        log("Notifying for NEW MESSAGE -> Thread: " + msg.getThreadId());
        notifyForThread(msg.getThreadId(), 1);
    }

    /**
     * Replace the attributes of specified in msg door the msg with the specified messageId and replyId.
     *
     * @param msg The new message object with some new attributes from the old message object.
     */
    public void updateMessage(AmcMessage msg) {
        executeUpdateMessage(msg);

        log("Notifying for UPDATE MESSAGE -> All Threads");
        notifyForAllThreads(2);

        log("Notifying for UPDATE MESSAGE -> Thread: " + msg.getThreadId());
        notifyForThread(msg.getThreadId(), 2);

        log("Notifying for UPDATE MESSAGE -> Message: " + msg.getMessageId());
        // Notified by row id, whereas deleteMessage notifies by message id.
        notifyForMessage(String.valueOf(msg.getRowId()), 2);

        log("Notifying for UPDATE MESSAGE -> New Message row id: " + msg.getRowId());
        notifyForNewMessageUpdate(msg.getRowId(), msg.getThreadId());

    }

    /**
     * Update the message with the specified id
     *
     * @param id
     * @param threadId
     */
    public void updateMessage(final String id, final String threadId) {
        // Storage update only; no notifications are sent.
        executeUpdateMessage(id, threadId);
    }

    /**
     * Hard remove of a message, then notify for all threads, its thread and the message
     * @param msg
     *
     */
    public void deleteMessage(AmcMessage msg) {
        executeDeleteMessage(msg);

        notifyForAllThreads(3);
        notifyForThread(msg.getThreadId(), 3);
        notifyForMessage(msg.getMessageId(), 3);
    }

    public void deleteThread(IAmcMessageThread thread) {
        executeDeleteThread(thread);
        notifyForAllThreads(3);
        notifyForThread(thread.getThreadId(), 3);
    }

    /**
     * Implement here logic of pruning old messaged from the persistent storage, then notify for all threads
     */
    public void prune() {
        // Each site is pruned with its own age and count limits. A single notification is sent if
        // any site reported a change.
        boolean contentChanged = false;


        //via siteprovider lets iterate through sites
        Vector allSites = siteProvider.getAllSites();
        for (int i = 0; i < allSites.size(); i++) {
            String siteId = ((com.cyveria.MEClient.Registration.Site) allSites
                    .elementAt(i)).getSiteId();

            int messageAge = prefs.getMessageAge(siteId);
            int messageCount = prefs.getMessageCount(siteId);

            boolean siteResult = executePrune(messageAge, messageCount, siteId);

            if (siteResult)
                contentChanged = true;
        }

        if (contentChanged)
            notifyForAllThreads(3);
    }

    public void deleteAllMessagesFromSite(String siteId, Date nowDate) {
        if (executeDeleteAllMessagesFromSite(siteId, nowDate))
            notifyForAllThreads(3);
    }

    /**
     * Add messages that are not stored yet; returns the ones that were added
     * @param messages
     * @return
     */
    public Vector addMessages(Vector messages) {

        int n = messages.size();
        Vector result = new Vector(n);

        for (int i = 0; i < n; ++i) {
            AmcMessage msg = (AmcMessage) messages.elementAt(i);
            String messageId = msg.getMessageId();
            if (!hasMessage(messageId)) {
                log("Saving message " + messageId);
                // Every saved message gets reply channel type 1.
                msg.setReplyChannelType(1);

                // Not part of an older threads api
                if (msg.getThreadId() == null
                        || msg.getThreadId().length() == 0) {
                    msg.setThreadId("-1");
                }

                executeAddMessage(msg);
                result.addElement(msg);
            } else {
                log("message " + messageId + " already exists so it will be skipped.");
            }
        }

        // Don't assume that a new thread has shown up.
        notifyForAllThreads(1);

        return result;
    }

    public void deleteAllMessages() {
        // Notifies only when storage reports that something was removed.
        if (executeDeleteAllMessages())
            notifyForAllThreads(3);
    }

    public static void notifyForThread(String threadId, int operation_code) {
    }


    public static void notifyForMessage(String messageId, int operation_code
    ) {
    }



    public static void notifyForAllThreads(int operation) {
    }

    public static void notifyForNewMessageUpdate(long newMessageRowId, String threadId) {
    }


    public abstract AmcMessage findByRowId(long messageRowId);

    /**
     * Return thread collection from the persistent storage
     *
     * @return
     */
    public abstract IAmcMessageThreadCollection getAllThreads();

    /**
     * Get the highest priority unread message from the persistent storage
     *
     * @return
     */
    public abstract AmcMessage getHighestPriorityUnreadMessage();

    /**
     * Check if storage has message with specified id
     *
     * @param messageId
     * @return
     */
    protected abstract boolean hasMessage(String messageId);


    protected abstract void executeAddMessage(AmcMessage msg);

    protected abstract boolean executeDeleteAllMessages();

    protected abstract boolean executeDeleteAllMessagesFromSite(String siteId,
                                                                Date nowDate);

    protected abstract void executeUpdateMessage(AmcMessage msg);

    protected abstract void executeUpdateMessage(final String id, final String threadId);

    /**
     * Returns true when messages were removed for the site.
     */
    protected abstract boolean executePrune(int messageAge, int messageCount, String siteId);


    protected abstract void executeDeleteMessage(AmcMessage msg);

    protected abstract void executeDeleteThread(IAmcMessageThread msg);


    protected abstract void log(Object... message);



}
