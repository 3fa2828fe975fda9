/*
 * Shows a conversation's messages from a database cursor as RecyclerView rows of three kinds: date
 * headers, incoming messages and outbound messages, picked from each row's dateHeader and
 * isOutbound columns. Column indexes are resolved once from the constructor's cursor and looked up
 * by name on every bind. Each bind decrypts the body, links web addresses and phone numbers, and
 * fills the time and status line, avatars, priority badges, incoming action buttons (acknowledge,
 * ignore, call back) and outbound recipient summaries. Tapping an alert bubble's bottom area
 * animates a recipient panel open or shut; the expanded positions live in a set that can be
 * exported and restored. Asset grids listen on the event bus only while their row is attached, and
 * a longer replacement cursor posts an event about its newest row.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessageRecipient;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsExpandableGridView;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsGridAdapterList;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageRecipientsDatabase;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageType;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.MessengerAPI.AndroidCryptoService;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Registration.SiteFeatures;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.Service.Contact.Picture.ContactImageLoader;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener;
import com.cyveria.MEClient.util.PhoneCallUtilities;
import com.cyveria.MEClient.util.PhoneNumberUtilities;
import com.cyveria.MEClient.util.StringResolver;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.msopentech.apache.commons.lang3.ArrayUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the phone-link, phone-selection dialog and permission-result callbacks so that
 * message text views, the number-picker dialog and the permissions manager can report back to this
 * adapter, which then calls, acknowledges or rebinds.
 */
public class ChatRecyclerViewAdapter extends CursorRecyclerAdapter
        implements IOnPhoneLinkSelectedListener, DialPhoneNumbersDialogFragment.IPhoneSelectedListener,
        SpokPermissionsManager.SpokOnRequestPermissionsResultCallback {

    private static final String TAG = "ChatRecyclerViewAdapter";

    /**
     * Created in the static block, named after the class's simple name; shared by the static
     * doAcknowledge and doIgnore helpers, which have no adapter instance.
     */
    private static final Logger logger;

    /**
     * One loader shared by every adapter instance, fetched once through the application instance
     * when the class is loaded.
     */
    private static final ContactImageLoader mContactImageLoader;
    /**
     * Row view types returned by getItemViewType and switched on in onCreateViewHolder; the three
     * values must stay distinct or rows would inflate the wrong layout.
     */
    private final int ITEM_TYPE_MESSAGE_OUTBOUND = 0;
    private final int ITEM_TYPE_MESSAGE_INCOMMING = 1;
    private final int ITEM_TYPE_DATE_HEADER = 2;

    /**
     * Column name to cursor index, filled from the constructor's cursor and never rebuilt, so any
     * cursor passed to changeCursor later must have the same column layout. getColumnIndex gives
     * -1 for an absent column. "senderContactID" and "senderContactId" are separate keys: the
     * first is used for grouping, the second for avatars.
     */
    private HashMap<String, Integer> columnIndexMap;
    /**
     * Time-of-day formats for the status line; onBindViewHolderCursor picks one from the device
     * 24-hour setting on each bind, so changing that setting takes effect on the next bind.
     */
    private SimpleDateFormat m12TimeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    private SimpleDateFormat m24TimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * True when the site lacks the display-from feature; it hides sender labels, the recipients
     * toggle on outbound rows and the overall read and ignored counts.
     */
    private boolean mHideFrom;
    /**
     * True when display-from is missing or the global avatar preference is off; grouped rows then
     * use GONE instead of INVISIBLE for the avatar.
     */
    private boolean mHideAvatars;
    /**
     * Called once, when every expanded row recorded by restoreState has finished its expand
     * animation; must be set before that happens, since onAnimationEnd calls it without a null
     * check.
     */
    private IMessageExpandListener mMessageExpandListener;
    /**
     * Read from the site database by site id in initFeatures; only the incoming sender label
     * consults it, while the hide flags come from the Site object.
     */
    private SiteFeatures siteFeatures;
    /**
     * Keys are adapter position minus one, the same offset used by onBindViewHolderCursor and
     * GestureListener, so a bind re-applies the expanded or collapsed state that a tap left
     * behind.
     */
    private Set<Integer> setOfExpandedMessages = new HashSet<Integer>();
    /**
     * Positions still waiting for their expand animation to end after restoreState; set back to
     * null once the last one ends and the listener has fired.
     */
    private HashSet<Integer> visibleItems;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Latest incoming message, found lazily by getReplyMessage and kept until setReplyMessage
     * replaces it; changeCursor does not clear it.
     */
    private AmcMessage replyMessage;
    private final Site site;
    /**
     * When true, setListeners covers every row except the reply message with an overlay and
     * removes its touch handling, which also requires replyMessage to be non-null.
     */
    private boolean isRestMessagesDisabled;

    static {
        // A local TAG shadows the instance field, because static initialisation cannot use an
        // instance field.
        String TAG = ChatRecyclerViewAdapter.class.getSimpleName();
        mContactImageLoader = ContactImageLoader.getInstance(AmcApplication.getInstance());
        logger = LoggerFactory.getInstance(TAG);
    }

    /**
     * Order matters: super(c) installs the cursor that getReplyMessage reads, findColumnIndexes
     * must run before any column lookup, and site must be assigned before initFeatures
     * dereferences it.
     */
    public ChatRecyclerViewAdapter(Context context, Site site, Cursor c) {
        super(c);
        findColumnIndexes(c);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Scans the cursor backwards, so after construction the cursor is left wherever the scan
        // stopped.
        replyMessage = getReplyMessage();
        this.site = site;
        initFeatures();
    }

    public void setMessageExpandListener(IMessageExpandListener messageExpandListener) {
        mMessageExpandListener = messageExpandListener;
    }

    /**
     * Public so callers can re-read the flags after the site's features change; the adapter itself
     * calls it only from the constructor.
     */
    public void initFeatures() {
        SiteFeatures siteFeatures = site.getFeatures();
        mHideFrom = !siteFeatures.hasDisplayFromFeature();
        mHideAvatars = !siteFeatures.hasDisplayFromFeature();
        if (!mHideAvatars) {
            // The global preference defaults to true, so avatars show unless it has been set to
            // false explicitly.
            mHideAvatars = !(PreferenceManager.getInstance().getGlobalBool("SHOW_AVATARS", true));
        }
        // Taken from the site database rather than the Site object, so the sender-label check can
        // differ from the hide flags set above.
        this.siteFeatures = SiteDatabase.getInstance().findFeaturesById(site.getSiteId());
    }

    /**
     * Resolves every column the adapter reads; a missing column maps to -1, and reading a -1 index
     * from the cursor fails at bind time rather than here.
     */
    private void findColumnIndexes(Cursor cursor) {
        columnIndexMap = new HashMap<>();
        columnIndexMap.put("updated", cursor.getColumnIndex("updated"));
        columnIndexMap.put("_ID", cursor.getColumnIndex("_ID"));
        columnIndexMap.put("body", cursor.getColumnIndex("body"));
        columnIndexMap.put("messageType", cursor.getColumnIndex("messageType"));
        columnIndexMap.put("assetsCount", cursor.getColumnIndex("assetsCount"));
        columnIndexMap.put("isOutbound", cursor.getColumnIndex("isOutbound"));
        columnIndexMap.put("extContactID", cursor.getColumnIndex("extContactID"));
        columnIndexMap.put("messageSendStatus", cursor.getColumnIndex("messageSendStatus"));
        columnIndexMap.put("senderName", cursor.getColumnIndex("senderName"));
        columnIndexMap.put("isAcknowledged", cursor.getColumnIndex("isAcknowledged"));
        columnIndexMap.put("isRead", cursor.getColumnIndex("isRead"));
        columnIndexMap.put("priority", cursor.getColumnIndex("priority"));
        columnIndexMap.put("recipientsStatuses", cursor.getColumnIndex("recipientsStatuses"));
        columnIndexMap.put("senderContactID", cursor.getColumnIndex("senderContactID"));
        columnIndexMap.put("dateHeader", cursor.getColumnIndex("dateHeader"));
        columnIndexMap.put("callbackNumber", cursor.getColumnIndex("callbackNumber"));
        columnIndexMap.put("senderContactId", cursor.getColumnIndex("senderContactId"));
    }

    /**
     * The cursor must already be positioned on the row for this holder; every value below is read
     * from it without moving it, and isPreviousMessageFromSameSender steps back and then returns
     * it to the same row.
     */
    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {

        // Header rows need only the updated timestamp, shown as the localized Today or Yesterday
        // string or, for older days, a short locale date.
        if (holder instanceof DateHeaderViewHolder) {
            Date date = new Date(cursor.getLong(columnIndexMap.get("updated")));
            String dateString = formatToYesterdayOrToday(date, DateFormat.getDateInstance(DateFormat.SHORT));
            ((DateHeaderViewHolder) holder).dateHeader.setText(dateString);
            return;
        }

        Resources res = context.getResources();
        MessageViewHolder messageHolder = (MessageViewHolder) holder;

        // Bodies are stored encrypted and decrypted on every bind; nothing is cached between
        // binds.
        String body = AndroidCryptoService.decryptMsg(cursor.getString(columnIndexMap.get("body")));
        final long messageRowId = cursor.getLong(columnIndexMap.get("_ID"));
        final String messageType = cursor.getString(columnIndexMap.get("messageType"));
        final int assetsCount = cursor.getInt(columnIndexMap.get("assetsCount"));
        final boolean isOutbound = cursor.getInt(columnIndexMap.get("isOutbound")) != 0;
        String timeString;
        // For an updated time of five past two in the afternoon this gives "14:05" with the
        // 24-hour setting and "2:05 PM" otherwise; toUpperCase only affects the AM/PM marker.
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            timeString = m24TimeFormat.format(new Date(cursor.getLong(columnIndexMap.get("updated")))).toUpperCase();
        } else {
            timeString = m12TimeFormat.format(new Date(cursor.getLong(columnIndexMap.get("updated")))).toUpperCase();
        }

        messageHolder.msgBody.setText(body);
        // Two passes: the first links web addresses, the second turns matches of
        // PhoneNumberUtilities.phonePattern into tel: links, which the custom text view reports
        // back through onPhoneLinkSelected.
        Linkify.addLinks(messageHolder.msgBody, Linkify.WEB_URLS);
        Linkify.addLinks(messageHolder.msgBody, PhoneNumberUtilities.phonePattern, "tel:");
        messageHolder.msgBody.setMovementMethod(LinkMovementMethod.getInstance());
        // The text view gets this adapter, the message row id and the activity's permissions
        // manager; context must be an AmcActivity, otherwise this cast throws.
        messageHolder.msgBody.setOnPhoneLinkSelectedListener(this);
        messageHolder.msgBody.setMessage(messageRowId);
        messageHolder.msgBody.setSpokPermissionsManager(((AmcActivity) context).getSpokPermissionsManager());
        // Captured after linkification so the incoming and outbound branches below can reset the
        // body, with or without the attachments notice, from a single value.
        final CharSequence baseMessageBody = messageHolder.msgBody.getText();

        messageHolder.msgBody.setText(messageHolder.msgBody.getText());

        // fromWho is 1 for incoming holders and 0 otherwise; setListeners may cover the row with
        // an overlay and leave it without a tap handler.
        setListeners(messageHolder, messageType, messageRowId, holder instanceof MessageIncomingViewHolder ? 1 : 0,
                cursor.getInt(columnIndexMap.get("messageSendStatus")), isOutbound);

        // Example: a row at adapter position 5 is looked up as key 4, the same key GestureListener
        // stores when that row is tapped open.
        if (setOfExpandedMessages.contains(messageHolder.getAdapterPosition() - 1)) {
            expand(messageHolder.expandableContentHolder, messageHolder.getAdapterPosition() - 1, messageRowId, (cursor.getInt(columnIndexMap.get("messageSendStatus"))), isOutbound);
            messageHolder.msgRecipientsExpandCollapseToggleIcon.setImageResource(R.drawable.ic_btn_collapse);
        } else {
            collapse(messageHolder.expandableContentHolder, messageHolder.getAdapterPosition() - 1, messageRowId);
            messageHolder.msgRecipientsExpandCollapseToggleIcon.setImageResource(R.drawable.ic_btn_expand);
        }

        // The asset grid is used only off the isRunningOnBlackBerry10 platform; there, incoming
        // and outbound rows instead append a text notice to the body.
        if (!AmcApplication.isRunningOnBlackBerry10() && assetsCount > 0) {
            AssetsGridAdapterList previousAssetsAdapter = (AssetsGridAdapterList) messageHolder.msgAssetsGridView.getAdapter();
            final boolean isRowAttached = ViewCompat.isAttachedToWindow(messageHolder.itemView);
            // A recycled row may still hold the previous message's grid adapter; it is
            // unregistered only while attached, because onViewDetachedFromWindow already
            // unregistered it for a detached row.
            if (null != previousAssetsAdapter && isRowAttached) {
                previousAssetsAdapter.unregisterEventBus();
            }
            AssetsGridAdapterList assetsGridAdapterList = new AssetsGridAdapterList((AmcActivity) this.context, messageHolder.msgAssetsGridView, messageRowId, isOutbound);
            // A detached row's new adapter is registered later by onViewAttachedToWindow, so each
            // grid adapter listens only while on screen.
            if (isRowAttached) {
                assetsGridAdapterList.registerEventBus();
            }
            messageHolder.msgAssetsGridView.setVisibility(View.VISIBLE);
            messageHolder.msgAssetsGridView.setAdapter(assetsGridAdapterList);
        } else {
            messageHolder.msgAssetsGridView.setVisibility(View.GONE);
        }

        if (mHideAvatars) {
            messageHolder.senderProfileImage.setVisibility(View.GONE);
        } else {
            messageHolder.senderProfileImage.setVisibility(View.VISIBLE);
            // Outbound avatars use the stored sender contact id when it is positive; otherwise the
            // current user's own contact is looked up through this site's registration.
            if (holder instanceof MessageOutboundViewHolder) {
                long id = cursor.getLong(columnIndexMap.get("senderContactId"));
                if (id > 0) {
                    mContactImageLoader.load(messageHolder.senderProfileImage,
                        id,
                        this.site.getSiteId());
                } else {
                    final AmcRegistration amcRegistration =
                            PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(this.site.getSiteId());
                    ContactModel contact = new ModelsDaoProviderImpl(context)
                            .getSingle(ContactModel.class, "registrationID=?", new String[]{
                                    amcRegistration.getId().toString()
                            });
                    // With no contact row for the registration, no image is loaded and the view
                    // keeps whatever it showed before.
                    if (null != contact) {
                        mContactImageLoader.load(messageHolder.senderProfileImage, contact.getId(),
                                this.site.getSiteId());
                    }
                }
            } else {
                mContactImageLoader.load(messageHolder.senderProfileImage, cursor.getLong(columnIndexMap.get("senderContactId")),
                        this.site.getSiteId());
            }
        }

        // Parsed once here for the alert check in setRecipientsOverall; setListeners builds its
        // own MessageType from the same string.
        MessageType msgType = new MessageType(messageType);

        if (!isOutbound) {

            MessageIncomingViewHolder incomingHolder = (MessageIncomingViewHolder) messageHolder;
            // Hands the accept and decline buttons to the text view so that tapping a phone link
            // can acknowledge through onPhoneLinkSelected(message, accept, decline).
            messageHolder.msgBody.setButtons(incomingHolder.btnAccept, incomingHolder.btnDecline);

            // The sender label set here can still be hidden further down, for a repeated sender or
            // by checkHideFrom.
            if (this.siteFeatures.hasDisplayFromFeature()) {
                incomingHolder.msgRecipients.setVisibility(View.VISIBLE);
                final String senderName = cursor.getString(columnIndexMap.get("senderName"));

                incomingHolder.msgRecipients.setText(StringResolver.getLocalizedSender(senderName, isOutbound, context.getResources()));
            } else {
                incomingHolder.msgRecipients.setVisibility(View.GONE);
            }

            // Rebuilding the body from baseMessageBody on every bind keeps a recycled row from
            // carrying over the notice of a previous message.
            if (AmcApplication.isRunningOnBlackBerry10() && assetsCount > 0) {
                String attachmentsContainText = context.getString(R.string.msg_message_contains_attachments);
                messageHolder.msgBody.setText(baseMessageBody + attachmentsContainText);
            } else {
                messageHolder.msgBody.setText(baseMessageBody);
            }

            // Both flags are stored as integers, and only an exact 1 counts as true.
            final boolean isAcknowledged = cursor.getInt(columnIndexMap.get("isAcknowledged")) == 1;
            final boolean isRead = cursor.getInt(columnIndexMap.get("isRead")) == 1;

            setButtons(cursor, incomingHolder, messageType, isAcknowledged, isRead);

            incomingHolder.msgPriority.setVisibility(View.VISIBLE);

            final int priority = cursor.getInt(columnIndexMap.get("priority"));
            // Priority 3 shows the high badge, 1 the low badge, and any other value, 2 for
            // example, hides the badge altogether.
            switch (priority) {
                case 3:
                    incomingHolder.msgPriority.setVisibility(View.VISIBLE);
                    incomingHolder.msgPriority.setBackgroundResource(R.drawable.ic_priority_high);
                    incomingHolder.msgPriority.setText("HIGH");
                    break;
                case 1:
                    incomingHolder.msgPriority.setVisibility(View.VISIBLE);
                    incomingHolder.msgPriority.setBackgroundResource(R.drawable.ic_priority_low);
                    incomingHolder.msgPriority.setText("LOW");
                    break;
                default:
                    incomingHolder.msgPriority.setVisibility(View.GONE);
                    break;
            }

            // Incoming rows never show the response status indicator, and their tag line always
            // uses the sent status word.
            incomingHolder.iconMsgResponseStatus.setVisibility(View.GONE);

            String recepientMessageTagLine = res.getString(R.string.chat_view_message_sent_status_and_time,
                    res.getString(R.string.chat_view_message_status_sent),
                    timeString);
            messageHolder.msgSentStatusAndTime.setText(recepientMessageTagLine);

        } else {
            // Send status 1 reads as sending, 2 and 3 as sent with recipient summaries, 4 as
            // failed; any other value reads as sent without summaries.
            final int outboundMessageSendStatus = cursor.getInt(columnIndexMap.get("messageSendStatus"));
            MessageOutboundViewHolder outboundHolder = (MessageOutboundViewHolder) holder;

            // Overall counts are cleared first because a recycled holder may still show the last
            // message's counts; only statuses 2 and 3 show them again.
            hideRecepientOverall(outboundHolder);
            String messageTagLine;
            switch (outboundMessageSendStatus) {
                case 1:
                    messageTagLine = res.getString(R.string.chat_view_message_sent_status_and_time, res.getString(R.string.chat_view_message_status_sending), timeString);
                    break;
                case 2:
                case 3:
                    messageTagLine = res.getString(R.string.chat_view_message_sent_status_and_time, res.getString(R.string.chat_view_message_status_sent), timeString);
                    setRecipientsOverall(cursor.getString(columnIndexMap.get("recipientsStatuses")), outboundHolder, msgType);
                    // expand sets the holder's panel tag to true and collapse sets it to null, so
                    // the recipient rows are reloaded only while the panel is open.
                    if (null != messageHolder.expandableContentHolder.getTag()) {
                        MessageRecipientsDatabase msgRecipientsDB = new MessageRecipientsDatabase();
                        Vector<AmcMessageRecipient> vecRecepients = msgRecipientsDB.getMessageRecipients(messageRowId);
                        populateRecipientsStatuses(vecRecepients, inflater, messageHolder.expandableContentHolder, outboundMessageSendStatus);
                    }
                    break;
                case 4:
                default:
                    // Example: status 4 gives the failed word; 0 or 5 fall through to the sent
                    // word.
                    messageTagLine = 4 == outboundMessageSendStatus ?
                            res.getString(R.string.chat_view_message_sent_status_and_time, res.getString(R.string.chat_view_message_status_failed), timeString) :
                            res.getString(R.string.chat_view_message_sent_status_and_time, res.getString(R.string.chat_view_message_status_sent), timeString);

                    break;
            }

            messageHolder.msgSentStatusAndTime.setText(messageTagLine);

            if (AmcApplication.isRunningOnBlackBerry10() && assetsCount > 0) {
                String attachmentsContainText = context.getString(R.string.msg_message_contains_attachments);
                messageHolder.msgBody.setText(baseMessageBody + attachmentsContainText);
            } else {
                messageHolder.msgBody.setText(baseMessageBody);
            }

        }

        // Consecutive messages from one sender are grouped: the avatar gives up its space (GONE)
        // or keeps it (INVISIBLE) depending on avatar visibility, the continuation bubble top is
        // used, and an incoming label is hidden.
        if (isPreviousMessageFromSameSender(cursor)) {
            if (mHideAvatars) {
                messageHolder.senderProfileImage.setVisibility(View.GONE);
            } else {
                messageHolder.senderProfileImage.setVisibility(View.INVISIBLE);
            }

            if (isOutbound) {
                messageHolder.topBubble.setBackgroundResource(R.drawable.blue_bubble_top_second);
            } else {
                messageHolder.topBubble.setBackgroundResource(R.drawable.gray_bubble_top_second);
                if (messageHolder instanceof MessageIncomingViewHolder) {
                    ((MessageIncomingViewHolder) messageHolder).msgRecipients.setVisibility(View.GONE);
                }

            }
        } else {
            // Rows whose _ID is -1 skip this branch and keep the bubble background and label
            // visibility they had before recycling.
            if (messageRowId != -1) {
                if (isOutbound) {
                    messageHolder.topBubble.setBackgroundResource(R.drawable.blue_bubble_top);
                } else {
                    messageHolder.topBubble.setBackgroundResource(R.drawable.gray_bubble_top);
                    if (mHideFrom) {
                        ((MessageIncomingViewHolder)messageHolder).msgRecipients.setVisibility(View.GONE);
                    } else {
                        ((MessageIncomingViewHolder)messageHolder).msgRecipients.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Runs last so that its hiding overrides any visibility chosen above.
        checkHideFrom(messageHolder, messageRowId, isOutbound);
    }

    /**
     * Together with onViewDetachedFromWindow, this ties each asset grid adapter's event bus
     * registration to its row being on screen.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof MessageViewHolder) {
            AssetsExpandableGridView assetsExpandableGridView = ((MessageViewHolder) holder).msgAssetsGridView;
            AssetsGridAdapterList listAdapter = (AssetsGridAdapterList) assetsExpandableGridView.getAdapter();
            if (null != listAdapter) {
                listAdapter.registerEventBus();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof MessageViewHolder) {
            AssetsExpandableGridView assetsExpandableGridView = ((MessageViewHolder) holder).msgAssetsGridView;
            AssetsGridAdapterList listAdapter = (AssetsGridAdapterList) assetsExpandableGridView.getAdapter();
            if (null != listAdapter) {
                listAdapter.unregisterEventBus();
            }
        }
    }

    /**
     * Decides grouping by peeking at the previous row. Two outbound rows always count as the same
     * sender regardless of ids; two incoming rows need equal senderContactID values. Example:
     * incoming rows with sender ids 12 and 12 return true, 12 and 15 false. A header row, the
     * first row or a header just above all return false.
     */
    private boolean isPreviousMessageFromSameSender(Cursor cursor) {
        boolean result = false;

        final boolean isOutbound = cursor.getInt(columnIndexMap.get("isOutbound")) == 1;
        final long senderContactId = cursor.getLong(columnIndexMap.get("senderContactID"));
        final boolean isDateHeader = cursor.getInt(columnIndexMap.get("dateHeader")) == 1;

        // moveToPrevious runs only after the header and first-row checks pass, and each path that
        // moved the cursor steps it forward again, so the caller's row position is preserved.
        if (!isDateHeader && !cursor.isFirst() && cursor.moveToPrevious()) {
            final boolean previousIsDateHeader = cursor.getInt(columnIndexMap.get("dateHeader")) == 1;

            if (previousIsDateHeader) {
                cursor.moveToNext();
                return false;
            }

            final boolean isPreviousOutbound = cursor.getInt(columnIndexMap.get("isOutbound")) == 1;
            final long previousSenderId = cursor.getLong(columnIndexMap.get("senderContactID"));

            if (isOutbound && isPreviousOutbound ||
                    !isOutbound && !isPreviousOutbound && senderContactId == previousSenderId) {
                result = true;
            }

            cursor.moveToNext();
        }

        return result;
    }

    /**
     * Returns null for an unknown view type; getItemViewType only produces the three known values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_MESSAGE_OUTBOUND:
                View outboundView = inflater.inflate(R.layout.chat_view_outgoing_row, viewGroup, false);
                return new MessageOutboundViewHolder(outboundView);
            case ITEM_TYPE_MESSAGE_INCOMMING:
                View incomingView = inflater.inflate(R.layout.chat_view_incomming_row, viewGroup, false);
                return new MessageIncomingViewHolder(incomingView);
            case ITEM_TYPE_DATE_HEADER:
                View dateHeaderView = inflater.inflate(R.layout.chat_view_date_header, viewGroup, false);
                return new DateHeaderViewHolder(dateHeaderView);
            default:
                break;
        }
        return null;
    }

    /**
     * requestCode is used as an ordinal into the permission enum, so it must be a value that the
     * permissions manager produced from that enum.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        SpokPermissionsManager.SpokDangerousPermission dangerousPermissionRequested =
                SpokPermissionsManager.SpokDangerousPermission.values()[requestCode];

        switch (dangerousPermissionRequested) {
            case SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A granted storage permission rebinds every row; any other permission result,
                    // including phone, is ignored here.
                    notifyDataSetChanged();
                }
                break;
            default:
        }
    }

    /**
     * Moves the shared cursor to the requested position as a side effect, as getItem does.
     */
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        final boolean isDateHeader = cursor.getInt(columnIndexMap.get("dateHeader")) == 1;
        if (isDateHeader) {
            return ITEM_TYPE_DATE_HEADER;
        }
        final boolean isOutbound = cursor.getInt(columnIndexMap.get("isOutbound")) == 1;
        if (isOutbound) {
            return ITEM_TYPE_MESSAGE_OUTBOUND;
        }
        return ITEM_TYPE_MESSAGE_INCOMMING;
    }

    /**
     * Builds a fresh message from the cursor row on each call, so the result reflects the current
     * cursor, not a cached copy.
     */
    public AmcAssetsMessage getItem(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        AmcMessage message = MessagePersistenceController.createMessageFromMessageCursor(cursor);
        return new AmcAssetsMessage(message);
    }

    /**
     * Walks backwards from the last row to the newest row that is neither a header nor outbound
     * and has an _ID other than -1, then caches it. On an empty cursor moveToLast leaves the
     * cursor before the first row, so the loop never runs and null is returned.
     */
    public AmcMessage getReplyMessage() {
        if (replyMessage == null) {
            Cursor cursor = getCursor();
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                boolean isDateHeader = cursor.getInt(columnIndexMap.get("dateHeader")) != 0;
                boolean isOutbound = cursor.getInt(columnIndexMap.get("isOutbound")) != 0;
                long id =  cursor.getLong(columnIndexMap.get("_ID"));
                if (!isDateHeader && !isOutbound && id != -1) {
                    replyMessage = MessagePersistenceController.createMessageFromMessageCursor(cursor);
                    return replyMessage;
                }
                cursor.moveToPrevious();
            }
        }
        return replyMessage;
    }



    public void setReplyMessage(AmcMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    /**
     * A replacement with more rows than the current cursor is installed first so getItem can read
     * its last row; the event then depends on that row: outbound posts NewReplyMessageSentEvent,
     * otherwise NewMessageReceivedEvent carrying the message. Example: going from 10 to 11 rows
     * posts one event; 11 to 11 posts none. The current cursor must be non-null.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        if (cursor.getCount() > getCursor().getCount()) {
            super.changeCursor(cursor);
            AmcAssetsMessage msg = getItem(getItemCount() - 1);
            if (msg.getIsOutbound()) {
                EventBus.getDefault().post(new NewReplyMessageSentEvent());
            } else {
                EventBus.getDefault().post(new NewMessageReceivedEvent(msg));
            }
        }
        super.changeCursor(cursor);
    }

    /**
     * Compares year and day of year with today and with today minus one day; Calendar.add handles
     * year rollover, so on the first day of a year a message from the last day of the previous
     * year still shows as Yesterday.
     */
    private String formatToYesterdayOrToday(Date date, DateFormat dateFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar todayCal = Calendar.getInstance();
        Calendar yesCal = Calendar.getInstance();
        yesCal.add(Calendar.DATE, -1);
        if (calendar.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.today);
        }
        if (calendar.get(Calendar.YEAR) == yesCal.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == yesCal.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.yesterday);
        }
        return dateFormat.format(date);
    }

    /**
     * Shared views of incoming and outbound message rows; the recipient panel starts GONE with the
     * expand icon, and the bind later sets both from setOfExpandedMessages.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        View container;
        ViewGroup topBubble;
        ImageView senderProfileImage;
        TextView msgSentStatusAndTime;

        ClickableLinksTextViewForList msgBody;

        AssetsExpandableGridView msgAssetsGridView;
        View bubbleBottomView;
        ImageView msgRecipientsExpandCollapseToggleIcon;
        LinearLayout expandableContentHolder;

        View overlay;

        View btnCallBackUsSep;
        View btnCallBackSep;
        View btnCloseSep;
        View btnAcceptSep;
        View btnDeclineSep;

        public MessageViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            topBubble = (ViewGroup) itemView.findViewById(R.id.chat_view_row_top_bubble);
            senderProfileImage = (ImageView) itemView.findViewById(R.id.contact_profile_image);

            msgSentStatusAndTime = (TextView) itemView.findViewById(R.id.chat_view_message_sent_date);
            msgBody = (ClickableLinksTextViewForList) itemView.findViewById(R.id.chat_view_row_message_body);
            msgAssetsGridView = (AssetsExpandableGridView) itemView.findViewById(R.id.chat_view_row_assets_grid_view);
            bubbleBottomView = itemView.findViewById(R.id.chat_view_bubble_bottom);
            msgRecipientsExpandCollapseToggleIcon = (ImageView) itemView.findViewById(R.id.chat_view_row_expand_collapse_toggle_icon);
            expandableContentHolder = (LinearLayout) itemView.findViewById(R.id.chat_view_row_expandable_content_holder);
            overlay = itemView.findViewById(R.id.chat_view_row_overlay);
            btnCallBackUsSep = itemView.findViewById(R.id.button_callback_us_separator);
            btnCallBackSep = itemView.findViewById(R.id.button_call_separator);
            btnCloseSep = itemView.findViewById(R.id.btn_close_separator);
            btnAcceptSep = itemView.findViewById(R.id.btn_accept_separator);
            btnDeclineSep = itemView.findViewById(R.id.btn_decline_separator);

            expandableContentHolder.setVisibility(View.GONE);

            msgRecipientsExpandCollapseToggleIcon.setImageResource(R.drawable.ic_btn_expand);

            // Long-pressing the bubble frame opens the context dialog for this adapter position,
            // except for rows with row id -1; returning false lets the event continue to other
            // handlers.
            itemView.findViewById(R.id.bubble_frame_container).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    AmcMessage msg = ChatRecyclerViewAdapter.this.getItem(position);
                    if (msg.getRowId() != -1) {
                        ChatViewMessageContextDialogFragment
                                .getInstance(position)
                                .show(((AmcActivity) context).getSupportFragmentManager(), ChatViewMessageContextDialogFragment.TAG);
                    }
                    return false;
                }
            });
        }

        /**
         * Returns true only when a dialog was shown; rows with row id -1 leave the event
         * unconsumed.
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            AmcMessage msg = ChatRecyclerViewAdapter.this.getItem(position);
            if (msg.getRowId() != -1) {
                ChatViewMessageContextDialogFragment chatViewMessageContextDialogFragment = ChatViewMessageContextDialogFragment.getInstance(getAdapterPosition());
                chatViewMessageContextDialogFragment.show(((AmcActivity)context).getSupportFragmentManager(), ChatViewMessageContextDialogFragment.TAG);
                return true;
            }
            return false;
        }
    }

    /**
     * Adds the incoming-only views: sender label, response status, action buttons, callback
     * buttons and priority badge.
     */
    private class MessageIncomingViewHolder extends MessageViewHolder {
        TextView msgRecipients;
        TextView iconMsgResponseStatus;
        Button btnAccept;
        Button btnDecline;
        Button btnCallBack;
        Button btnCallBackUs;
        Button msgPriority;
        Button btnClose;

        public MessageIncomingViewHolder(View itemView) {
            super(itemView);
            btnCallBack = (Button) itemView.findViewById(R.id.button_call);
            btnCallBackUs = (Button) itemView.findViewById(R.id.button_callback_us);
            btnClose = (Button) itemView.findViewById(R.id.btn_close);
            btnAccept = (Button) itemView.findViewById(R.id.btn_accept);
            btnDecline = (Button) itemView.findViewById(R.id.btn_decline);
            iconMsgResponseStatus = (TextView) itemView.findViewById(R.id.chat_view_row_msg_response_status);
            msgPriority = (Button) itemView.findViewById(R.id.chat_view_row_msg_prioriy);
            msgRecipients = (TextView) itemView.findViewById(R.id.chat_view_row_message_recipients);
        }
    }

    /**
     * Posted by changeCursor when the newest row of a longer cursor is outbound.
     */
    public static class NewReplyMessageSentEvent {
    }

    /**
     * An inner class, so every event holds a reference to the adapter that posted it as well as to
     * the new incoming message.
     */
    public class NewMessageReceivedEvent {
        private AmcMessage msgToShow;

        public NewMessageReceivedEvent(AmcMessage msgToShow){
            this.msgToShow = msgToShow;
        }

        public AmcMessage getMsgToShow() {
            return msgToShow;
        }
    }

    /**
     * Adds the overall read, ignored and failed count views; the bind and setRecipientsOverall
     * change only the read and ignored ones.
     */
    private class MessageOutboundViewHolder extends MessageViewHolder {
        TextView msgRecipientsOverallAck;
        TextView msgRecipientsOverallIgn;
        TextView msgRecipientsOverallFailed;

        public MessageOutboundViewHolder(View itemView) {
            super(itemView);
            msgRecipientsOverallAck = (TextView) itemView.findViewById(R.id.chat_view_recipients_overall_ack);
            msgRecipientsOverallIgn = (TextView) itemView.findViewById(R.id.chat_view_recipients_overall_ign);
            msgRecipientsOverallFailed = (TextView) itemView.findViewById(R.id.chat_view_recipients_overall_failed);
        }
    }

    /**
     * Of the three link callbacks, only the one that receives the buttons does anything; the other
     * two are left empty.
     */
    @Override
    public void onPhoneLinkSelected(AmcMessage msg) {
    }

    @Override
    public void onPhoneLinkSelected(AmcMessage message, Button btnAccept, Button btnDecline) {
        // Tapping a phone link acknowledges the message in the same way the accept button does.
        doAcknowledge(message, btnAccept, btnDecline);
    }

    @Override
    public void onPhoneLinkSelected() {
        // empty implementation
    }

    /**
     * Applies only when hide-from is on and the row has a real id; outbound rows lose the
     * recipients toggle, incoming rows lose the sender label and the response status.
     */
    private void checkHideFrom(MessageViewHolder holder, long messageRowId,
            boolean isOutbound) {
        
            if (mHideFrom && messageRowId != -1) {
                if (isOutbound) {
                    holder.msgRecipientsExpandCollapseToggleIcon.setVisibility(View.GONE);
                } else {
                    if (holder instanceof MessageIncomingViewHolder) {
                        MessageIncomingViewHolder incomingHolder = (MessageIncomingViewHolder) holder;
                        incomingHolder.msgRecipients.setVisibility(View.GONE);
                        incomingHolder.iconMsgResponseStatus.setVisibility(View.GONE);
                    }
                }
            }
    }

    /**
     * Button states come from MessageTypeHelper for the type and flags; a null state hides the
     * button and its separator. Close is shown or hidden but always disabled. Click listeners are
     * attached only to enabled buttons and capture the cursor together with this row's position,
     * because the cursor is shared and will have moved by the time of the click.
     */
    private void setButtons(Cursor cursor, MessageIncomingViewHolder holder, final String messageType, boolean isAcknowledged, boolean isRead) {

        final int cursorPosition = cursor.getPosition();
        MessageTypeHelper.ButtonState buttonStateClose = MessageTypeHelper.getCloseButtonState(false, messageType);
        MessageTypeHelper.ButtonState buttonStateAcknowledge = MessageTypeHelper.getAcknowledgeButtonState(false, messageType, isAcknowledged);
        MessageTypeHelper.ButtonState buttonStateIgnore = MessageTypeHelper.getIgnoreButtonState(false, messageType, isAcknowledged, isRead);

        holder.btnClose.setVisibility(buttonStateClose != null ? View.VISIBLE : View.GONE);
        holder.btnCloseSep.setVisibility(buttonStateClose != null ? View.VISIBLE : View.GONE);
        holder.btnClose.setEnabled(false);

        if (buttonStateAcknowledge != null) {
            holder.btnAccept.setVisibility(View.VISIBLE);
            holder.btnAcceptSep.setVisibility(View.VISIBLE);
            holder.btnAccept.setEnabled(buttonStateAcknowledge.isEnabled());
            if (buttonStateAcknowledge.isEnabled()) {
                holder.btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click moves the shared cursor to its row, builds the message, acts
                        // on it and then puts the cursor back where it was, so other readers of
                        // the cursor are not disturbed.
                        int currentCursorPosition = cursor.getPosition();
                        cursor.moveToPosition(cursorPosition);
                        AmcMessage currentMessage =
                                MessagePersistenceController.createMessageFromMessageCursor(cursor);
                        doAcknowledge(currentMessage, holder.btnAccept, holder.btnDecline);
                        cursor.moveToPosition(currentCursorPosition);
                    }
                });
            }
        } else {
            holder.btnAccept.setVisibility(View.GONE);
            holder.btnAcceptSep.setVisibility(View.GONE);
        }


        if (buttonStateIgnore != null) {
            holder.btnDecline.setVisibility(View.VISIBLE);
            holder.btnDeclineSep.setVisibility(View.VISIBLE);
            holder.btnDecline.setEnabled(buttonStateIgnore.isEnabled());
            if (buttonStateIgnore.isEnabled()) {
                holder.btnDecline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentCursorPosition = cursor.getPosition();
                        cursor.moveToPosition(cursorPosition);
                        AmcMessage currentMessage =
                                MessagePersistenceController.createMessageFromMessageCursor(cursor);
                        doIgnore(currentMessage, holder.btnDecline);
                        cursor.moveToPosition(currentCursorPosition);
                    }
                });
            }
        } else {
            holder.btnDecline.setVisibility(View.GONE);
            holder.btnDeclineSep.setVisibility(View.GONE);
        }


        // USMO message types use the call-back-us button and hide the plain call button; all other
        // types do the reverse, so exactly one callback button shows.
        Button callbackButton;
        if (MessageTypeHelper.isUSMOMessage(messageType)) {
            holder.btnCallBackUs.setVisibility(View.VISIBLE);
            holder.btnCallBackUsSep.setVisibility(View.VISIBLE);
            holder.btnCallBack.setVisibility(View.GONE);
            holder.btnCallBackSep.setVisibility(View.GONE);
            callbackButton = holder.btnCallBackUs;
        } else {
            holder.btnCallBackUs.setVisibility(View.GONE);
            holder.btnCallBackUsSep.setVisibility(View.GONE);
            holder.btnCallBack.setVisibility(View.VISIBLE);
            holder.btnCallBackSep.setVisibility(View.VISIBLE);
            callbackButton = holder.btnCallBack;
        }


        // Numbers come from the callbackNumber column and from the decrypted body; with none found
        // the button is disabled and its previous listener is left in place.
        final Vector<String> phoneNumbers = PhoneNumberUtilities.getPhoneNumbersForMessageWithRegex(
                cursor.getString(columnIndexMap.get("callbackNumber")),
                AndroidCryptoService.decryptMsg(cursor.getString(columnIndexMap.get("body"))));
        if (phoneNumbers.size() > 0) {
            callbackButton.setEnabled(true);
            callbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three outcomes: permission missing and no longer requestable shows a
                    // settings snackbar; missing but requestable asks for it, and that tap places
                    // no call; otherwise, with permission granted or no manager at all, the call
                    // goes ahead.
                    SpokPermissionsManager spokPermissionsManager =
                            ((AmcActivity) context).getSpokPermissionsManager();
                    if (null != spokPermissionsManager &&
                            !spokPermissionsManager.isPermissionGranted(
                                    SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE) &&
                                    !spokPermissionsManager.shouldRequestPermission(
                                            SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE)) {

                        spokPermissionsManager.showPermissionSettingsSnackbar(context, v,
                                SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE);
                    } else if (null != spokPermissionsManager
                            && !spokPermissionsManager.isPermissionGranted(
                            SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE) &&
                                    spokPermissionsManager.shouldRequestPermission(
                                            SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE)) {

                        spokPermissionsManager.requestPermission(
                                SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE);
                    } else {
                        int currentCursorPosition = cursor.getPosition();
                        cursor.moveToPosition(cursorPosition);
                        AmcMessage currentMessage = MessagePersistenceController.createMessageFromMessageCursor(cursor);
                        doCall(currentMessage, holder.btnAccept, holder.btnDecline, phoneNumbers);
                        cursor.moveToPosition(currentCursorPosition);
                    }
                }
            });
        } else {
            callbackButton.setEnabled(false);
        }

    }

    /**
     * Does nothing for a message already acknowledged. The buttons are disabled only after
     * handleMessageACK succeeds; on an exception the error is logged and the buttons stay enabled,
     * so the user can try again.
     */
    private static void doAcknowledge(AmcMessage msg, Button btnAccept,
            Button btnDecline) {
        if (!msg.getIsAcknowledged()) {
            try {
                AndroidAmcMessagingController.getInstance().handleMessageACK(msg);
                btnAccept.setEnabled(false);
                btnDecline.setEnabled(false);
            } catch (Exception e) {
                logger.error("Failed to send ACK", e);
            }
        }
    }

    /**
     * Gated on the read flag rather than the acknowledged flag, and disables only the decline
     * button once the ignore has been sent.
     */
    private static void doIgnore(AmcMessage msg, final Button btnDecline) {
        logger.debug("Ignore clicked.");
        if (!msg.getIsRead()) {
            try {
                AndroidAmcMessagingController.getInstance().handleMessageIGN(msg);
                btnDecline.setEnabled(false);
            } catch (Exception e) {
                logger.error("Failed to send IGN", e);
            }
        }
    }


    /**
     * One number is called at once and the message acknowledged; several open a picker dialog that
     * calls back onPhoneSelected; an empty list does nothing.
     */
    private void doCall(AmcMessage msg, Button btnAccept, Button btnDecline, Vector<String> phoneNumbers) {

        if (phoneNumbers.size() == 1) {
            doCall(phoneNumbers.elementAt(0));
            doAcknowledge(msg, btnAccept, btnDecline);
        } else if (phoneNumbers.size() > 1) {
            DialPhoneNumbersDialogFragment dialPhoneNumbersDialogFragment =
                    new DialPhoneNumbersDialogFragment();
            dialPhoneNumbersDialogFragment.setDialog(this, msg, btnAccept, btnDecline,
                    phoneNumbers);
            dialPhoneNumbersDialogFragment.show(
                    ((FragmentActivity) context)
                            .getSupportFragmentManager(), "DialPhoneNumbersDialogFragment");
        }
    }


    /**
     * PhoneCallUtilities may return null, in which case nothing is started and the
     * external-activity flag stays unchanged; ActivityNotFoundException is logged rather than
     * thrown.
     */
    private void doCall(String number) {
        logger.debug("Calling phoneNumber " + number);

        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));

            Intent callIntent = PhoneCallUtilities.getPhoneCallIntent(context, intent);

            if (callIntent != null) {
                context.startActivity(callIntent);
                AmcActivity.setExternalActivityOpened(true);
            }
        } catch (ActivityNotFoundException activityException) {
            logger.error("Call failed", activityException);
        }
    }

    /**
     * Number picker result: the selected number is dialed and then the message is acknowledged,
     * the same order as the single-number case in doCall.
     */
    @Override
    public void onPhoneSelected(String selectedPhoneNumber, AmcMessage msg, Button btnAccept, Button btnDecline) {
        doCall(selectedPhoneNumber);
        doAcknowledge(msg, btnAccept, btnDecline);
    }

    /**
     * recipientsStatuses is a comma-separated list of integer codes, one per recipient, and each
     * entry must parse as an integer. Code 7 counts as read and 8 as ignored. Example: "7,7,8,5"
     * gives 4 recipients, 2 read and 1 ignored. A null list returns early, leaving the counts
     * hidden by hideRecepientOverall.
     */
    private void setRecipientsOverall(String recipientsStatuses, MessageOutboundViewHolder outboundHolder, MessageType msgType) {

        if (null == recipientsStatuses)
            return;

        int recipientCount = 0;
        int ackCount = 0;
        int ignCount = 0;
        String[] statuses = recipientsStatuses.split(",");
        recipientCount = statuses.length;
        for (String s : statuses) {
            switch (Integer.valueOf(s)) {
                case 7:
                    ackCount++;
                    break;
                case 8:
                    ignCount++;
                    break;
                default:
                    break;
            }

        }

        Resources res = context.getResources();
        // Ignored counts are shown only for alert messages, while read counts show for any type;
        // hide-from suppresses both.
        if (ignCount > 0 && !mHideFrom && msgType.isAlert()) {
            // The plural form is picked by the total number of recipients, and the format argument
            // is the ignored count.
            String recipientsText = String.format(res.getQuantityString(R.plurals.chat_view_recipients_overall_ign, recipientCount, ignCount));
            outboundHolder.msgRecipientsOverallIgn.setText(recipientsText);
            outboundHolder.msgRecipientsOverallIgn.setVisibility(View.VISIBLE);
        } else {
            outboundHolder.msgRecipientsOverallIgn.setVisibility(View.GONE);
        }

        if (ackCount > 0 && !mHideFrom) {
            String recipientsText = String.format(res.getQuantityString(R.plurals.chat_view_recipients_overall_read, recipientCount, ackCount));
            outboundHolder.msgRecipientsOverallAck.setText(recipientsText);
            outboundHolder.msgRecipientsOverallAck.setVisibility(View.VISIBLE);
        } else {
            outboundHolder.msgRecipientsOverallAck.setVisibility(View.GONE);
        }
    }


    /**
     * Hides only the read and ignored counts; the failed count view is left as it was.
     */
    private void hideRecepientOverall(MessageOutboundViewHolder outboundHolder) {
        outboundHolder.msgRecipientsOverallAck.setVisibility(View.GONE);
        outboundHolder.msgRecipientsOverallIgn.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the panel with one inflated row per recipient, name and status text. Send status 1
     * shows sending and 4 shows failed for every row. Status 2 uses each recipient's own code: 0
     * and 5 sent, 1 sending, 6 delivered, 7 read, 8 declined, the last three with a timestamp.
     * Other codes, and send status 3, leave the text as inflated.
     */
    private void populateRecipientsStatuses(Vector<AmcMessageRecipient> vecRecepients, LayoutInflater inflater,
                                            LinearLayout expandedContentHolder, int messageSendStatus) {
        // Removing the old rows first keeps repeated binds or expands from stacking duplicate
        // recipient rows.
        expandedContentHolder.removeAllViews();

        for (AmcMessageRecipient recipient : vecRecepients) {
            View recepientStatusRow = inflater.inflate(R.layout.chat_view_recipient_list_row, expandedContentHolder, false);
            TextView recipientName = (TextView) recepientStatusRow.findViewById(R.id.chat_view_recipient_row_recipient_name);
            TextView recipientStatusAndDateTime
                    = (TextView) recepientStatusRow.findViewById(R.id.chat_view_recipient_row_recipient_status_and_time);

            recipientName.setText(Contact.formatAsString(recipient, inflater.getContext().getString(R.string.no_department)));

            // The timestamp follows the device 24-hour setting, month/day/year then time, with the
            // AM/PM marker in upper case.
            SimpleDateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("MM/dd/yy, HH:mm", Locale.getDefault()) : new SimpleDateFormat("MM/dd/yy, h:mm a", Locale.getDefault());
            final String statusUpdateDate = dateFormat.format(recipient.getLastStatusUpdateDate()).toUpperCase();
            Resources res = this.context.getResources();
            switch (messageSendStatus) {
                case 1:
                    recipientStatusAndDateTime.setText(R.string.chat_view_message_status_sending);
                    break;
                case 2:
                    switch (recipient.getMessageStatus()) {
                        case 0:
                            if (messageSendStatus == 2) {
                                recipientStatusAndDateTime.setText(R.string.chat_view_message_status_sent);
                            } else {
                                recipientStatusAndDateTime.setText(res.getString(R.string.chat_view_message_recipient_status_failed_w_time, statusUpdateDate));
                            }
                            break;
                        case 1:
                            recipientStatusAndDateTime.setText(R.string.chat_view_message_status_sending);
                            break;
                        case 5:
                            recipientStatusAndDateTime.setText(R.string.chat_view_message_status_sent);
                            break;
                        case 6:
                            recipientStatusAndDateTime.setText(res.getString(R.string.chat_view_message_recipient_status_delivered_w_time, statusUpdateDate));
                            break;
                        case 7:
                            recipientStatusAndDateTime.setText(res.getString(R.string.chat_view_message_recipient_status_read_w_time, statusUpdateDate));
                            break;
                        case 8:
                            recipientStatusAndDateTime.setText(res.getString(R.string.chat_view_message_recipient_status_declined_w_time, statusUpdateDate));
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    recipientStatusAndDateTime.setText(R.string.chat_view_message_status_failed);
                    break;
                default:
                    break;
            }

            expandedContentHolder.addView(recepientStatusRow);
        }
    }

    /**
     * When rest messages are disabled, every row except the reply message gets the overlay and
     * loses tap handling. Otherwise the recipients toggle and tap handling are enabled for alert
     * messages that are incoming, or outbound when hide-from is off and the type is not USMO;
     * every other row gets neither.
     */
    private void setListeners(MessageViewHolder holder, String messageType, long messageRowId, int fromWho, int messageSendStatus,
            boolean isOutbound) {

        if (this.isRestMessagesDisabled && messageRowId != this.replyMessage.getRowId()) {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.bubbleBottomView.setOnTouchListener(null);
            return;
        } else {
            holder.overlay.setVisibility(View.GONE);
        }

        if (new MessageType(messageType).isAlert() && (fromWho == 1 || !mHideFrom && !(MessageTypeHelper.isUSMOMessage(messageType)))) {
            holder.msgRecipientsExpandCollapseToggleIcon.setVisibility(View.VISIBLE);

            GestureListener gestureListener =
                    new GestureListener(holder, messageRowId, messageSendStatus, isOutbound);
            // A new detector and listener are built on each bind, so taps always act on the row id
            // and send status of the message currently bound.
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, gestureListener);
            holder.bubbleBottomView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // The touched view's grandparent must be a FrameLayout with a foreground
                    // drawable; the pressed state and hotspot drive its ripple on API 21 and up.
                    FrameLayout expandContract = (FrameLayout) v.getParent().getParent();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Returning true keeps the following touch events coming to this view.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                expandContract.getForeground().setHotspot(event.getX(), expandContract.getBottom() - event.getY());
                                expandContract.getForeground().setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                            }
                            return true;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // Clearing the state set on ACTION_UP and ACTION_CANCEL removes
                                // the pressed look in both cases, so a cancelled gesture does not
                                // leave the bubble highlighted.
                                expandContract.getForeground().setState(new int[]{});
                            }

                            return false;
                        default:
                            return false;
                    }
                }
            });
        } else {
            holder.msgRecipientsExpandCollapseToggleIcon.setVisibility(View.GONE);
            holder.bubbleBottomView.setOnTouchListener(null);
        }
    }


    /**
     * For outbound messages recipient rows are loaded first so the measured height includes them.
     * Width is measured exactly against the parent, or unspecified before the parent is laid out,
     * and height is unspecified. The height then grows from 0 to that target and ends at
     * WRAP_CONTENT so later content changes still fit.
     */
    private void expand(final View view, final int position,
            final long messageRowId,
            final int messageSendStatus,
            final boolean isOutbound) {

        if (isOutbound) {
            MessageRecipientsDatabase msgRecipientsDB = new MessageRecipientsDatabase();
            Vector<AmcMessageRecipient> vecRecepients = msgRecipientsDB.getMessageRecipients(messageRowId);
            populateRecipientsStatuses(vecRecepients, inflater, (LinearLayout) view, messageSendStatus);
        }

        final int parentWidth = ((View) view.getParent()).getWidth();
        view.measure(parentWidth > 0
                        ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Counts down the rows restored by restoreState; the listener fires only when the
                // last of them finishes, and only if at least one was recorded.
                if (null != visibleItems && !visibleItems.isEmpty()) {
                    visibleItems.remove(position);
                    if (visibleItems.isEmpty()) {
                        mMessageExpandListener.expanded();
                        visibleItems = null;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Duration in milliseconds equals the height in dp: 300 px at density 2.0 gives 150 ms.
        a.setDuration((int) (targtetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
        // The tag marks the panel as open; the outbound bind uses it to decide whether to refresh
        // recipient rows.
        view.setTag(true);

        setOfExpandedMessages.add(position);


    }

    public interface IMessageExpandListener {
        void expanded();
    }

    /**
     * Shrinks the panel from its current measured height to nothing and sets it GONE at the end.
     * On a row never expanded the measured height is usually 0, giving a zero-length animation
     * that simply hides the panel. The height is left reduced, which is fine because expand resets
     * it to 0 before growing.
     */
    private void collapse(final View view, final int position, final long messageRowId) {
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
        // Clearing the tag stops the bind from reloading recipient rows into a closed panel.
        view.setTag(null);

        setOfExpandedMessages.remove(position);

    }

    /**
     * Holds the row id, send status and direction captured at bind time, so a tap acts on the
     * message that was bound to the row at that moment.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        MessageViewHolder holder;
        long messageRowId;
        int sendStatus;
        boolean isOutbound;

        public GestureListener(MessageViewHolder holder, long messageRowId, int sendStatus, boolean isOutbound) {
            this.holder = holder;
            this.messageRowId = messageRowId;
            this.sendStatus = sendStatus;
            this.isOutbound = isOutbound;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // isShown also checks ancestors' visibility, so a panel inside a hidden parent is
            // treated as closed and a tap expands it.
            if (holder.expandableContentHolder.isShown()) {
                collapse(holder.expandableContentHolder, holder.getAdapterPosition() - 1, messageRowId);
                holder.msgRecipientsExpandCollapseToggleIcon.setImageResource(R.drawable.ic_btn_expand);
            } else {
                expand(holder.expandableContentHolder, holder.getAdapterPosition() - 1, messageRowId, sendStatus, isOutbound);
                holder.msgRecipientsExpandCollapseToggleIcon.setImageResource(R.drawable.ic_btn_collapse);
            }

            // The touch listener ignores this result; ACTION_DOWN already returned true to keep
            // receiving the gesture.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Uses the raw adapter position, not the minus-one key used for expansion, because
            // getItem and the dialog work with adapter positions.
            int position = holder.getAdapterPosition();
            AmcMessage msg = ChatRecyclerViewAdapter.this.getItem(position);
            if (msg.getRowId() != -1) {
                ChatViewMessageContextDialogFragment chatViewMessageContextDialogFragment = ChatViewMessageContextDialogFragment.getInstance(position);
                chatViewMessageContextDialogFragment.show(((AmcActivity)context).getSupportFragmentManager(), ChatViewMessageContextDialogFragment.TAG);
            }

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exports the expanded keys in hash-set order, which carries no meaning; restoreState only
     * needs the values.
     */
    public int[] getExpandedMessages() {
        Integer[] array = setOfExpandedMessages.toArray(new Integer[setOfExpandedMessages.size()]);
        return ArrayUtils.toPrimitive(array);
    }

    /**
     * Replaces the expanded set and records which of those keys lie in the inclusive visible
     * range, so the listener fires after their expand animations end. Example: keys {2, 7, 12}
     * with range 5 to 10 give visibleItems {7}. With no key in range, visibleItems stays empty and
     * the listener is not called.
     */
    public void restoreState(int[] array, int firstCompletelyVisibleItem, int lastCompletelyVisibleItem) {
        setOfExpandedMessages = new HashSet<>(Arrays.asList(ArrayUtils.toObject(array)));
        visibleItems = new HashSet<>();
        for (Integer position : setOfExpandedMessages) {
            if (position >= firstCompletelyVisibleItem && position <= lastCompletelyVisibleItem) {
                visibleItems.add(position);
            }
        }
    }

    /**
     * Holds the single text view that the bind fills with Today, Yesterday or a short date.
     */
    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView dateHeader;

        public DateHeaderViewHolder(View itemView) {
            super(itemView);
            dateHeader = (TextView) itemView.findViewById(R.id.header_date_text_view);
        }
    }

}
