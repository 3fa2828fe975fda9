/*
 * Shows one incoming message full-screen and lets the user acknowledge it, ignore it, call a phone
 * number found in it, or reply through an embedded compose fragment. onCreate loads the message by
 * the row id in the intent, or takes the highest-priority unread message for ids -1 and -2, and
 * wraps it as an AmcAssetsMessage in mMessage; populateUi then rebuilds every view from that
 * field. After an acknowledge, ignore or reply, showNextMessage asks the persistence controller
 * for the next unread message and either shows it, marks the current one read, or finishes. Later
 * intents reach the same instance through onNewIntent to close, switch, acknowledge, ignore, call
 * or reply, and the bound AlarmService is cancelled whenever the user acts. A static instance
 * reference lets other code ask what is currently on top.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.RemoteInput;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;

import com.cyveria.MEClient.AlarmService;
import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsGridAdapter;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.ComposeReplyFragment;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.IComposeReplyFragmentCommunicationChannel;
import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplateListActivity;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.Picture.ContactImageLoader;
import com.cyveria.MEClient.Service.Contact.Picture.IPictureDownloaded;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.alarm.LockscreenOverlayActivity;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.receiver.FinishBroadcastReceiver;
import com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener;
import com.cyveria.MEClient.util.PhoneCallUtilities;
import com.cyveria.MEClient.util.PhoneNumberUtilities;
import com.cyveria.MEClient.util.StringResolver;
import com.cyveria.MEClient.v40.registration.chatstatusupdate.UpdateContactStatusOperation;
import com.samsung.android.sdk.richnotification.SrnRichNotificationManager;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the communication channel for ComposeReplyFragment, where both the last received and
 * the last-in-thread message are mMessage. It also listens for phone-link taps in the body text,
 * receives the sender avatar picture, and answers finish broadcasts through shouldBeRemoved and
 * onFinish.
 */
public class MessageActivity extends AmcActivity implements IComposeReplyFragmentCommunicationChannel, IOnPhoneLinkSelectedListener, IPictureDownloaded, SrnRichNotificationManager.EventListener, IFinishReceiver {

    /**
     * Intent actions that onNewIntent dispatches on; each one selects a single branch there.
     */
    public static final String ACTION_VIEW_MESSAGE = "com.cyveria.MEClient.VIEW_MESSAGE";
    public static final String ACTION_ACK_MESSAGE = "com.cyveria.MEClient.ACK_MESSAGE";
    public static final String ACTION_REPLY_MESSAGE = "com.cyveria.MEClient.REPLY_MESSAGE";
    /**
     * Key under which RemoteInput returns the reply text, read in the ACTION_REPLY_MESSAGE branch.
     */
    public static final String EXTRA_VOICE_REPLY = "voice_reply";
    public static final String ACTION_IGN_MESSAGE = "com.cyveria.MEClient.IGN_MESSAGE";
    public static final String ACTION_CALL_MESSAGE = "com.cyveria.MEClient.CALL_MESSAGE";
    /**
     * Carries the message row id. A missing extra reads as -1, and both -1 and -2 are treated as a
     * request for the highest-priority unread message.
     */
    protected static final String EXTRA_MESSAGE_ID = "message_id";
    protected static final String EXTRA_PHONE_NUMBER = "phone_number";
    /**
     * Private action. The activity finishes only if no unread message remains; otherwise it shows
     * the next one.
     */
    private static final String ACTION_CLOSE_ACTIVITY = "com.cyveria.MEClient.CLOSE_ACTIVITY";
    private final Logger logger = LoggerFactory.getInstance("MessageActivity");
    private static final String LOG_TAG = "MessageActivity";
    /**
     * Item id for the reply-template action; onOptionsItemSelected switches on this value.
     */
    private static final int MENU_TEMPLATE_ID = 6;
    /**
     * Request code whose RESULT_OK result either acknowledges or advances past the current message
     * in onActivityResult.
     */
    private static final int REPLY_REQUEST = 1;
    /**
     * Request code for the template picker; its result is handed to the compose fragment.
     */
    private static final int REPLY_TEMPLATE_REQUEST_CODE = 4;
    /**
     * Id of the managed dialog that lists phoneNumbers when a message contains more than one
     * number.
     */
    private static final int DIALOG_PHONE_SELECTION = 22;
    /**
     * Opens a message by row id. NEW_TASK lets callers without an activity context start it, and
     * CLEAR_TOP removes any activities stacked above an existing instance.
     */
    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.setAction(ACTION_VIEW_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE_ID, id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    /**
     * Same target as createIntent but with the private close action, so the running instance
     * decides in onNewIntent whether to finish or move on.
     */
    public static Intent createCloseActivityIntent(Context context, long id) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.setAction(ACTION_CLOSE_ACTIVITY);
        intent.putExtra(EXTRA_MESSAGE_ID, id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Requests a call for a message. The number may be null or empty, in which case onResume picks
     * from the numbers found in the message instead.
     */
    public static Intent createCallIntent(Context context, long id, String phoneNumber) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.setAction(ACTION_CALL_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE_ID, id);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The message currently on screen. Every populate, button and action method reads it, and
     * populateUi(AmcMessage) replaces it when another message is shown.
     */
    private AmcAssetsMessage mMessage;

    private View closeButton, ackButton, ignoreButton;
    private Button callButton, mMessagePriority, callButtonUS;

    private GridView assetsGridView;

    private TimeZoneChangeBroadcastReceiver timeChangeReceiver;

    private AssetsGridAdapter assetsGridAdapter;

    /**
     * Numbers extracted from the body by populateUi. They drive whether the call buttons are
     * enabled and what the selection dialog lists, so they must be refreshed before either is
     * used.
     */
    private Vector<String> phoneNumbers = new Vector<>();

    /**
     * Row id of the message on screen. It is compared with incoming ids to reuse the loaded
     * message and to decide whether an ACK or IGN should update the buttons.
     */
    private long mRowId;
    /**
     * Set in onCreate only after a message has loaded, and cleared in onDestroy; the static
     * queries below read it.
     */
    private static MessageActivity instance;
    private ImageView senderProfileImageView;

    /**
     * False when no instance is alive; otherwise reports whether the displayed message is still
     * unread.
     */
    public static boolean hasUnreadOnTop() {
        if (instance == null) {
            return false;
        }

        return !instance.mMessage.getIsRead();
    }

    /**
     * True when nothing is shown, so any new message can take the screen. Otherwise compares
     * numeric priorities: shown 1 against incoming 3 gives true, while equal priorities give
     * false.
     */
    public static boolean lowerPriorityThan(AmcMessage message) {
        if (instance == null) {
            return true;
        }

        return instance.mMessage.getPriority() < message.getPriority();
    }

    /**
     * Shows the coming-soon error dialog and does nothing else.
     */
    public void onTimerClick(View view) {
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_COMING_SOON_ALERT, getSupportFragmentManager());
    }

    private LinearLayout mMessageInformation;



    /**
     * Ignores the target view and row id and always paints the single header avatar.
     */
    @Override
    public void onPictureDownloaded(Bitmap picture, WeakReference<View> targetView, long rowId) {
        senderProfileImageView.setImageBitmap(picture);
    }

    /**
     * Resolved afresh on each call from the site id of mMessage, so it follows the message when
     * the screen switches to another one.
     */
    @Override
    public Site getCurrentSite() {
        return SiteDatabase.getInstance().findSiteById(mMessage.getSiteId());
    }

    /**
     * Tapping a phone link in the body counts as acknowledging the displayed message.
     */
    @Override
    public void onPhoneLinkSelected() {
        logger.debug("Link Clicked. calling doAcknowledge()");
        doAcknowledge(mMessage);
    }

    /**
     * Returns the one displayed message; this screen keeps no thread history.
     */
    @Override
    public AmcMessage getLastReceivedMessage() {
        return mMessage;
    }

    @Override
    public AmcMessage getLastMessageInThread() {
        return mMessage;
    }

    /**
     * Moves to the next unread message, or settles the current one when none is left.
     */
    @Override
    public void updateFromChild() {
        showNextMessage();
    }

    /**
     * Volume keys silence the alarm and are consumed, so the volume does not change. Back is
     * consumed with a toast while the message is unread. Once the message is read, back may send
     * status notifications before normal handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            cancelAlarm();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //test if message is read
            if (mMessage.getIsRead()) {
                boolean allButOneAssetsReceived = false;

                // No asset grid is built on BlackBerry 10, so this check is skipped there and
                // nothing is notified.
                if (!AmcApplication.isRunningOnBlackBerry10()) {
                    // set once any asset has reached status 1
                    for (AmcMessageAsset asset: assetsGridAdapter.getAssetsList())
                    {
                        if (allButOneAssetsReceived ||
                                (asset.getStatus() == 1))
                        {
                            allButOneAssetsReceived = true;
                        }
                    }
                }

                // Notifications go out only when the asset check passed, first for the message and
                // then for its thread.
                if (allButOneAssetsReceived)
                {
                    MessagePersistenceController.notifyForMessage(mMessage.getMessageId(), 2);

                    MessagePersistenceController.notifyForThread(mMessage.getThreadId(), 2);
                }
                return super.onKeyDown(keyCode, event);
            }
            // An unread message cannot be closed with back: the key is consumed and the user is
            // told to act first.
            Toast.makeText(this, getResources().getString(R.string.get_action_before_close_msg), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The template shortcut appears only when a reply button state exists and is enabled.
     * populateUi uses the same rule to decide whether to show the compose fragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Show Quick Reply Templates
        MessageTypeHelper.ButtonState buttonState = MessageTypeHelper.getReplyButtonState(mMessage);
        if (buttonState != null && buttonState.isEnabled()) {
            MenuItem item = menu.add(Menu.NONE, MENU_TEMPLATE_ID, Menu.NONE, R.string.reply_remplate_menu_title);
            item.setIcon(R.drawable.ic_menu_agenda);
            MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Body view. populateUi gives it this activity as the phone-link listener and the permissions
     * manager.
     */
    private ClickableLinksTextViewForList messageText;

    /**
     * Switches the screen to another message. It wraps the message in a fresh AmcAssetsMessage,
     * records its row id and rebuilds every view. The null bundle means any compose fragment is
     * created anew, restored from mComposeReplyFragmentDataMap when a draft was stored for this
     * message id.
     */
    protected void populateUi(AmcMessage message) {
        mMessage = new AmcAssetsMessage(message);
        mRowId = message.getRowId(); // so if we get the exact same one back, we know not to re-load it.
        logger.debug("populating UI for message: " + message.getRowId());
        populateUi((Bundle) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keyguard dismissal requested by the launching intent is applied before the layout is
        // set; onWindowFocusChanged clears it again.
        if (MainFragmentActivity.isDismissKeyguardInIntent(getIntent())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // Registered before the lookup. If no message is found, the activity finishes early and
        // onDestroy still unregisters it.
        EventBus.getDefault().register(this);

        getSupportActionBar().setTitle(R.string.message);

        logger.debug("TASK ID="+ getTaskId());
        logger.debug("onCreate called");

        mRowId = getIntent().getLongExtra(EXTRA_MESSAGE_ID, -1);

        logger.info("Message row id="+mRowId);

        // Begin by loading the message
        MessagePersistenceController mpc = MessagePersistenceController.getInstance();

        AmcMessage message;

        // Either sentinel shows the highest-priority unread message; any other value is looked up
        // by row id.
        if (mRowId == -2 || mRowId == -1) {
            message = mpc.getHighestPriorityUnreadMessage();
        } else {
            message = mpc.findByRowId(mRowId);
        }


        // With nothing to show, the activity finishes before setContentView, so no view field is
        // initialised on this path.
        if (message == null) {
            logger.warn("Unable to find message with row id="+mRowId);
            finish();
            return;
        }
        // Posted as a sticky event, so subscribers that register later still receive this message.
        EventBus.getDefault().postSticky(message);
        // The reference is discarded, so the constructor is called only for its effect on this
        // activity; FinishBroadcastReceiver.unregister in onDestroy undoes it.
        new FinishBroadcastReceiver(this);


        mMessage = new AmcAssetsMessage(message);
        // Published only after a message has loaded, so the static queries see a non-null mMessage
        // through this assignment.
        MessageActivity.instance = this;

        setContentView(R.layout.view_message); // initialize UI graphics pointers
        // AFTER we successfully loaded the message

        // load-up UI
        messageText = (ClickableLinksTextViewForList) findViewById(R.id.view_message_text);
        mMessagePriority = (Button) findViewById(R.id.msg_priority);
        mMessageInformation = (LinearLayout)findViewById(R.id.message_information);
        mCoordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);


        // buttons
        closeButton = findViewById(R.id.btn_close);
        // All five buttons share one listener that dispatches on the view id.
        closeButton.setOnClickListener(this.buttonClickListener);

        ackButton = findViewById(R.id.btn_accept);
        ackButton.setOnClickListener(this.buttonClickListener);

        ignoreButton = findViewById(R.id.btn_decline);
        ignoreButton.setOnClickListener(this.buttonClickListener);

        callButton = (Button) findViewById(R.id.button_call);
        // Two call buttons exist; setButtons shows exactly one of them, depending on whether the
        // message is a USMO message.
        callButtonUS = (Button) findViewById(R.id.button_call_us);


        callButton.setOnClickListener(this.buttonClickListener);
        callButtonUS.setOnClickListener(this.buttonClickListener);
        senderProfileImageView = (ImageView) findViewById(R.id.sender_profile_image);
        logger.info("message loaded " + mMessage);
        logger.debug("populating UI for message id: " + mRowId);

        // Passing the saved state lets populateUi reattach the compose fragment restored by the
        // fragment manager, instead of adding a duplicate.
        populateUi(savedInstanceState);
        IntentFilter timeChangeFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(timeChangeReceiver, timeChangeFilter);

        IntentFilter tzChangedFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        tzChangedFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // The receiver instance is kept in timeChangeReceiver so that onDestroy can unregister it.
        timeChangeReceiver = new TimeZoneChangeBroadcastReceiver();
        registerReceiver(timeChangeReceiver, tzChangedFilter);
        Intent serviceIntent = new Intent(this, AlarmService.class);
        // Records when the binder arrives. Until then serviceBound stays false and cancelAlarm
        // does nothing.
        alarmServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                logger.debug("Connected to alarm service");

                serviceBound = true;

                // The cast expects AlarmService to hand back its AlarmServiceBinder.
                alarmService = ((AlarmService.AlarmServiceBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logger.debug("Alarm service disconnected");

                serviceBound = false;
            }
        };

        // BIND_AUTO_CREATE starts the service if needed. A false return leaves serviceBound false,
        // so this screen cannot cancel the alarm.
        if (bindService(serviceIntent, alarmServiceConnection, Context.BIND_AUTO_CREATE)) {
            logger.info("Connected to alarm service");
        } else {
            logger.warn("Unable to bind to alarm service!");
        }
    }

    /**
     * Read by TimeZoneChangeBroadcastReceiver to decide whether a refresh must wait until
     * onResume.
     */
    private boolean paused;

    @Override
    protected void onPause() {
        super.onPause();

        paused = true;

        // Sets the static flag on MainFragmentActivity that marks its UI for an update.
        MainFragmentActivity.mUpdateUI = true;

        LockscreenOverlayActivity.reorderToFront(this);
    }

    /**
     * Makes keyguard dismissal one-shot. The extra is overwritten with false on this activity's
     * intent and the window flag is cleared, so later focus changes do not dismiss the keyguard
     * again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (MainFragmentActivity.isDismissKeyguardInIntent(getIntent())) {
            getIntent().putExtra("ExtraDismissKeyguard", false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * Set when a time change arrives while paused; onResume performs the deferred refresh once and
     * then clears it.
     */
    private boolean flagPopulateUi;

    /**
     * onNewIntent stores a pending call request in these three fields; onResume performs it and
     * clears all three.
     */
    private boolean mNotificationCallPressed;
    private String mNotificationCallPhoneNumber;
    private AmcMessage mNotificationCallMessage;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (flagPopulateUi) {
            populateUi((Bundle) null);
            flagPopulateUi = false;
        }
        else if (isStoragePermissionRefreshNeeded())
        {
            populateUi((Bundle) null);
            flagPopulateUi = false;
        }

        // If the phone permission is missing, the pending call is dropped rather than retried. The
        // flag is cleared and the user gets the settings snackbar or the permission prompt
        // instead.
        if (mNotificationCallPressed) {
            if (checkAndRequestPhonePermission(messageText)) {
                mNotificationCallPressed = false;
                return;
            }
            // With no number in the intent, the message's own numbers are used: a single number is
            // dialled directly, and several open the selection dialog.
            if (TextUtils.isEmpty(mNotificationCallPhoneNumber)) {
                doCall(mNotificationCallMessage);
            } else {
                doCall(mNotificationCallMessage, mNotificationCallPhoneNumber);
            }
            mNotificationCallMessage = null;
            mNotificationCallPhoneNumber = null;
            mNotificationCallPressed = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        logger.info("onNewIntent " + intent);
        // Closing finishes only when no unread message remains; otherwise the activity stays open
        // and shows the next one.
        if (ACTION_CLOSE_ACTIVITY.equals(intent.getAction())) {
            // closing activity
            if (!isAnotherUnreadMessage()) {
                unbindRegistrationService();
                finish();
            } else {
                showNextMessage();
            }
        } else {

            // Begin by loading the message
            final long messageId = intent.getLongExtra(EXTRA_MESSAGE_ID, -1);
            AmcMessage message;
            AmcMessage highestUnreadMessage = null;
            // An id equal to the one on screen reuses mMessage, including its in-memory read
            // state, instead of reloading it.
            if (messageId == mRowId) {
                message = mMessage;
            } else {
                MessagePersistenceController mpc = MessagePersistenceController.getInstance();
                // Sentinel ids fetch the highest-priority unread message. Remembering it in
                // highestUnreadMessage lets the ACK and IGN branches keep the activity open for
                // it.
                if (messageId == -2 || messageId == -1) {
                    highestUnreadMessage = mpc.getHighestPriorityUnreadMessage();
                    message = highestUnreadMessage;
                } else {
                    message = mpc.findByRowId(messageId);
                }
            }

            if (ACTION_VIEW_MESSAGE.equals(intent.getAction())) {
                logger.info("Show next message");

                // Before moving on, a draft typed for an unread message is saved in the static map
                // under its message id, so populateUi can restore it when that message is shown
                // again.
                if (!mMessage.getIsRead()) {
                    ComposeReplyFragment fragment = (ComposeReplyFragment) getSupportFragmentManager().findFragmentByTag("ComposeReplyFragment");
                    if (fragment != null) {
                        Bundle data = fragment.getSaveStateBundle();
                        if (mComposeReplyFragmentDataMap == null) {
                            mComposeReplyFragmentDataMap = new HashMap<>();
                        }
                        mComposeReplyFragmentDataMap.put(mMessage.getMessageId(), data);
                    }
                }

                showNextMessage();
            } else if (ACTION_ACK_MESSAGE.equals(intent.getAction())) {
                // Acknowledging a specific id always finishes the activity. With a sentinel id it
                // finishes only if no unread message was found.
                doAcknowledge(message);
                if (highestUnreadMessage == null) {
                    finish();
                }
            } else if (ACTION_IGN_MESSAGE.equals(intent.getAction())) {
                // Same rule as the ACK branch: finishes unless the intent asked for the highest
                // unread message and one existed.
                doIgnore(message);
                if (highestUnreadMessage == null) {
                    finish();
                }
            } else if (ACTION_CALL_MESSAGE.equals(intent.getAction())) {
                // Only stores the request; the call itself is placed in onResume.
                mNotificationCallPhoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
                mNotificationCallMessage = message;
                mNotificationCallPressed = true;
            } else if (ACTION_REPLY_MESSAGE.equals(intent.getAction()) && messageId != -1 && messageId == mRowId) {
                CharSequence voiceReply;
                // Without RemoteInput results, the reply text falls back to the plain string extra
                // extra_action_data.
                final Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
                if (remoteInput == null) {
                    voiceReply = intent.getStringExtra("extra_action_data");
                } else {
                    voiceReply = remoteInput.getCharSequence(EXTRA_VOICE_REPLY);
                }

                if (voiceReply != null) {
                    try {
                        // Sends the reply as the registered user's contact for the message's site.
                        // A missing link anywhere in this chain throws, is caught below, and
                        // leaves the activity open.
                        final UUID contactId =
                            PhysicalUser.getCurrentPhysicalUser().getRegistrationData()
                                                                            .findBySiteId(
                                                                                getCurrentSite().getSiteId())
                                                                            .getUser()
                                                                            .getContact()
                                                                            .getId();
                        // All current assets are passed along with the text. On success the
                        // message is acknowledged and the activity finishes.
                        AndroidAmcMessagingController.getInstance().handleMessageReply(mMessage,
                                                                  voiceReply.toString(),
                                                                  null,
                                                                  getCurrentSite(),
                                null, new Vector<>(assetsGridAdapter.getAssetsList()), contactId);
                        doAcknowledge(mMessage);
                        finish();
                    } catch (Exception e) {
                        logger.debug(String.format("Message Reply Failed : RowId=\"%d\"",
                                mMessage.getRowId()
                        ), e);
                    }
                }
            }
        }

        // Applied for every new intent, whatever its action.
        if (MainFragmentActivity.isDismissKeyguardInIntent(intent)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * True when storage still holds any unread message, whichever one is displayed.
     */
    private boolean isAnotherUnreadMessage() {
        MessagePersistenceController mpc = MessagePersistenceController.getInstance();
        return mpc.getHighestPriorityUnreadMessage() != null;
    }

    /**
     * Builds the phone chooser from a snapshot of phoneNumbers. Every exit path calls
     * removeDialog, so the next showDialog rebuilds it and lists the numbers of whatever message
     * is shown then.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PHONE_SELECTION:
                AlertDialog.Builder selectPhone = new AlertDialog.Builder(this);
                selectPhone.setTitle(R.string.select_phone_number);

                String phones[] = new String[phoneNumbers.size()];

                for (int i = 0; i < phoneNumbers.size(); i++) {
                    phones[i] = phoneNumbers.elementAt(i);
                }

                selectPhone.setItems(phones, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String selectedPhoneNumber = null;

                        // Negative positions are skipped. The chosen number is dialled for
                        // mMessage, which doCall(AmcMessage) has already switched to the right
                        // message before opening this dialog.
                        if (which >= 0) {
                            selectedPhoneNumber = phoneNumbers.elementAt(which);
                            doCall(mMessage, selectedPhoneNumber);
                        }

                        removeDialog(DIALOG_PHONE_SELECTION);
                    }
                });
                selectPhone.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeDialog(DIALOG_PHONE_SELECTION);
                    }

                });
                return selectPhone.create();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {

            // The picker is scoped to the site of the displayed message, and its result is routed
            // to the compose fragment in onActivityResult.
            case MENU_TEMPLATE_ID:
                Intent intent = new Intent(this, ReplyTemplateListActivity.class);
                intent.setAction("com.cyveria.MEClient.PICK_REPLY_TEMPLATE");
                Site currentSite = getCurrentSite();
                intent.putExtra("SiteID", currentSite.getSiteId());
                startActivityForResult(intent, REPLY_TEMPLATE_REQUEST_CODE);
                return true;

            // Up navigation starts the main screen only when the navigator does not already
            // contain it and the message is read; the activity finishes in every case.
            case android.R.id.home:

                AmcApplication app = ((AmcApplication) getApplication());
                if (!app.getNavigator().contains(MainFragmentActivity.class)
                        && mMessage.getIsRead()) {
                    Intent mainFragIntent = new Intent(this, MainFragmentActivity.class);
                    startActivity(mainFragIntent);
                }
                finish();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case REPLY_TEMPLATE_REQUEST_CODE:
                getSupportFragmentManager().findFragmentByTag("ComposeReplyFragment").onActivityResult(requestCode, resultCode, intent);
                break;
            case REPLY_REQUEST:
                // The unread message is fetched before the result code is checked, but it is only
                // used after RESULT_OK.
                AmcMessage unreadMessage = MessagePersistenceController.getInstance().getHighestPriorityUnreadMessage();
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The USMO test checks the next unread message, not the current one. When it
                // holds, the current message is acknowledged; otherwise both buttons are disabled
                // in place and the screen advances.
                if (MessageTypeHelper.isUSMOMessage(unreadMessage)) {
                    sendAckIfNeeded(mMessage);
                }
                else
                {
                    ackButton.setEnabled(false);
                    ignoreButton.setEnabled(false);
                    if (ackButton instanceof ImageButton) {
                        ((ImageButton) ackButton).setImageResource(R.drawable.ack_disabled_checked);
                        ((ImageButton) ignoreButton).setImageResource(R.drawable.ignore_disabled);
                    }
                    showNextMessage();
                }
                // When an unread message exists, it is shown here, even if showNextMessage above
                // has already moved to it.
                if (unreadMessage != null) {
                    populateUi(unreadMessage);
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Available only after onServiceConnected; before that, alarm calls are skipped through the
     * serviceBound check.
     */
    private AlarmService alarmService;
    private boolean serviceBound;
    private ServiceConnection alarmServiceConnection;

    /**
     * Clears the static instance first so the static queries stop reading this activity, silences
     * the alarm if bound, then releases the registrations made in onCreate. The null checks cover
     * the early-finish path of onCreate, where the connection, receiver and adapter were never
     * created.
     */
    @Override
    protected void onDestroy() {
        instance = null;

        if (serviceBound) {
            alarmService.cancelAlarm();
        }
        if (alarmServiceConnection != null) {
            unbindService(alarmServiceConnection);
        }

        if (timeChangeReceiver != null) {
            unregisterReceiver(timeChangeReceiver);
        }

        if (assetsGridAdapter != null) {
            assetsGridAdapter.unregisterEventBus();
        }

        EventBus.getDefault().unregister(this);
        FinishBroadcastReceiver.unregister(this);
        super.onDestroy();
    }

    /**
     * Decides what follows an action. If another unread message exists, the screen switches to it.
     * If none exists, the alarm is cancelled: a USMO message finishes the activity, while any
     * other message is marked read in memory and stays on screen with its buttons and up arrow
     * refreshed.
     */
    private void showNextMessage() {
        logger.debug("finish() called. Checking for more unread messages before we allow this activity to be destroyed.");
        AmcMessage unreadMessage = MessagePersistenceController.getInstance()
                .getHighestPriorityUnreadMessage();
        if (unreadMessage == null) {
            logger.debug("no more unread messages, time to finish off this activity.");
            cancelAlarm();
            if (MessageTypeHelper.isUSMOMessage(mMessage)) {
                logger.debug("finish");
                finish();
            } else {
                mMessage.setIsRead(true);
                setButtons();
                setHomeButtonState();
            }
        } else {
            logger.debug("There are more unread messages. Grabbing the first one to display.");
            populateUi(unreadMessage);
        }
    }

    /**
     * Does nothing until the service connection has reported a bound service.
     */
    public void cancelAlarm() {
        if (serviceBound) {
            logger.debug("killing the alarm.");
            alarmService.cancelAlarm();
        }
    }

    /**
     * Silences the alarm and removes the notification before sending the ACK. The notification id
     * is the row id cast to int. The ACK step also advances the screen.
     */
    protected void doAcknowledge(AmcMessage message) {
        // kill the alarm
        cancelAlarm();

        // kill the notification
        AmcAndroidNotificationsCenter.getInstance().removeNotification(message.getSiteId(),
                (int) message.getRowId());

        sendAckIfNeeded(message);
        logger.debug("Closing this activity.");
    }

    /**
     * Clears the alarm and the notification even for a message that is already read, but sends IGN
     * only for an unread one.
     */
    protected void doIgnore(AmcMessage message) {
        logger.debug("Ignore clicked.");

        // kill the alarm
        cancelAlarm();
        // kill the notification
        AmcAndroidNotificationsCenter.getInstance().removeNotification(message.getSiteId(),
                (int) message.getRowId());
        if (message.getIsRead()) {
            return; // already ignored.
        }

        try {
            AndroidAmcMessagingController.getInstance().handleMessageIGN(message);
            // Only the message on screen updates the buttons and advances. An IGN for another
            // message leaves the screen unchanged, and a failed send is only logged.
            if (message.getRowId() == mRowId) {
                ignoreButton.setEnabled(false);
                if (ignoreButton instanceof ImageButton) {
                    ((ImageButton) ignoreButton).setImageResource(R.drawable.ignore_disabled_checked);
                }
                showNextMessage();
            }
        } catch (Exception e) {
            logger.error("Failed to send IGN", e);
        }

    }

    private CoordinatorLayout mCoordinatorLayout;

    /**
     * Rebuilds the whole screen from mMessage in a fixed order: body and links, then phoneNumbers
     * (which setButtons needs for the call buttons), then priority, sender, time, assets, the
     * reply fragment, the up arrow and a contact-status refresh.
     */
    private void populateUi(Bundle savedInstanceState) {
        // Both branches set the same title.
        if (mMessage.getIsOutbound()) {
            getSupportActionBar().setTitle(R.string.message);
        } else {
            getSupportActionBar().setTitle(R.string.message);
        }

        // add body to the message
        if (AmcApplication.isRunningOnBlackBerry10() && mMessage.hasAssets()) {
            String text = getString(R.string.msg_message_contains_attachments);
            messageText.setText(mMessage.getBody() + text);
        } else {
            messageText.setText(mMessage.getBody());
        }

        // linkify web urls and phone numbers
        Linkify.addLinks(messageText, Linkify.WEB_URLS);
        Linkify.addLinks(messageText, PhoneNumberUtilities.phonePattern, "tel:");
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        messageText.setOnPhoneLinkSelectedListener(this);
        messageText.setSpokPermissionsManager(getSpokPermissionsManager());

        // Populate phoneNumbers
        phoneNumbers = PhoneNumberUtilities.getPhoneNumbersForMessageWithRegex(mMessage);

        setButtons();
        setMessagePriority();
        populateUserData();

        // Shows only the clock time in the device locale, for example 3:07 PM, with no date. It is
        // recomputed whenever a time or time-zone change triggers a refresh.
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        TextView timeElapsed = (TextView) findViewById(R.id.time_elapsed);
        timeElapsed.setText(timeFormat.format(mMessage.getCreatedTime()));

        populateAssets(mMessage);

        MessageTypeHelper.ButtonState buttonState = MessageTypeHelper.getReplyButtonState(mMessage);
        // When replying is not allowed, any existing compose fragment is removed. State loss is
        // allowed because this method also runs from broadcasts and events that may arrive after
        // the state was saved.
        if (buttonState == null || !buttonState.isEnabled()) {
            logger.debug("Message activity remove reply fragment");
            ComposeReplyFragment fragment = (ComposeReplyFragment) getSupportFragmentManager().findFragmentByTag("ComposeReplyFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        } else {
            logger.debug("Message activity create reply fragment");
            FragmentManager fm = getSupportFragmentManager();
            ComposeReplyFragment composeReplyFragment = null;
            // Only a restore from saved state reuses the tagged fragment. Otherwise a new one is
            // made, seeded with any draft stored for this message id, and that draft is removed
            // from the map once used.
            if (savedInstanceState != null) {
                composeReplyFragment = (ComposeReplyFragment) fm.findFragmentByTag("ComposeReplyFragment");
            }
            if (composeReplyFragment == null) {
                if (mComposeReplyFragmentDataMap != null && mComposeReplyFragmentDataMap.containsKey(mMessage.getMessageId())) {
                    Bundle data = mComposeReplyFragmentDataMap.remove(mMessage.getMessageId());
                    composeReplyFragment = ComposeReplyFragment.newInstance(data);
                } else {
                    composeReplyFragment = ComposeReplyFragment.newInstance();
                }
            }

            // A fragment that is neither visible nor added replaces whatever occupies the reply
            // frame under the shared tag; the other cases only log.
            if (!composeReplyFragment.isVisible()) {
                if (!composeReplyFragment.isAdded()) {
                    logger.debug("Add new compose reply fragment");
                    fm.beginTransaction()
                            .replace(R.id.framelayout_reply, composeReplyFragment, "ComposeReplyFragment")
                            .commitAllowingStateLoss();
                } else {
                    logger.debug("Compose reply fragment has been already added");
                }
            } else {
                logger.debug("Compose reply fragment is already visible");
            }
        }

        setHomeButtonState();
        // Each repopulation starts a new contact-status operation; results of that type are
        // handled in onEvent(ContactsUpdatedResult).
        runContactsUpdateIfPossible();
    }

    /**
     * Sender name and avatar appear only when the site has the display-from feature, and the
     * avatar also needs SHOW_AVATARS, which defaults to true. Whenever the avatar is hidden, the
     * info block gets a 20 pixel left padding instead.
     */
    private void populateUserData() {
        TextView sender = (TextView) findViewById(R.id.sender_name);
        Resources res = getResources();

        if (SiteDatabase.getInstance().findFeaturesById(mMessage.getSiteId()).hasDisplayFromFeature()) {
            sender.setText(StringResolver.getLocalizedSender(mMessage, res));

            if (PreferenceManager.getInstance().getGlobalBool("SHOW_AVATARS", true)) {
                ContactImageLoader
                        .getInstance(this)
                        .load(senderProfileImageView, mMessage.getContactId(), -1, mMessage.getSiteId());
            } else {
                senderProfileImageView.setVisibility(View.GONE);
                mMessageInformation.setPadding(20, 0, 0, 0);
            }
        } else {
            sender.setVisibility(View.GONE);
            senderProfileImageView.setVisibility(View.GONE);
            mMessageInformation.setPadding(20, 0, 0, 0);
        }
    }

    /**
     * The up arrow is offered only once the message is read, matching the back-key handling that
     * blocks leaving an unread message.
     */
    private void setHomeButtonState() {
        if (mMessage.getIsRead()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * Priority 3 shows a HIGH badge and 1 a LOW badge; any other value, such as 2, hides the
     * badge.
     */
    private void setMessagePriority() {
        mMessagePriority.setVisibility(View.VISIBLE);
        int priority = mMessage.getPriority();
        switch (priority) {
            case 3:
                mMessagePriority
                        .setBackgroundResource(R.drawable.ic_priority_high);
                mMessagePriority.setText("HIGH");
                break;
            case 1:
                mMessagePriority.setBackgroundResource(R.drawable.ic_priority_low);
                mMessagePriority.setText("LOW");
                break;
            default:
                mMessagePriority.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the old adapter's event-bus subscription before creating a new adapter, so only the
     * adapter for the message on screen receives asset updates. Nothing is built on BlackBerry 10.
     */
    private void populateAssets(AmcAssetsMessage aMessage) {
        if (!AmcApplication.isRunningOnBlackBerry10()) {
            if (assetsGridAdapter != null) {
                assetsGridAdapter.unregisterEventBus();
            }

            assetsGridView = (GridView) findViewById(R.id.assets_grid_view);

            assetsGridAdapter = new AssetsGridAdapter(this, null, assetsGridView, R.layout.assets_preview_row_big, aMessage, null, null);
            assetsGridView.setAdapter(assetsGridAdapter);
            assetsGridAdapter.registerEventBus();
        }
    }

    /**
     * A null state from MessageTypeHelper hides a button and its separator. A non-null state shows
     * it, with the enabled flag and checked image taken from that state. Call buttons depend on
     * phoneNumbers, so populateUi refreshes that list first, and outbound messages never enable
     * calling.
     */
    private void setButtons() {
        MessageTypeHelper.ButtonState buttonState = MessageTypeHelper.getCloseButtonState(mMessage);
        // Close has no enabled or checked state; any non-null state shows it, and its separator
        // follows its visibility.
        closeButton.setVisibility(buttonState != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_close_separator).setVisibility(closeButton.getVisibility());

        buttonState = MessageTypeHelper.getAcknowledgeButtonState(mMessage);
        if (buttonState != null) {
            ackButton.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_accept_separator).setVisibility(View.VISIBLE);
            boolean isEnabled = buttonState.isEnabled();
            ackButton.setEnabled(isEnabled);

            if (ackButton instanceof ImageButton) {
                if (buttonState.isChecked()) {
                    ((ImageButton) ackButton).setImageResource(R.drawable.ack_disabled_checked);
                } else {
                    ((ImageButton) ackButton).setImageResource(R.drawable.ack);
                }
            }
        } else {
            ackButton.setVisibility(View.GONE);
            findViewById(R.id.btn_accept_separator).setVisibility(View.GONE);
        }

        buttonState = MessageTypeHelper.getIgnoreButtonState(mMessage);
        if (buttonState != null) {
            ignoreButton.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_decline_separator).setVisibility(View.VISIBLE);
            ignoreButton.setEnabled(buttonState.isEnabled());

            if (ignoreButton instanceof ImageButton) {
                if (buttonState.isChecked()) {
                    ((ImageButton) ignoreButton).setImageResource(R.drawable.ignore_disabled_checked);
                } else {
                    ((ImageButton) ignoreButton).setImageResource(R.drawable.ignore);
                }
            }
        } else {
            ignoreButton.setVisibility(View.GONE);
            findViewById(R.id.btn_decline_separator).setVisibility(View.GONE);
        }

        // Exactly one of the two call buttons is visible, chosen by the USMO check; each separator
        // copies its button's visibility.
        callButton.setVisibility(MessageTypeHelper.isUSMOMessage(mMessage) ? View.GONE : View.VISIBLE);
        findViewById(R.id.button_call_separator).setVisibility(callButton.getVisibility());

        callButtonUS.setVisibility(MessageTypeHelper.isUSMOMessage(mMessage) ? View.VISIBLE : View.GONE);
        findViewById(R.id.button_call_us_separator).setVisibility(callButtonUS.getVisibility());

        if (phoneNumbers.size() > 0 && (!mMessage.getIsOutbound())) {
            callButton.setEnabled(true);
            callButtonUS.setEnabled(true);
        } else {
            callButton.setEnabled(false);
            callButtonUS.setEnabled(false);
        }
    }

    /**
     * An already acknowledged message skips sending and just advances. Otherwise the ACK is sent
     * and, for the message on screen, both ack and ignore are locked before advancing. A failed
     * send is logged and leaves the buttons as they were.
     */
    private void sendAckIfNeeded(AmcMessage message) {
        if (message.getIsAcknowledged()) {
            showNextMessage();
            return;
        }

        try {
            AndroidAmcMessagingController.getInstance().handleMessageACK(message);
            if (message.getRowId() == mMessage.getRowId()) {
                ackButton.setEnabled(false);
                ignoreButton.setEnabled(false);
                if (ackButton instanceof ImageButton) {
                    ((ImageButton) ackButton).setImageResource(R.drawable.ack_disabled_checked);
                    ((ImageButton) ignoreButton).setImageResource(R.drawable.ignore_disabled);
                }
                showNextMessage();
            }
        } catch (Exception e) {
            logger.error("Failed to send ACK", e);
        }

    }

    /**
     * Cancels the alarm, then dials directly when the message holds exactly one number, or opens
     * the chooser when it holds several. With no numbers nothing further happens.
     */
    private void doCall(AmcMessage message) {

        cancelAlarm();

        Vector<String> possibleNumbers = PhoneNumberUtilities.getPhoneNumbersForMessageWithRegex(message);
        if (possibleNumbers.size() == 1) {
            doCall(message, possibleNumbers.elementAt(0));
        } else if (possibleNumbers.size() > 1) {
            if (message.getRowId() != mRowId) {
                // if called from outside of the onCreate sequence, we have to
                // populateUi with the correct AmcMessage, so the mMessage Object
                // is not referenced differently for the remainder of this class.
                populateUi(message);
            }
            // let people select. doCall re-called after selection dialog made.
            showDialog(DIALOG_PHONE_SELECTION);
        }
    }

    /**
     * The message counts as acknowledged only if a call activity was actually started. A null from
     * PhoneCallUtilities, or no app to handle the call, leaves it unacknowledged.
     */
    private void doCall(AmcMessage message, String selectedPhoneNumber) {
        logger.debug("Calling phoneNumber " + selectedPhoneNumber);
        try {
            Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
            phoneCallIntent.setData(Uri.parse("tel:" + selectedPhoneNumber));

            Intent intentFiltered = PhoneCallUtilities.getPhoneCallIntent(this, phoneCallIntent);
            if (intentFiltered != null) {

                startActivity(intentFiltered);
                AmcActivity.setExternalActivityOpened(true);

                // we consider this message read at this point.
                doAcknowledge(message);
            }
        } catch (ActivityNotFoundException e) {
            // no app to handle the call
            logger.error("Call failed", e);
        }
    }

    /**
     * Returns true when the caller must stop because the phone permission is missing. If the
     * permission may no longer be requested, a snackbar pointing to settings is shown on v; if it
     * may, the request is started. Returns false when the permission is granted or no permissions
     * manager exists.
     */
    public boolean checkAndRequestPhonePermission(View v) {
        SpokPermissionsManager permissionsManager = getSpokPermissionsManager();
        if (permissionsManager != null &&
                !permissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE) &&
                !permissionsManager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE)) {
            permissionsManager.showPermissionSettingsSnackbar(this, v, SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE);
            return true;
        } else if (permissionsManager != null &&
                !permissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE) &&
                permissionsManager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE)) {
            permissionsManager.requestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE);
            return true;
        }
        return false;
    }


    /**
     * Fires for both time and time-zone changes. While paused, the refresh is deferred to onResume
     * through flagPopulateUi; otherwise the screen is rebuilt at once.
     */
    private class TimeZoneChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (paused) {
                flagPopulateUi = true;
            } else {
                populateUi((Bundle) null);
            }
        }

    }

    /**
     * Close and accept both acknowledge. The call buttons return early when a prompt or snackbar
     * was shown, so the user must tap again after granting the permission.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                case R.id.btn_accept:
                    doAcknowledge(mMessage);
                    break;

                case R.id.btn_decline:
                    doIgnore(mMessage);
                    break;

                case R.id.button_call:
                case R.id.button_call_us:
                    if(checkAndRequestPhonePermission(v))
                    {
                        return;
                    }
                    doCall(mMessage);
                    break;
            }
        }
    };

    /**
     * Returns true for a registration broadcast only once the message is read, always for a wipe
     * broadcast, and false for any other action.
     */
    @Override
    public boolean shouldBeRemoved(Intent intent) {
        if ("com.cyveria.MEClient.REGISTER_ACTION".equals(intent.getAction())) {
            if (mMessage != null && mMessage.getIsRead()) {
                return true;
            }
        } else if ("com.cyveria.MEClient.FINISH_WIPE_ACTION".equals(intent.getAction())) {
            return true;
        }
        return false;
    }

    /**
     * After registration finishes, the activity finishes if its message's site no longer exists in
     * the database.
     */
    @Override
    public void onFinish(Intent intent) {
        if ("com.cyveria.MEClient.FINISH_REGISTRATION_ACTION".equals(intent.getAction())) {
            SiteDatabase siteDatabase = SiteDatabase.getInstance();
            Site currentSite = siteDatabase.findSiteById(mMessage.getSiteId());
            if (currentSite == null) {
                finish();
            }
        }
    }

    /**
     * When the navigator does not contain the main screen, it is started and this activity
     * finishes, so back lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        AmcApplication app = ((AmcApplication) getApplication());
        if (!app.getNavigator().contains(MainFragmentActivity.class)) {
            Intent intent = new Intent(MessageActivity.this, MainFragmentActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null: this screen supplies no default reply text and, below, no recipient list.
     */
    @Override
    public String getDefaultText() {
        return null;
    }

    @Override
    public Vector<IRecipient> getRecipientsList() {
        return null;
    }

    @Override
    public void onNewMessageSent(AmcMessage msg) {
    }

    @Override
    public void onPhoneLinkSelected(AmcMessage message) {
    }

    @Override
    public void onPhoneLinkSelected(AmcMessage message, Button sms_us, Button call_us) {
    }

    /**
     * Static, so saved drafts outlive this activity instance. It is keyed by message id, created
     * lazily in onNewIntent, and each entry is removed when it is restored.
     */
    private static HashMap<String, Bundle> mComposeReplyFragmentDataMap;

    /**
     * Rich-notification errors are only logged; the read and removed callbacks below do nothing.
     */
    @Override
    public void onError(UUID uuid, SrnRichNotificationManager.ErrorType errorType) {
        logger.debug("Something wrong with uuid"+uuid.toString()+"Error:"+errorType.toString());
    }

    @Override
    public void onRead(UUID uuid) {
        // Do nothing when some other device reads a currently displaying message
    }

    @Override
    public void onRemoved(UUID uuid) {
        // Do nothing when some other device removes a currently displaying message
    }

    private UpdateContactStatusOperation mUpdateContactStatusOperation;

    /**
     * Uses the contact id, sender id and current site of mMessage, so it must run after mMessage
     * is set. Each call replaces the field with a new operation.
     */
    private void runContactsUpdateIfPossible() {
        mUpdateContactStatusOperation = new UpdateContactStatusOperation(this, mMessage.getContactId(), mMessage.getSenderId(), getCurrentSite());
        mUpdateContactStatusOperation.execute();
    }

    /**
     * A change to the external-storage permission rebuilds the screen at once and clears any
     * deferred refresh, since that refresh has just been done; other permissions are ignored.
     */
    @Subscribe
    public void onEvent(SpokPermissionsManager.SpokPermissionChangeData permissionData) {
        if (permissionData.getPermission() == SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) {
            populateUi((Bundle) null);
            flagPopulateUi = false;
        }
    }

    /**
     * A changed result refreshes the sender area. Only the first updated contact is checked: if it
     * matches the message by new contact id or old sender id and is not pageable, the compose
     * fragment, when present, shows a not-available snackbar.
     */
    @Subscribe
    public void onEvent(UpdateContactStatusOperation.ContactsUpdatedResult result) {
        if (mMessage != null) {
            List<ContactModel> updatedContacts = result.getContacts();
            if (result.isChanged()) {
                populateUserData();
            }
            if (updatedContacts != null && updatedContacts.size() != 0) {
                ContactModel currentUpdatedContact = updatedContacts.get(0);
                if ((TextUtils.equals(currentUpdatedContact.getExtContactId(), mMessage.getContactId())
                        || TextUtils.equals(currentUpdatedContact.getExtOldContactId(), mMessage.getSenderId()))
                        && !currentUpdatedContact.isPageable()) {
                    ComposeReplyFragment fragment = (ComposeReplyFragment) getSupportFragmentManager().findFragmentByTag("ComposeReplyFragment");
                    if (fragment !=null)
                    {
                        fragment.showNotAvailableSnackbar(mCoordinatorLayout, ComposeReplyFragment.AvailabilityDialog.COPY_TEXT);
                    }
                }
            }
        }
    }

    /**
     * Request code that gets a granted or denied toast here; any other code goes to the
     * superclass.
     */
    private final static int REQUEST_CODE_CAPTURE = 111;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
