/*
 * Posts, updates and cancels the app's message notifications and a Do Not Disturb warning, keeping
 * two in-memory maps of what is currently shown. sendNotification walks a batch of unread
 * messages, grouping alert messages per site and chat messages per thread. Each group entry
 * records the message and the Samsung rich notification UUID when one was posted, and one summary
 * per group is then posted under the group id's hash code. The remove methods cancel platform
 * notifications, dismiss stored rich notifications through the same maps and re-post summaries for
 * what remains, while resetNotifications wipes everything and rebuilds from stored unread
 * messages. The single instance must be created with initInstance before getInstance is used, and
 * it listens on the default EventBus to refresh the DND warning.
 */
package com.cyveria.MEClient.AndroidNotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.Preferences.GlobalBusEvent;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Service.Contact.Picture.IPictureDownloaded;
import com.cyveria.MEClient.UI.navigator.FragmentNavigation;
import com.cyveria.MEClient.UI.navigator.Navigator;
import com.cyveria.MEClient.alarm.BadgeCount;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.richnotification.Srn;
import com.samsung.android.sdk.richnotification.SrnRichNotification;
import com.samsung.android.sdk.richnotification.SrnRichNotificationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Along with generating notifications, it also maintains
 * Site - Notification mapping and Conversation - Notification mapping for further processing requirements
 * this does NOT implement locks around critical sections, since not much changes happen to the notification data structures themselves
 */
public class AmcAndroidNotificationsCenter implements IPictureDownloaded {

    /**
     * Threshold on the unread count at or above which one combined notification replaces the
     * per-message ones; also the number of unread messages fetched when notifications are rebuilt
     * from storage.
     */
    private static final int MAX_SINGLE_MESSAGES = 10;
    // this id must not collide with the notification ids derived from site ids
    private static final int HUGE_NOTIFICATION_LIST_ID = -339339400;
    /**
     * Fixed id of the ongoing Do Not Disturb warning; it shares one int id space with message row
     * ids, site and thread hash codes, and the combined-notification id.
     */
    private static final int DND_WARNING_NOTIFICATION_ID = -339339339;
    /**
     * Single shared instance, null until initInstance runs.
     */
    private static AmcAndroidNotificationsCenter instance;
    /**
     * Context stored at creation and used for every notification and rich-notification manager
     * call.
     */
    private Context ctx;
    /**
     * Site id to the alert messages currently notified for that site; entries survive across
     * sendNotification calls and are dropped only by the remove and reset methods, so each site
     * summary covers all still-tracked alerts of the site.
     */
    private HashMap<String, AmcMessageNotificationsMap> alertNotificationSiteMapping;
    /**
     * Thread id to the chat messages notified for that thread plus the thread's site id; the site
     * id lets removeNotificationsForSite find the threads belonging to a site.
     */
    private HashMap<String, ConversationMapping> chatNotificationConversationMapping;

    /**
     * Set once in the static block; when false no rich notification is posted and every stored
     * UUID is null.
     */
    private static boolean isSamsungRichNotificationsSupported;

    /**
     * Samsung SDK handle, created only on API 18 and above.
     */
    private static Srn srn;

    /**
     * Cached once at class load; on these API levels no summary notifications are posted and chat
     * messages get one notification each.
     */
    private static boolean isApiBelowJellyBean;

    static {
        // Runs when the class is first loaded, so AmcApplication's instance must already exist by
        // then; an SsdkUnsupportedException from initialize turns rich notifications off instead
        // of failing class loading.
        isApiBelowJellyBean = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;

        // Samsung Rich Notification is only initialized on API level 18 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            srn = new Srn();
            try {
                srn.initialize(AmcApplication.getInstance().getApplicationContext());
                isSamsungRichNotificationsSupported = true;
            } catch (SsdkUnsupportedException exception) {
                isSamsungRichNotificationsSupported = false;
            }
        } else {
            isSamsungRichNotificationsSupported = false;
        }
    }

    /**
     * Private so instances come only through initInstance; registering on the default EventBus
     * routes GlobalBusEvent posts to onGlobalBusEvent.
     */
    private AmcAndroidNotificationsCenter(Context ctx) {
        this.ctx = ctx;
        this.alertNotificationSiteMapping = new HashMap<String, AmcMessageNotificationsMap>();
        this.chatNotificationConversationMapping = new HashMap<String, ConversationMapping>();

        EventBus.getDefault().register(this);
    }

    /**
     * Creates the instance on the first call only; later calls keep the first context and ignore
     * their argument.
     */
    public static void initInstance(Context ctx) {
        if (instance == null)
            instance = new AmcAndroidNotificationsCenter(ctx);
    }

    /**
     * Returns null if initInstance has not been called yet.
     */
    public static AmcAndroidNotificationsCenter getInstance() {
        return instance;
    }

    public static boolean isApiBelowJellyBean() {
        // only API < 16 (Jelly Bean)
        return isApiBelowJellyBean;
    }

    /**
     * Posts one notification under HUGE_NOTIFICATION_LIST_ID built from the first message of the
     * batch and the total, e.g. unreadCount 12 gives "You have 12 new messages."; posting under
     * the same id replaces any earlier combined notification. The batch must hold at least one
     * message, which holds when called from the loop in sendNotification.
     */
    private void handleHugeAlertNotifications(Vector<AmcMessage> messageVector, int unreadCount, NotificationManagerCompat notificationManagerCompat) {
        Notification androidWearNotificationOnHugeList = AmcNotificationsFactory.createAndroidWearNotification(ctx,
                messageVector.get(0),
                "You have " + unreadCount + " new messages.",
                unreadCount);
        notificationManagerCompat.notify(HUGE_NOTIFICATION_LIST_ID, androidWearNotificationOnHugeList);
    }

    /**
     * Chat counterpart of handleHugeAlertNotifications, also passing isNotFirst to the factory; it
     * uses the same id, so a combined chat notification and a combined alert notification replace
     * each other.
     */
    private void handleHugeChatNotifications(Vector<AmcMessage> messageVector, int unreadCount, NotificationManagerCompat notificationManagerCompat, boolean isNotFirst) {
        Notification androidWearNotificationOnHugeList = AmcNotificationsFactory.createAndroidChatWearNotification(ctx,
                messageVector.get(0),
                isNotFirst,
                "You have " + unreadCount + " new messages.",
                unreadCount);
        notificationManagerCompat.notify(HUGE_NOTIFICATION_LIST_ID, androidWearNotificationOnHugeList);
    }

    /**
     * sends notifications as-per unread messages, if there are MAX_SINGLE_MESSAGES or more unread messages then
     * a single HUGE_NOTIFICATION_LIST notification is posted instead
     *
     * @param messageVector
     * @param unreadCount
     */
    public synchronized void sendNotification(Vector<AmcMessage> messageVector, int unreadCount) {
        // Cancelling the combined notification first means a batch under the threshold leaves no
        // stale combined notification behind; a batch that reaches the threshold inside the loop
        // re-posts it.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ctx);

        // clear any huge notification
        notificationManagerCompat.cancel(HUGE_NOTIFICATION_LIST_ID);

        // used for tracking threads (per Site) from ALL the incoming messages
        // this serves as a filter to compact all notifications under one Summery Notification (Per MessageThread)
        // in the end we'll iterate over this map to get all threads and generate a SummeryNotification for each
        HashMap<String, ConversationMapping> currentConversationMapping = new HashMap<String, ConversationMapping>();

        // Messages that MessageTypeHelper classifies as neither alert nor chat are ignored. The
        // threshold check sits after each type's filters, so for example 15 unread whose alerts
        // all belong to sites with notifications disabled, and no chats, posts nothing combined.
        for (AmcMessage amcMessageObj : messageVector) {

            if (MessageTypeHelper.isAlertMessage(amcMessageObj)) {
                // if the user has opted not to receive notifications for a site then skip it!
                if (!PreferenceManager.getInstance().getBoolean(amcMessageObj.getSiteId(),
                        "ENABLE_ANDROID_NOTIFICATIONS", true))
                    continue;
                // if there are MAX_SINGLE_MESSAGES or more messages then replace them with a special notification and exit immediately
                if (unreadCount >= MAX_SINGLE_MESSAGES) {
                    // NOTE: this case is handled irrespective of the whether it is Jelly Bean or earlier implementation!
                    handleHugeAlertNotifications(messageVector, unreadCount, notificationManagerCompat);
                    // Returning here skips the summaries and the badge update at the end, and
                    // nothing from this batch has been added to the maps, since the threshold test
                    // fires on the first message that passes the filters.
                    return;
                } else {
                    // The site's map is created on first use and kept for later batches.
                    if (!alertNotificationSiteMapping.containsKey(amcMessageObj.getSiteId()))
                        alertNotificationSiteMapping.put(amcMessageObj.getSiteId(), new AmcMessageNotificationsMap());

                    AmcMessageNotificationsMap amcMessageNotificationsMap = alertNotificationSiteMapping.get(amcMessageObj.getSiteId());
                    Notification androidNotification = AmcNotificationsFactory.createAndroidWearNotification(ctx, amcMessageObj);
                    // Each alert message is also posted on its own under its row id cast to int,
                    // on every API level; the site summary comes after the loop.
                    notificationManagerCompat.notify((int) amcMessageObj.getRowId(), androidNotification);

                    // Storing the message with a null UUID still counts it for the site summary; a
                    // real UUID is what the remove methods dismiss later.
                    if (!isSamsungRichNotificationsSupported) {
                        amcMessageNotificationsMap.put(amcMessageObj, null);
                    } else {
                        UUID samsungRichNotificationID = sendSamsungRichNotification(amcMessageObj);
                        amcMessageNotificationsMap.put(amcMessageObj, samsungRichNotificationID);
                    }
                }
            } else if (MessageTypeHelper.isChatMessage(amcMessageObj)) {
                // Chat filtering depends on the current navigation state, read fresh for each
                // message.
                Navigator navigator = AmcApplication.getNavigator();

                // no chat notifications while MessageActivity is in the navigation stack
                if (navigator.contains(MessageActivity.class))
                    continue;

                // The chat view registered under this tag is looked up so that messages of the
                // thread the user has open, while the app is not outside, are not notified.
                FragmentNavigation activity = navigator.get(ChatViewFragmentNew.class, "ChatViewFragmentChat");

                // skip messages of the thread that is currently open in the chat view
                if (activity != null && !navigator.isOutside() && ((ChatViewFragmentNew) activity.getFragment()).getThreadId().equals(amcMessageObj.getThreadId()))
                    continue;

                // if there are MAX_SINGLE_MESSAGES or more messages then replace them with a special notification and exit immediately
                if (unreadCount >= MAX_SINGLE_MESSAGES) {
                    // NOTE: this case is handled irrespective of the whether it is Jelly Bean or earlier implementation!
                    boolean isNotFirstOne = (messageVector.size() != 0 && messageVector.firstElement() != amcMessageObj);
                    // isNotFirstOne is true unless the triggering message is the same object as
                    // the batch's first element.
                    handleHugeChatNotifications(messageVector, unreadCount, notificationManagerCompat, isNotFirstOne);
                    return;
                }

                // The persistent thread entry records the site of the first message seen for that
                // thread; later messages of the thread do not change it.
                if (!this.chatNotificationConversationMapping.containsKey(amcMessageObj.getThreadId())) {
                    this.chatNotificationConversationMapping.put(amcMessageObj.getThreadId(),
                            new ConversationMapping(amcMessageObj.getSiteId(), new AmcMessageNotificationsMap()));
                }

                // currentConversationMapping points at the same ConversationMapping objects as the
                // persistent map, so messages added below show up in both, but only threads
                // touched by this batch get a summary after the loop.
                if (!currentConversationMapping.containsKey(amcMessageObj.getThreadId()))
                    currentConversationMapping.put(amcMessageObj.getThreadId(),
                            this.chatNotificationConversationMapping.get(amcMessageObj.getThreadId()));

                ConversationMapping existingConversationMapping = this.chatNotificationConversationMapping.get(amcMessageObj.getThreadId());


                // only API < 16 (Jelly Bean)
                if (isApiBelowJellyBean) {
                    // add it to its own notification
                    boolean isNotFirstOne = (messageVector.size() != 0 && messageVector.firstElement() != amcMessageObj);
                    // Below API 16 each chat message gets its own notification under its row id,
                    // since no summary is posted later on these levels.
                    Notification androidNotification = AmcNotificationsFactory.createAndroidChatWearNotification(ctx, amcMessageObj, isNotFirstOne);
                    notificationManagerCompat.notify((int) amcMessageObj.getRowId(),
                            androidNotification);
                }

                // The message is recorded with its rich notification UUID, or null, in the
                // thread's map, which the chat summary is built from.
                if (!isSamsungRichNotificationsSupported)
                    existingConversationMapping.amcMessageNotificationsMap.put(amcMessageObj, null);
                else {
                    UUID samsungRichNotificationID = sendSamsungRichNotification(amcMessageObj);
                    existingConversationMapping.amcMessageNotificationsMap.put(amcMessageObj, samsungRichNotificationID);
                }
            }
        }

        // Summaries are posted only from API 16 up; below that, the per-message notifications
        // posted in the loop are all there is.
        if (!isApiBelowJellyBean) {
            // generate notifications (possible summery notifications :)
            for (String siteID : this.alertNotificationSiteMapping.keySet()) {
                // Every tracked site is summarised, not only sites present in this batch, so an
                // earlier site's summary is re-posted under the same id with its current contents.
                AmcMessageNotificationsMap amcMessageNotificationsMap = this.alertNotificationSiteMapping.get(siteID);
                if (amcMessageNotificationsMap.size() > 0) {
                    Notification summeryNotification = AmcNotificationsFactory.createAndroidSummaryNotification(ctx, amcMessageNotificationsMap);
                    // The site id's hash code is the summary id that removeNotificationsForSite
                    // and removeNotification later cancel or re-post with.
                    notificationManagerCompat.notify(siteID.hashCode(), summeryNotification);
                }
            }

            // Keys are copied into a list in HashMap iteration order, which decides which thread
            // counts as first.
            List<String> keys = new ArrayList<>(currentConversationMapping.keySet());
            // True whenever at least one thread was touched, so the flag below reduces to whether
            // a thread is not first in the list; e.g. with threads [t1, t2], t1 gets false and t2
            // true.
            boolean moreThanOneUnreadSpokMessageFromSameSite = keys.size() != 0;
            for (String threadID : keys) {
                ConversationMapping currentConversation = currentConversationMapping.get(threadID);
                if (currentConversation.amcMessageNotificationsMap.size() > 0) {

                    boolean shouldGenerateMoreMessages = moreThanOneUnreadSpokMessageFromSameSite && keys.indexOf(threadID) != 0;
                    notificationManagerCompat.notify(
                            threadID.hashCode(),
                            AmcNotificationsFactory.createAndroidChatSummaryNotification(ctx,
                                    currentConversation.amcMessageNotificationsMap,
                                    shouldGenerateMoreMessages));
                }
            }
        }
        // The badge is refreshed after every batch that did not take the combined-notification
        // return.
        new BadgeCount().changeBadgeCount(ctx);
    }

    /**
     * Opens a rich notification manager for this one post and stops it afterwards; if the manager
     * is not connected nothing is posted and null is returned, which callers store just like the
     * unsupported case.
     */
    private UUID sendSamsungRichNotification(AmcMessage amcMessageObj) {

        SrnRichNotificationManager richNotificationManager = new SrnRichNotificationManager(ctx);
        richNotificationManager.start();

        //notify() - Post a rich notification.
        UUID samsungRichNotificationID = null;
        if (richNotificationManager.isConnected()) {
            SrnRichNotification samsungRichNotification = AmcNotificationsFactory.createSamsungRichNotification(ctx, amcMessageObj);
            samsungRichNotificationID = richNotificationManager.notify(samsungRichNotification);
        }

        richNotificationManager.stop();
        return samsungRichNotificationID;
    }

    /**
     * Cancels the site's alert summary and every chat thread summary of that site, dismisses their
     * stored rich notifications and forgets them; a null site id does nothing. When both maps are
     * already empty, or below API 16, it falls back to resetNotifications, which cancels
     * everything and rebuilds from storage, so a call for one site can affect all sites.
     */
    public void removeNotificationsForSite(String siteID) {

        if (siteID == null)
            return;

        if (alertNotificationSiteMapping.isEmpty() && chatNotificationConversationMapping.isEmpty()) {
            resetNotifications(ctx);
            return;
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ctx);

        // summary notifications exist only on Jelly Bean and above
        if (!AmcAndroidNotificationsCenter.isApiBelowJellyBean) {
            // alert notifications
            AmcMessageNotificationsMap alertSiteNotifications = alertNotificationSiteMapping.get(siteID);
            if (alertSiteNotifications != null) {
                // Only the summary id is cancelled here; removeRichNotificationsIfExists empties
                // the map before the site entry itself is removed.
                notificationManagerCompat.cancel(siteID.hashCode());

                // remove rich alert notifications if any
                removeRichNotificationsIfExists(alertSiteNotifications);

                alertNotificationSiteMapping.remove(siteID);
            }

            // chat notifications
            for (Iterator<String> iterator = chatNotificationConversationMapping.keySet().iterator(); iterator.hasNext();) {
                String threadID = iterator.next();
                if (siteID.equals(chatNotificationConversationMapping.get(threadID).siteId)) {
                    notificationManagerCompat.cancel(threadID.hashCode());

                    // remove rich chat notifications if any
                    removeRichNotificationsIfExists(chatNotificationConversationMapping.get(threadID).amcMessageNotificationsMap);

                    // remove this entry from the collection
                    iterator.remove();
                }
            }
        } else {
            resetNotifications(ctx);
        }
    }

    /**
     * Calls removeNotificationsForSite once per known site, so the reset fallback there can run
     * during this loop; an empty site list does nothing.
     */
    public void removeAllNotifications() {
        Vector<Site> sites = PreferenceManager.getInstance().getSiteProvider().getAllSites();
        for (int i = 0; i < sites.size(); i++){
            removeNotificationsForSite((sites.get(i)).getSiteId());
        }
    }

    /**
     * removes chat notifications corresponding to the threadID received as an argument
     *
     * @param threadID
     */
    public void removeChatNotifications(String threadID) {
        // A missing mapping still cancels the thread's summary id, so a shown summary is cleared
        // even after the maps were reset.
        ConversationMapping conversationMapping = this.chatNotificationConversationMapping.get(threadID);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ctx);

        // return if conversationMapping is null
        if (conversationMapping == null) {
            notificationManagerCompat.cancel(threadID.hashCode());
            return;
        }

        // go-ahead if conversationMapping is NOT null
        AmcMessageNotificationsMap amcMessageNotificationsMap = conversationMapping.amcMessageNotificationsMap;
        notificationManagerCompat.cancel(threadID.hashCode());

        // remove all rich notifications if any
        for (AmcMessage amcMessage : new ArrayList<AmcMessage>(amcMessageNotificationsMap.keySet())) {
            // The loop walks a copy of the keys because each matching entry is removed inside it;
            // each message's own row-id notification is cancelled too, which covers the
            // per-message ones posted below API 16.
            notificationManagerCompat.cancel((int) amcMessage.getRowId());

            // containsKey and the removal look entries up by int row id through
            // AmcMessageNotificationsMap's overrides, not by AmcMessage.
            if (amcMessageNotificationsMap.containsKey((int) amcMessage.getRowId()))
                removeRichNotificationIfExists(amcMessageNotificationsMap, (int) amcMessage.getRowId());
        }

        // A summary is re-posted only if entries remain after the loop; the thread entry is
        // dropped in either case.
        if (amcMessageNotificationsMap.size() != 0) {
            if (!isApiBelowJellyBean) {
                notificationManagerCompat.notify(
                        threadID.hashCode(),
                        AmcNotificationsFactory.createAndroidSummaryNotification(ctx, amcMessageNotificationsMap));
            }
        }
        this.chatNotificationConversationMapping.remove(threadID);
    }

    /**
     * removes chat notification itself and updates summery notification if needed
     *
     * @param threadID
     * @param rowID
     */
    public void removeChatNotification(String threadID, int rowID) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ctx);
        // The per-message notification is cancelled first, whether or not the thread is tracked.
        notificationManagerCompat.cancel(rowID);

        ConversationMapping conversationMapping = this.chatNotificationConversationMapping.get(threadID);
        AmcMessageNotificationsMap amcMessageNotificationsMap = conversationMapping != null ? conversationMapping.amcMessageNotificationsMap : null;
        // if this conversation / chat has single notification then clear it (it wasn't supplied a summery notification anyway!) + no more UUIDs in the map, thus remove it
        if (amcMessageNotificationsMap != null) {
            // With one tracked message the thread summary is cancelled and the whole thread entry
            // dropped; the rich notification is dismissed only if that entry's row id matches
            // rowID.
            if (amcMessageNotificationsMap.size() == 1) {
                notificationManagerCompat.cancel(threadID.hashCode());

                if (amcMessageNotificationsMap.containsKey(rowID))
                    removeRichNotificationIfExists(amcMessageNotificationsMap, rowID);

                this.chatNotificationConversationMapping.remove(threadID);
            }
            // there are more than one chat notifications in this thread, remove one & regenerate
            else if (amcMessageNotificationsMap.size() > 1) {
                // With several, nothing changes unless rowID is tracked; then its entry is removed
                // and the summary rebuilt from the rest under the thread's hash code, e.g. three
                // tracked messages leave a summary of two.
                if (amcMessageNotificationsMap.containsKey(rowID)) {

                    removeRichNotificationIfExists(amcMessageNotificationsMap, rowID);

                    // if running on Jelly Bean, create a summery, else just remove!
                    if (!isApiBelowJellyBean) {
                        notificationManagerCompat.notify(
                                threadID.hashCode(),
                                AmcNotificationsFactory.createAndroidSummaryNotification(ctx, amcMessageNotificationsMap));
                    }
                }
            }
        } else {
            // Untracked thread: only its summary id is cancelled.
            notificationManagerCompat.cancel(threadID.hashCode());
        }
    }

    /**
     * removes notification itself and updates summery notification if needed
     *
     * @param siteID
     * @param rowID
     */
    public void removeNotification(String siteID, int rowID) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ctx);
        notificationManagerCompat.cancel(rowID);

        AmcMessageNotificationsMap amcMessageNotificationsMap = this.alertNotificationSiteMapping.get(siteID);
        // if this site has single notification then clear it (it wasn't supplied a summery notification anyway!) + no more UUIDs in the map, thus remove it
        if (amcMessageNotificationsMap != null) {
            // Same rule as for chats: one tracked alert cancels the site summary and drops the
            // site entry.
            if (amcMessageNotificationsMap.size() == 1) {
                notificationManagerCompat.cancel(siteID.hashCode());

                if (amcMessageNotificationsMap.containsKey(rowID))
                    removeRichNotificationIfExists(amcMessageNotificationsMap, rowID);

                this.alertNotificationSiteMapping.remove(siteID);
            }
            // there are more than one notifications in this thread, remove one & regenerate
            else if (amcMessageNotificationsMap.size() > 1) {

                // Several tracked alerts: a tracked rowID is removed and, from API 16 up, the site
                // summary is rebuilt from the remaining entries.
                if (amcMessageNotificationsMap.containsKey(rowID)) {

                    removeRichNotificationIfExists(amcMessageNotificationsMap, rowID);

                    if (!isApiBelowJellyBean) {
                        notificationManagerCompat.notify(
                                siteID.hashCode(),
                                AmcNotificationsFactory.createAndroidSummaryNotification(ctx, amcMessageNotificationsMap));
                    }
                }
            }
        } else {
            notificationManagerCompat.cancel(siteID.hashCode());
            // the notification wasn't in the mapping, so re-evaluate the unread messages of the site
            // and re-post notifications for the remaining ones
            checkAndRecreateNotificationsIfNeeded(siteID, rowID);
        }
    }

    /**
     * Reads the site's unread count from storage with rowID passed as a string, and up to
     * MAX_SINGLE_MESSAGES of its top unread messages, then calls sendNotification only if the
     * count is positive; zero unread posts nothing.
     */
    private void checkAndRecreateNotificationsIfNeeded(String siteID, int rowID) {
        MessagePersistenceController mPersistenceController = MessagePersistenceController.getInstance();
        int unreadCount = mPersistenceController.getUnreadMessagesCountForSite(siteID, Integer.toString(rowID));
        Vector<AmcMessage> messageVector = mPersistenceController.getTopUnreadMessagesForSite(siteID, MAX_SINGLE_MESSAGES);

        //delete the removed item from the vector as earlier one is obtained from db
        for (AmcMessage amcMessage : messageVector){
            if (amcMessage.getRowId() == rowID){
                // Removing from the vector inside a for-each works only because the break follows
                // at once; continuing would throw ConcurrentModificationException. At most the
                // first message with that row id is dropped.
                messageVector.remove(amcMessage);
                break;
            }
        }

        if (unreadCount > 0){
            sendNotification(messageVector, unreadCount);
        }
    }

    /**
     * Autoboxing makes rowIDThatWasInitiallyAdded an Integer, so the overridden remove finds the
     * entry by row id; the entry is dropped even when its UUID is null, and a manager is started
     * only to dismiss a real UUID.
     */
    private void removeRichNotificationIfExists(AmcMessageNotificationsMap amcMessageNotificationsMap, int rowIDThatWasInitiallyAdded) {
        // remove rich notification, if any
        UUID samsungRichNotificationUUIDtoRemove = amcMessageNotificationsMap.remove(rowIDThatWasInitiallyAdded);
        if (samsungRichNotificationUUIDtoRemove != null) {
            SrnRichNotificationManager richNotificationManager = new SrnRichNotificationManager(ctx);
            richNotificationManager.start();
            richNotificationManager.dismiss(samsungRichNotificationUUIDtoRemove);
            richNotificationManager.stop();
        }
    }

    /**
     * Empties the whole map through the key-set iterator while dismissing every non-null UUID
     * within one manager session; a null map does nothing.
     */
    private void removeRichNotificationsIfExists(AmcMessageNotificationsMap alertSiteNotifications) {
        // remove all rich notification, if any
        if (alertSiteNotifications != null) {
            SrnRichNotificationManager richNotificationManager = new SrnRichNotificationManager(ctx);
            richNotificationManager.start();
            for (Iterator<AmcMessage> iterator = alertSiteNotifications.keySet().iterator(); iterator.hasNext();) {
                AmcMessage amcMessage = iterator.next();
                // get takes the int row id, not the AmcMessage, because of the map's override.
                UUID samsungRichNotificationUUIDtoRemove = alertSiteNotifications.get((int)amcMessage.getRowId());
                if (samsungRichNotificationUUIDtoRemove != null)
                    richNotificationManager.dismiss(samsungRichNotificationUUIDtoRemove);

                iterator.remove();
            }
            richNotificationManager.stop();
        }
    }

    /**
     * Dismisses every posted rich notification in one manager session; called only from
     * resetNotifications and only when rich notifications are supported.
     */
    private void removeAllRichNotifications() {

        SrnRichNotificationManager richNotificationManager = new SrnRichNotificationManager(ctx);
        richNotificationManager.start();

        //dismissall() - remove all posted notifications.
        richNotificationManager.dismissAll();

        richNotificationManager.stop();
    }

    public void resetNotifications(Context context) {
        // cancelAll removes every notification of the app, including the DND warning and the
        // combined notification.
        NotificationManagerCompat.from(context).cancelAll();
        if (isSamsungRichNotificationsSupported)
            removeAllRichNotifications();

        // Clearing both maps after cancelling means the rebuild below starts from empty groups.
        this.alertNotificationSiteMapping.clear();
        this.chatNotificationConversationMapping.clear();

        MessagePersistenceController mPersistenceController = MessagePersistenceController.getInstance();
        int unreadCount = mPersistenceController.getUnreadMessagesCount();
        // Only the first MAX_SINGLE_MESSAGES unread messages are loaded, while unreadCount is the
        // full total that drives the threshold in sendNotification.
        Vector<AmcMessage> messageVector = mPersistenceController.getUnreadMessages(MAX_SINGLE_MESSAGES);
        if (unreadCount > 0) {
            // send notification will handle removing old notifications & re-adding if needed
            sendNotification(messageVector, unreadCount);
        }
        // The badge is refreshed here even when there were no unread messages and sendNotification
        // was not called.
        new BadgeCount().changeBadgeCount(context);
    }

    /**
     * Empty body: picture downloads have no effect on notifications.
     */
    @Override
    public void onPictureDownloaded(final Bitmap picture, WeakReference<View> wViewRef, long time) {

    }

    /**
     * This represents the Mapping of Android Notifications corresponding to a ThreadID
     */
    private class ConversationMapping {
        String siteId;
        AmcMessageNotificationsMap amcMessageNotificationsMap;

        public ConversationMapping(String siteId, AmcMessageNotificationsMap amcMessageNotificationsMap) {
            this.siteId = siteId;
            this.amcMessageNotificationsMap = amcMessageNotificationsMap;
        }
    }


    /**
     * Acts only on API 23 and up, the levels where resetDndModeNotificationStatus can post the
     * warning; a missing NotificationManager is skipped.
     */
    public void removeDndModeNotification() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null) {
                notificationManager.cancel(DND_WARNING_NOTIFICATION_ID);
            }
        }
    }

    @Subscribe
    public void onGlobalBusEvent(GlobalBusEvent event) {
        // Resuming the app, a DND mode action and a change of policy access each re-evaluate the
        // warning; any other event is ignored.
        switch (event.eventId) {
            case GlobalBusEvent.EVENT_ON_RESUME:
            case GlobalBusEvent.EVENT_DND_MODE_ACTION:
            case GlobalBusEvent.EVENT_DND_POLICY_PERMISSION_CHANGED:
                resetDndModeNotificationStatus();
                break;

            default:
                break;
        }
    }

    public void resetDndModeNotificationStatus() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The warning needs a stored registered version, a registered current user and missing
            // notification policy access before the filter is even checked.
            String regVersion = PreferenceManager.getInstance().getGlobalString("REGISTERED_VERSION", "");
            NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager == null)
                return;

            boolean showDndModeNotification = !TextUtils.isEmpty(regVersion) && PhysicalUser.isCurrentPhysicalUserRegistered()
                    && !notificationManager.isNotificationPolicyAccessGranted();
            if(showDndModeNotification) {
                // The four filters tested are every platform value except INTERRUPTION_FILTER_ALL,
                // so the warning shows whenever some interruptions are filtered or the state is
                // unknown.
                int flags = notificationManager.getCurrentInterruptionFilter();
                showDndModeNotification = flags == NotificationManager.INTERRUPTION_FILTER_ALARMS ||
                        flags == NotificationManager.INTERRUPTION_FILTER_UNKNOWN ||
                        flags == NotificationManager.INTERRUPTION_FILTER_PRIORITY ||
                        flags == NotificationManager.INTERRUPTION_FILTER_NONE;
            }

            if(showDndModeNotification) {
                Intent notificationIntent = new Intent("com.cyveria.MEClient.Preferences.PreferencesFragmentActivity.VIEW");
                notificationIntent.putExtra("PREFERENCE_XML", "MAIN");
                // FLAG_IMMUTABLE keeps the intent and its extras fixed once handed to the system;
                // tapping opens the activity answering this action with the MAIN preference set.
                PendingIntent preferencesIntent = PendingIntent.getActivity(ctx, 339339339, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "spok_notification_channel_service");
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setSmallIcon(R.drawable.ic_warning);
                // Ongoing, so the user cannot swipe it away; it goes away through cancel in this
                // class or cancelAll in resetNotifications.
                builder.setOngoing(true);
                builder.setContentText(ctx.getString(R.string.warning_notification_description));
                builder.setContentTitle(ctx.getString(R.string.warning_notification_title));
                builder.setContentIntent(preferencesIntent);
                builder.setNumber(0);
                Bitmap icon = BitmapFactoryInstrumentation.decodeResource(ctx.getResources(), R.drawable.ic_launcher);
                builder.setLargeIcon(icon);

                // Posting under the fixed id replaces any earlier warning instead of stacking a
                // second one.
                notificationManager.notify(DND_WARNING_NOTIFICATION_ID, builder.build());
            } else {
                // remove notification
                notificationManager.cancel(DND_WARNING_NOTIFICATION_ID);
            }
        }
    }
}
