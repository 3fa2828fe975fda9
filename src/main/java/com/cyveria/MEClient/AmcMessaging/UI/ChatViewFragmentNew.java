/*
 * Shows one conversation's messages in a RecyclerView fed by a CursorLoader, or, in compose mode,
 * hides the list and hosts a recipient picker above a compose box. The factory methods pack their
 * inputs into the argument Bundle, and onCreateView reads them back to choose the mode, site and
 * participants. In chat mode it starts the loader, and onLoadFinished builds or refreshes the
 * adapter, marks the conversation read and may start a contact-status check. EventBus events drive
 * scrolling, the floating new-messages button and the forward, copy and delete actions. The two
 * child fragments are found by tag and call back through the interfaces this class implements,
 * while mode, args, mAdapter and the recipients channel are state that most methods share.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessageRecipient;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageRecipientsDatabase;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.AuthenticationActivity;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.ComposeReplyFragment;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.IComposeReplyFragmentCommunicationChannel;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.IRecipientsFavoritesSiteProvider;
import com.cyveria.MEClient.AmcMessaging.UI.Compose.RecipientsFavoritesProviderFragment;
import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplateListActivity;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.UI.AmcFragment;
import com.cyveria.MEClient.UI.navigator.FragmentNavigation;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.util.ClipboardUtils;
import com.cyveria.MEClient.v40.registration.chatstatusupdate.UpdateContactStatusOperation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Runnable is used by onResume, which posts this instance to the UI thread when an activity result
 * found no child fragment to receive it.
 */
public class ChatViewFragmentNew extends AmcFragment implements Runnable,
	IComposeReplyFragmentCommunicationChannel,
	IRecipientsFavoritesSiteProvider,
	LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * The single loader id used by both initLoader and restartLoader, so a restart replaces the
	 * running query rather than adding a second one.
	 */
	private static final int LOADER_ID = 0;

	public static final String EXTRA_CONVERSATION_ID		= "CONVERSATION_ID";
	public static final String EXTRA_MESSAGE_ROW_ID			= "MESSAGE_ID";
	public static final String EXTRA_MESSAGE_BODY			= "EXTRA_MESSAGE_BODY";
	public static final String EXTRA_FORWARD_TEXT			= "EXTRA_FORWARD_TEXT";
	public static final String EXTRA_CONVERSATION_PARTICIPANTS	= "CONVERSATION_PARTICIPANTS";
	/**
	 * Stored as an ArrayList built by splitting the semicolon-separated string given to
	 * newInstance.
	 */
	public static final String EXTRA_PARTICIPANTS_EXT_CONTACT_IDS = "PARTICIPANTS_EXT_CONTACT_IDS";
    public static final String EXTRA_THREAD_ID              = "THREAD_ID";
    public static final String EXTRA_CAN_REPLY              = "CAN_REPLY";
    public static final String EXTRA_SITE_ID                = "SITE_ID";
    
	/**
	 * Returned by getNavigationTag in chat mode and also used as the logger name; TAG_COMPOSE
	 * keeps compose instances apart in the navigator.
	 */
	public static final String TAG						= "ChatViewFragmentChat";
	public static final String TAG_COMPOSE = "ChatViewFragmentCompose";

	/**
	 * The mode decides the title, which child fragments appear and whether a loader runs; only
	 * FOR_CHAT starts the cursor loader.
	 */
	public enum ChatViewFragmentMode {
		FOR_CHAT,
		FOR_REPLY,
		FOR_COMPOSE
	}

	/**
	 * Removed and then added again in onCreateOptionsMenu, so rebuilding the menu never leaves two
	 * template items.
	 */
	private static final int MENU_TEMPLATE_ID = 1;

	/**
	 * These keys are written in onSaveInstanceState and read back in onViewStateRestored; the
	 * button key is written only when the button is visible, so its absence reads as false.
	 */
	private static final String BUNDLE_NEW_MESSAGES_BUTTON_VISIBLE = "BUNDLE_NEW_MESSAGES_BUTTON_VISIBLE";
	private static final String BUNDLE_RECYCLER_EXPANDED_MESSAGES = "BUNDLE_RECYCLER_EXPANDED_MESSAGES";
	private static final String BUNDLE_RECYCLER_FIRST_VISIBLE_ITEM = "BUNDLE_RECYCLER_FIRST_VISIBLE_ITEM";
	private static final String BUNDLE_RECYCLER_LAST_VISIBLE_ITEM = "BUNDLE_RECYCLER_LAST_VISIBLE_ITEM";
	private static final String BUNDLE_RECYCLER_LAYOUT = "BUNDLE_RECYCLER_LAYOUT";

	private View root;

	private long conversationRowId;
	private long newMsgRowID = -1;
	private List<String> conversationParticipants;
	private ArrayList<String> participantsIds;
	private String threadID;
	private boolean canReply;
	/**
	 * True when the current site lacks the display-from feature, which makes the chat title a
	 * generic label instead of participant names.
	 */
	private boolean mHideFrom;

	/**
	 * Cached from getArguments in onCreateView; setComposeReplyFragmentVisibility reads it to
	 * choose which compose variant to build.
	 */
	private Bundle args;
	private ChatViewFragmentMode mode;
	private ChatRecyclerViewAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	private TwoPaneInterface mTwoPaneInterface;

	private final Logger logger = LoggerFactory.getInstance(TAG);
	/**
	 * Non-null only while a recipients fragment is attached; getCurrentSite and getRecipientsList
	 * prefer it over this fragment's own values.
	 */
	private IRecipientsFavoritesSiteProvider recipientsFavoritesCommunicationChannel;
	private UpdateContactStatusOperation mUpdateContactStatusOperation;
	private Site currentSite;

	private ResizableRecyclerView mChatViewRecyclerView;
	private Animation mHideNewMessagesButtonAnimation;
	private Animation mShowNewMessagesButtonAnimation;
	private CoordinatorLayout mCoordinatorLayout;
	private View mNewMessageButton;
	private ChatScrollListener mChatScrollListener;
	private boolean mPendingClose;
	/**
	 * Kept until the first rebuilt adapter reports an expansion, at which point the layout
	 * position is restored and this is cleared.
	 */
	private Parcelable recyclerViewSavedState;
	private int savedLastVisibleItemPosition;
	private int savedFirstVisibleItemPosition;
	private EventBus eventBus;
	/**
	 * Set when onActivityResult finds no child to forward to; onResume then runs run() once and
	 * clears it.
	 */
	private boolean isNeedToUpdateOnResume = false;
	/**
	 * Used when a load finished while the keyguard was active. On the first focus gain the
	 * listener removes itself, so it fires once, and then restarts the loader so onLoadFinished
	 * runs again and can send the read acknowledgement.
	 */
	private final ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			if (hasFocus) {
				if (getView() != null) {
					getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
					getLoaderManager().restartLoader(LOADER_ID, null, ChatViewFragmentNew.this);
				}
			}
		}
	};
	/**
	 * Expanded-message positions from saved state; initAdapter(Cursor) applies them once and then
	 * nulls them.
	 */
	private int[] arrayOfExpandedMessages;

	public ChatViewFragmentNew() {
	}

	/**
	 * Creates a chat-mode instance. For example, outGoingCTCs "a;b" becomes the list [a, b], while
	 * null leaves the key out and onCreateView substitutes an empty list. onCreateView recomputes
	 * mode from the arguments, so the mode set here only matters before the view is created.
	 */
	public static ChatViewFragmentNew newInstance(long conversationID, String conversationParticipants, String outGoingCTCs, boolean canReply, String threadId, String siteId){

		Bundle args = new Bundle();
		args.putLong(EXTRA_CONVERSATION_ID, conversationID);
		args.putString(EXTRA_CONVERSATION_PARTICIPANTS, conversationParticipants);
		if (outGoingCTCs != null) {
			args.putStringArrayList(EXTRA_PARTICIPANTS_EXT_CONTACT_IDS,
					new ArrayList<String>(Arrays.asList(outGoingCTCs.split(";"))));
		}
		args.putBoolean(EXTRA_CAN_REPLY, canReply);
        args.putString(EXTRA_THREAD_ID, threadId);
		args.putString(EXTRA_SITE_ID, siteId);

		ChatViewFragmentNew fragment = new ChatViewFragmentNew();
		fragment.setArguments(args);
		fragment.mode = ChatViewFragmentMode.FOR_CHAT;
        fragment.threadID = threadId;
		return fragment;
	}

	/**
	 * Creates a compose instance that forwards a message; the presence of EXTRA_FORWARD_TEXT
	 * selects compose mode and the forward variants of both child fragments.
	 */
	public static ChatViewFragmentNew newInstance(AmcMessage msg){
		Bundle args = new Bundle();
		args.putString(EXTRA_FORWARD_TEXT, msg.getBody());
		args.putLong(EXTRA_MESSAGE_ROW_ID, msg.getRowId());
		ChatViewFragmentNew fragment = new ChatViewFragmentNew();
		fragment.setArguments(args);
		fragment.mode = ChatViewFragmentMode.FOR_COMPOSE;
		return fragment;
	}

	/**
	 * Creates a compose instance with text and prepared assets; the KEY_ASSETS key is what selects
	 * the asset variant of ComposeReplyFragment.
	 */
	public static ChatViewFragmentNew newInstance(String msg, boolean isAssetPrepareFinished, ArrayList<Parcelable> assets){
		Bundle args = new Bundle();
		args.putString(EXTRA_MESSAGE_BODY, msg);
		args.putParcelableArrayList("KEY_ASSETS", assets);
		args.putBoolean("KEY_ASSETS_FINISHED", isAssetPrepareFinished);
		ChatViewFragmentNew fragment = new ChatViewFragmentNew();
		fragment.setArguments(args);
		fragment.mode = ChatViewFragmentMode.FOR_COMPOSE;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// A retained instance keeps mode, adapter and thread id across configuration changes, and
		// onCreate is not called again for it, so the EventBus registration below happens once and
		// is undone in onDestroy.
		setRetainInstance(true);

		eventBus = EventBus.getDefault();
		eventBus.register(this);
	}

	/**
	 * The sender of the last received message is passed as the contact id, or an empty string
	 * before any message is loaded. The operation is kept so onDestroy can cancel it, and its
	 * result comes back as a ContactsUpdatedResult event.
	 */
	private void runContactsUpdateIfPossible() {
		AmcMessage mInbox = getLastReceivedMessage();

		String outContactId = "";
		if (mInbox != null) {
			outContactId = mInbox.getSenderId();
		}
		mUpdateContactStatusOperation = new UpdateContactStatusOperation(getActivity(),
				participantsIds,
				outContactId,
				currentSite);
		mUpdateContactStatusOperation.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		root = inflater.inflate(R.layout.chat_view_list_fragment_constraint, container, false);
        // The list and button are set up before the arguments are read, because initAdapter and
        // later handlers use them.
        initRecyclerView(root);
		initNewMessagesButton(root);
		args = getArguments();
		// No arguments, or forward or body text, means compose mode, and the message list
		// container is hidden.
		if (args == null || args.containsKey(EXTRA_FORWARD_TEXT) || args.containsKey(EXTRA_MESSAGE_BODY)) {
			mode = ChatViewFragmentMode.FOR_COMPOSE;
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_compose);
			root.findViewById(R.id.chat_recycler_view_container).setVisibility(View.GONE);
		} else {
			if (args != null) {
				conversationRowId = args.getLong(EXTRA_CONVERSATION_ID);
				String participants = args.getString(EXTRA_CONVERSATION_PARTICIPANTS);
				if (!TextUtils.isEmpty(participants)) {
					// For example, "Ann;Bob" gives a two-entry fixed-size list, which
					// setChatViewTitle shows as a count of recipients.
					conversationParticipants = Arrays.asList(participants.split(";"));
				} else {
					conversationParticipants = new ArrayList<String>();
					conversationParticipants.add(getString(R.string.unknown));
				}
				participantsIds = args.getStringArrayList(EXTRA_PARTICIPANTS_EXT_CONTACT_IDS);
				if (participantsIds == null) {
					participantsIds = new ArrayList<>();
				}

				threadID = args.getString(EXTRA_THREAD_ID);
				canReply = args.getBoolean(EXTRA_CAN_REPLY);
				mode = ChatViewFragmentMode.FOR_CHAT;

				SiteDatabase siteDatabase = SiteDatabase.getInstance();
				currentSite = siteDatabase.findSiteById(args.getString(EXTRA_SITE_ID));
				// Throws if the site id from the arguments matches no site, because currentSite is
				// dereferenced directly.
				mHideFrom = !siteDatabase.findFeaturesById(currentSite.getSiteId()).hasDisplayFromFeature();
			}
		}
		// Set again on every view creation so that the first finished load performs exactly one
		// recipient status check.
		shouldCheckRecipientStatus = true;
		// In chat mode this starts or reuses the loader; in compose mode no list adapter is built.
		initAdapter(mode);
		setComposeAndRecipientsFragmentsVisibility();

		setHasOptionsMenu(true);
		setChatViewTitle();
		return root;
	}
	private void initRecyclerView(View rootLayout) {
		mChatViewRecyclerView = rootLayout.findViewById(R.id.chat_recycler_view);
		mChatViewRecyclerView.setHasFixedSize(true);
		mLayoutManager = new PreLoadLayoutManager(getActivity());
		mLayoutManager.setSmoothScrollbarEnabled(true);
		mChatViewRecyclerView.setLayoutManager(mLayoutManager);
		mCoordinatorLayout = rootLayout.findViewById(R.id.coordinatorLayout);
	}

	/**
	 * The button's tag acts as a three-state flag: null means no scroll tracking, true means the
	 * button is shown, and false means it is hidden by an upward drag. A click scrolls to the
	 * newest item, stops tracking and hides the button.
	 */
	private void initNewMessagesButton(View rootLayout) {
		mNewMessageButton = rootLayout.findViewById(R.id.new_messages_btn);
		mNewMessageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChatViewRecyclerView.smoothScrollToPosition((mAdapter.getItemCount()) - 1);
				mNewMessageButton.setTag(null);

				mChatViewRecyclerView.removeOnScrollListener(mChatScrollListener);
				mNewMessageButton.startAnimation(mHideNewMessagesButtonAnimation);
				mNewMessageButton.setVisibility(View.GONE);
			}
		});
		// Slides the button up from 100 times its own height below its place; setFillAfter keeps
		// it at the end position once the animation stops.
		mShowNewMessagesButtonAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f,
				Animation.RELATIVE_TO_SELF, 100.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowNewMessagesButtonAnimation.setDuration(500);
		mShowNewMessagesButtonAnimation.setFillAfter(true);
		mHideNewMessagesButtonAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 100.0f);
		mHideNewMessagesButtonAnimation.setDuration(500);
		mHideNewMessagesButtonAnimation.setFillAfter(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement TwoPaneInterface, or this cast throws
		// ClassCastException. Several lifecycle methods call it without a null check.
		mTwoPaneInterface = (TwoPaneInterface) activity;
	}

	/**
	 * The recipients picker is only ever added here, and only in compose mode; the compose box
	 * shows whenever replying is allowed or the mode is compose.
	 */
	private void setComposeAndRecipientsFragmentsVisibility() {
		if (mode == ChatViewFragmentMode.FOR_COMPOSE) {
			setRecipientsFavoritesFragmentVisibility(true);
		}
		setComposeReplyFragmentVisibility(isComposeReplyFragmentVisible());
	}

	private boolean isComposeReplyFragmentVisible() {
		return canReply || mode == ChatViewFragmentMode.FOR_COMPOSE;
	}

	/**
	 * When showing the picker, the container gets 40 percent of the height, and the fragment is
	 * either created, or re-attached if a detached instance already exists. In chat mode the new
	 * picker is given the reply message row id, which requires mAdapter and its reply message to
	 * be non-null. Hiding removes the fragment only if it is visible and clears the channel.
	 */
	private void setRecipientsFavoritesFragmentVisibility(boolean isVisible) {
		FragmentManager fragmentManager = getChildFragmentManager();
		RecipientsFavoritesProviderFragment recipientFragment = (RecipientsFavoritesProviderFragment) fragmentManager.findFragmentByTag
				("RecipientsFavoritesProviderFragment");

		RecipientsFavoritesProviderFragment recipientsFavoritesFragment;
		if (isVisible) {
			final View constraintLayout = root.findViewById(R.id.recipients_favorites_fragment_container);
			root
					.findViewById(R.id.recipients_favorites_fragment_container)
					.setVisibility(View.VISIBLE);
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
			params.matchConstraintPercentHeight = 0.4f;
			constraintLayout.requestLayout();

			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			if (recipientFragment == null) {
				if (getArguments() != null && getArguments().containsKey(EXTRA_FORWARD_TEXT)) {
					recipientsFavoritesFragment = RecipientsFavoritesProviderFragment.newInstance(true);
				} else {
					recipientsFavoritesFragment = RecipientsFavoritesProviderFragment.newInstance();
				}
				recipientsFavoritesCommunicationChannel = recipientsFavoritesFragment;
				if (mode == ChatViewFragmentMode.FOR_CHAT) {
					Bundle bundle = new Bundle();
					bundle.putLong("KEY_REPLY_MESSAGE_ROW_ID",
							mAdapter.getReplyMessage().getRowId());
					recipientsFavoritesFragment.setArguments(bundle);
				}
				fragmentTransaction
						.add(R.id.recipients_favorites_fragment_container,
								recipientsFavoritesFragment,
								"RecipientsFavoritesProviderFragment")
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
						.commit();
			} else {
				// An already visible picker needs no attach.
				if (recipientFragment.isVisible()) {
					return;
				}
				recipientsFavoritesCommunicationChannel = recipientFragment;
				fragmentTransaction
						.attach(recipientFragment)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
						.commit();
			}
		} else {
			if (recipientFragment != null && recipientFragment.isVisible()) {
				getChildFragmentManager().beginTransaction().remove(recipientFragment).setTransition
						(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
				recipientsFavoritesCommunicationChannel = null;
			}
		}
	}

	/**
	 * Reuses the tagged fragment if one exists; otherwise it builds a new one from args. The asset
	 * check comes before the plain-body check because an asset instance also carries
	 * EXTRA_MESSAGE_BODY and would otherwise lose its assets.
	 */
	private void setComposeReplyFragmentVisibility(boolean isVisible) {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		final Fragment composeReplyFragment = fragmentManager.findFragmentByTag("ComposeReplyFragment");

		ComposeReplyFragment composeReplyFragmentNew = (ComposeReplyFragment) composeReplyFragment;
		if (composeReplyFragmentNew == null) {
			if (args != null && args.containsKey(EXTRA_FORWARD_TEXT)) {
				composeReplyFragmentNew = ComposeReplyFragment.newInstance(args.getString(EXTRA_FORWARD_TEXT), args.getLong(EXTRA_MESSAGE_ROW_ID));
			} else if (args != null && args.containsKey("KEY_ASSETS")) {
				composeReplyFragmentNew =  ComposeReplyFragment.newInstance(args.getString(EXTRA_MESSAGE_BODY),
						args.getBoolean("KEY_ASSETS_FINISHED"),
						args.getParcelableArrayList("KEY_ASSETS"));
			} else if (args != null && args.containsKey(EXTRA_MESSAGE_BODY)) {
				composeReplyFragmentNew = ComposeReplyFragment.newInstance(args.getString(EXTRA_MESSAGE_BODY));
			} else {
				composeReplyFragmentNew = ComposeReplyFragment.newInstance();
			}
		}

		if (isVisible) {
			root.findViewById(R.id.compose_reply_fragment_container).setVisibility(View.VISIBLE);
			if (!composeReplyFragmentNew.isVisible()) {
				if (!composeReplyFragmentNew.isAdded()) {
					logger.debug("Add new compose reply fragment");
					// commitAllowingStateLoss lets this run even after state was saved, at the
					// cost of the change not being restored.
					fragmentTransaction
							.replace(R.id.compose_reply_fragment_container,
									composeReplyFragmentNew,
									"ComposeReplyFragment")
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.commitAllowingStateLoss();
				} else {
					logger.debug("Compose reply fragment has been already added");
				}

			} else {
				logger.debug("Compose reply fragment is already visible");
			}
		} else {
			// A freshly built instance that was never added has nothing to remove.
			if (!composeReplyFragmentNew.isVisible() && !composeReplyFragmentNew.isAdded()) {
				return;
			}
			logger.debug("Removing compose reply fragment");
			// Removal goes on the back stack, so pressing back brings the compose box back.
			fragmentTransaction
					.addToBackStack(null)
					.remove(composeReplyFragmentNew)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commit();
		}
	}

	public ChatViewFragmentMode getMode() {
		return mode;
	}

	@Override
	public void onPause() {
		super.onPause();
		// In two-pane chat mode the navigator's ComposeReplyFragment entry is popped when this
		// pane pauses.
		if (mTwoPaneInterface.isTwoPane() && mode == ChatViewFragmentMode.FOR_CHAT) {
			AmcApplication.getNavigator().pop(ComposeReplyFragment.class);
		}
	}

	@Override
	public void run(){
		// initLoader reuses an existing loader, so this checks the current adapter. With two or
		// more items it scrolls to the end and refreshes the children, menu and title; with fewer,
		// single-pane mode goes back.
		if(ChatViewFragmentMode.FOR_CHAT == mode) {
			initAdapter(ChatViewFragmentMode.FOR_CHAT);
			if (mChatViewRecyclerView.getAdapter() != null && mChatViewRecyclerView.getAdapter().getItemCount() > 1) {
				mChatViewRecyclerView.scrollToPosition(mChatViewRecyclerView.getAdapter().getItemCount() - 1);
				setComposeAndRecipientsFragmentsVisibility();
				getActivity().supportInvalidateOptionsMenu();
				setChatViewTitle();
			} else {
				if (!mTwoPaneInterface.isTwoPane()) {
					getActivity().onBackPressed();
				}
			}
		} else if (ChatViewFragmentMode.FOR_COMPOSE == mode) {
			setComposeAndRecipientsFragmentsVisibility();
		}
	}

	private void createListAdapterForChatMode() {
		// Reuses the loader if it already exists, and results arrive in onLoadFinished either way.
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}

	private ChatRecyclerViewAdapter createListAdapterForComposeMode() {
		return null;
	}

	private void initAdapter(ChatViewFragmentMode chatViewFragmentMode){
		mode = chatViewFragmentMode;
		switch(chatViewFragmentMode){
			case FOR_COMPOSE:
				createListAdapterForComposeMode();
				break;
			case FOR_CHAT:
				createListAdapterForChatMode();
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		menu.removeItem(MENU_TEMPLATE_ID);

		// Item id 4 is dropped in compose mode or single-pane layouts.
		if (mode == ChatViewFragmentMode.FOR_COMPOSE || !mTwoPaneInterface.isTwoPane()){
			menu.removeItem(4);
		}
		if (isComposeReplyFragmentVisible()) {
			MenuItem item = menu.add(Menu.NONE, MENU_TEMPLATE_ID, 1, R.string.reply_remplate_menu_title)
					.setIcon(R.drawable.ic_menu_agenda);
			MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {

			case android.R.id.home: {
				getActivity().onBackPressed();
				return true;
			}
			case MENU_TEMPLATE_ID: {
				Intent intent = new Intent(getActivity(), ReplyTemplateListActivity.class);
				intent.setAction("com.cyveria.MEClient.PICK_REPLY_TEMPLATE");

				Site currentSite = getCurrentSite();
				if ( currentSite != null)
					intent.putExtra("SiteID", currentSite.getSiteId());
				// The result uses request code 4, which the default branch of onActivityResult
				// forwards to ComposeReplyFragment.
				startActivityForResult(intent, 4);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reuses this instance for another conversation. It resets the same fields that onCreateView
	 * fills, drops the adapter so the next load builds a fresh one and scrolls to the end,
	 * restarts the loader for the new row id, hides the keyboard and pushes itself on the
	 * navigator.
	 */
	public void updateChatView(long conversationID, String conversationParticipants, boolean canReply, String threadID, String siteId) {

		/*
		*  Here we add a listener that removes itself once the back stack changes
		* */

		getActivity().getSupportFragmentManager().addOnBackStackChangedListener(new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {
			// Runs on the next back-stack change only. If the navigator holds a chat-mode instance
			// under TAG, the whole back stack is popped, and then the listener removes itself.
			@Override
			public void onBackStackChanged() {
				FragmentNavigation fragmentNavigation = AmcApplication.getNavigator().get(ChatViewFragmentNew.class, TAG);
				if (fragmentNavigation != null && ((ChatViewFragmentNew) fragmentNavigation.getFragment()).getMode() == ChatViewFragmentMode.FOR_CHAT) {
					// we are in chat container, return back
					((AppCompatActivity) getActivity()).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}

				getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
			}
		});

		mode = ChatViewFragmentMode.FOR_CHAT;

		this.conversationRowId = conversationID;
		if (!TextUtils.isEmpty(conversationParticipants)) {
			this.conversationParticipants = Arrays.asList(conversationParticipants.split(";"));
		} else {
			this.conversationParticipants = new ArrayList<String>();
			this.conversationParticipants.add(getString(R.string.unknown));
		}
        this.threadID = threadID;
		this.canReply = canReply;

		SiteDatabase siteDatabase = SiteDatabase.getInstance();
		currentSite = siteDatabase.findSiteById(siteId);
		// Throws if siteId matches no site, just as in onCreateView.
		mHideFrom = !siteDatabase.findFeaturesById(currentSite.getSiteId()).hasDisplayFromFeature();

		if(mAdapter != null){
			// With mAdapter null, onLoadFinished takes the initAdapter(Cursor) path instead of
			// swapping the cursor into the old adapter.
			mAdapter = null;
		}
		// Restarting is required because onCreateLoader reads conversationRowId only when the
		// loader is created.
		getLoaderManager().restartLoader(LOADER_ID, null, this);
		setComposeAndRecipientsFragmentsVisibility();
		getActivity().invalidateOptionsMenu();
		// hide keyboard
		final InputMethodManager imm = (InputMethodManager)getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		AmcApplication.getNavigator().push(this,getParent());
	}

	@Override
	public AmcMessage getLastReceivedMessage() {
		// Null until the first load has built an adapter.
		return mAdapter != null ? mAdapter.getReplyMessage() : null;
	}

	@Override
	public AmcAssetsMessage getLastMessageInThread() {
		return mAdapter != null ? mAdapter.getItem(mAdapter.getItemCount() - 1) : null;
	}

	@Override
	public Site getCurrentSite() {
		// In compose mode the picker's chosen site takes priority; otherwise the site from the
		// arguments is used.
		return recipientsFavoritesCommunicationChannel != null ?
				recipientsFavoritesCommunicationChannel.getCurrentSite() : currentSite;
	}

	@Override
	public void updateFromChild() {
		// The child's callback brings the message list back and removes the recipients picker.
		root.findViewById(R.id.chat_recycler_view_container).setVisibility(View.VISIBLE);
		setRecipientsFavoritesFragmentVisibility(false);
	}

	@Override
	public Vector<IRecipient> getRecipientsList() {
		return recipientsFavoritesCommunicationChannel != null ? recipientsFavoritesCommunicationChannel.getRecipientsList() : null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = null;
		// The authentication result goes to the picker, code 7 goes to no child, and every other
		// code goes to the compose box. For example, code 7 leaves fragment null, sets
		// isNeedToUpdateOnResume, and onResume then posts run().
		switch (requestCode) {
			case AuthenticationActivity.REQUEST_AUTHENTICATION: {
				fragment = getChildFragmentManager().findFragmentByTag("RecipientsFavoritesProviderFragment");
				break;
			}
			case 7: {
				break;
			}
			default: {
				fragment = getChildFragmentManager().findFragmentByTag("ComposeReplyFragment");
				break;
			}
		}

		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		} else {
			isNeedToUpdateOnResume = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setChatViewTitle();

		// The cast assumes the host is a MainFragmentActivity whenever this branch runs.
		if (!mTwoPaneInterface.isTwoPane() || mode == ChatViewFragmentMode.FOR_COMPOSE){
			((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((MainFragmentActivity)getActivity()).removeDrawerIndicator();
		}
		if (mTwoPaneInterface.isTwoPane() && mode == ChatViewFragmentMode.FOR_COMPOSE){
			mTwoPaneInterface.hideTwoPain();
		}
		if (isNeedToUpdateOnResume) {
			getActivity().runOnUiThread(this);
			isNeedToUpdateOnResume = false;
		}
		// Rebinding all rows after a storage permission change lets the items redraw with the new
		// access.
		if (isStoragePermissionRefreshNeeded() && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		if (mUpdateContactStatusOperation != null) {
			mUpdateContactStatusOperation.cancel();
		}
		// Exceptions while detaching the focus listener are swallowed so that super.onDestroy
		// always runs.
		try {
			if (getView() != null) {
				getView().getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
			}
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public String getNavigationTag(){
		// these fragment navigation tags should be unique for chat and reply.
		return mode == ChatViewFragmentMode.FOR_CHAT ? TAG : TAG_COMPOSE;
	}

	@Override
	public void onNewMessageSent(AmcMessage message) {
		// In single-pane mode this instance switches to the chat for the sent message's thread,
		// with replying off at first; onLoadFinished turns it on once the count grows from exactly
		// 2. In two-pane mode it simply goes back.
		if (!mTwoPaneInterface.isTwoPane()) {
			threadID = message.getThreadId();
			long conversationId = MessagePersistenceController.getConversationRowIdByThreadId(threadID);
			String siteId = message.getSiteId();
			String participants = findParticipants(message.getRowId());
			updateChatView(conversationId,
					participants,
					false,
					threadID,
					siteId);
			setChatViewTitle();
		} else {
			getActivity().onBackPressed();
		}
	}

	@Subscribe
	public void onEvent(ChatRecyclerViewAdapter.NewReplyMessageSentEvent event) {
		if (mAdapter == null) {
			return;
		}
		mChatViewRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
	}

	/**
	 * Alerts always scroll to the end. Otherwise the list follows only if the user was at the
	 * bottom. For example, with 10 items after the new one arrives, a last fully visible index of
	 * 8 scrolls to 9, while an index of 5 shows the button and starts a listener that remembers 10
	 * items.
	 */
	@Subscribe
	public void onEvent(ChatRecyclerViewAdapter.NewMessageReceivedEvent event) {
		if (mAdapter == null) {
			return;
		}
		if (MessageTypeHelper.isAlertMessage(event.getMsgToShow())) {
			mChatViewRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
		} else if (mLayoutManager.findLastCompletelyVisibleItemPosition() != mAdapter.getItemCount() - 2) {
			mNewMessageButton.setVisibility(View.VISIBLE);
			mNewMessageButton.startAnimation(mShowNewMessagesButtonAnimation);
			mNewMessageButton.setTag(true);

			mChatViewRecyclerView.removeOnScrollListener(mChatScrollListener);
			mChatScrollListener = new ChatScrollListener(mAdapter.getItemCount());
			mChatViewRecyclerView.addOnScrollListener(mChatScrollListener);
		} else {
			mChatViewRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
		}
	}

	/**
	 * Joins formatted recipient names with semicolons and removes the trailing one, so Ann and Bob
	 * give "Ann;Bob", the form that updateChatView splits again.
	 */
	private String findParticipants(long messageRowId) {
		Vector<AmcMessageRecipient> recipients =  new MessageRecipientsDatabase().getMessageRecipients(messageRowId);
		StringBuilder stringBuilder = new StringBuilder();
		for ( AmcMessageRecipient recipient : recipients){
			stringBuilder.append(Contact.formatName(recipient) + ";");
		}
		stringBuilder.delete(stringBuilder.length() -1, stringBuilder.length());
		return stringBuilder.toString();
	}

	/**
	 * Set true in onCreateView and cleared after one status check in onLoadFinished.
	 */
	private boolean shouldCheckRecipientStatus = false;

	/**
	 * In chat mode the title is a generic label when sender display is hidden or in two-pane
	 * layouts. Otherwise it is unknown for no participants, the single name for one, and for three
	 * participants "3" followed by the recipients string.
	 */
	private void setChatViewTitle(){
		if (mode == ChatViewFragmentMode.FOR_COMPOSE){
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_compose);
		} else {
			String conversationName = null;
			if (mHideFrom || mTwoPaneInterface.isTwoPane()) {
				conversationName = getString(R.string.messages);
			} else {
				if (conversationParticipants == null || conversationParticipants.size() == 0) {
					conversationName = getResources().getString(R.string.unknown);
				} else if (conversationParticipants.size() == 1) {
					conversationName = conversationParticipants.get(0);
				} else {
					conversationName = conversationParticipants.size() + " " + getString(R.string.recipients);
				}
			}
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(conversationName);
		}
	}

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
		// Queries only this conversation's rows, in ascending _ID order, so the last adapter
		// position holds the highest row id.
		final CursorLoader cursorLoader = new CursorLoader(
				getActivity(),
				MessageContract.MessageRow.CONTENT_URI,
				MessageContract.MessageRow.getProjectionAll(conversationRowId),
				"m.conversationID =?",
				new String[]{String.valueOf(conversationRowId)},
				"_ID"
		);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		// The existing adapter gets the new cursor and its reply message is reset.
		if (mAdapter != null && mChatViewRecyclerView.getAdapter() != null) {
			int countBeforeUpdate = mAdapter.getCursor().getCount();
			mAdapter.changeCursor(data);
			mAdapter.setReplyMessage(null);
			int countAfterUpdate = data.getCount();
			if (countAfterUpdate <= countBeforeUpdate) {
				// An emptied conversation posts a back press to a handler, so it runs after this
				// callback returns. The return also skips the acknowledgement and the status
				// check.
				if (countAfterUpdate == 0) {
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (getActivity() != null && !mTwoPaneInterface.isTwoPane()) {
								getActivity().onBackPressed();
							}
						}
					}.sendEmptyMessage(0);
					return;
				}
			} else {
				// A growth from exactly 2 rows turns on replying, shows the compose box and
				// rebuilds the menu.
				if (countBeforeUpdate == 2) {
					canReply = true;
					setComposeAndRecipientsFragmentsVisibility();
					setHasOptionsMenu(true);
					getActivity().invalidateOptionsMenu();
				}
			}
		} else if (data.getCount() != 0) {
			initAdapter(data);
		}

		KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard restricts input, the read acknowledgement is delayed until the window
		// regains focus.
		if (km != null && km.inKeyguardRestrictedInputMode() && getView() != null) {
			getView().getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
		} else {
			try {
				// Marks the conversation read, sends the acknowledgement for the current site and
				// clears that thread's notifications; any failure is only logged.
				AndroidAmcMessagingController.getInstance().handleMessageACK(currentSite,
						MessagePersistenceController.setMessageReadByConversation(conversationRowId));

				// Remove notifications for chat id
				AmcAndroidNotificationsCenter.getInstance().removeChatNotifications(threadID);
			} catch (Exception e) {
				logger.error("Failed to send ACK", e);
			}
		}
		// The check runs once per view, and only for a chat with exactly one participant id.
		if (shouldCheckRecipientStatus
				&& ChatViewFragmentMode.FOR_CHAT == mode
				&& participantsIds != null
				&& participantsIds.size() == 1) {
			shouldCheckRecipientStatus = false;
			runContactsUpdateIfPossible();
		}
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		if (mAdapter != null && mAdapter.getCursor() != null) {
			// The adapter's cursor is closed here because the loader's data is no longer valid.
			mAdapter.getCursor().close();
		}
	}

	@Subscribe
	public void onEvent(UpdateContactStatusOperation.ContactsUpdatedResult contactsUpdatedResult) {
		final List<ContactModel> contacts = contactsUpdatedResult.getContacts();
		if (contactsUpdatedResult.isChanged()) {
			// Changed contact data restarts the loader so the rows are redrawn from fresh queries.
			getLoaderManager().restartLoader(LOADER_ID, null, this);
		}
		AmcMessage lastMessage = getLastReceivedMessage();

		if (lastMessage == null) {
			return;
		}

		// Matches the last received message by current contact id, or by old contact id against
		// the sender id. The first match ends the loop, and a snackbar is shown only when that
		// contact is not pageable and the compose box exists.
		for (ContactModel contact : contacts) {
			if (TextUtils.equals(contact.getExtContactId(), lastMessage.getContactId()) ||
					TextUtils.equals(contact.getExtOldContactId(), lastMessage.getSenderId())) {
				if (contact.isPageable()) {
					break;
				}
				ComposeReplyFragment currentComposeReplyFragment = (ComposeReplyFragment) getChildFragmentManager().findFragmentByTag("ComposeReplyFragment");
				if (currentComposeReplyFragment == null) {
					break;
				}
				currentComposeReplyFragment.showNotAvailableSnackbar(mCoordinatorLayout, ComposeReplyFragment.AvailabilityDialog.SEND_TO_OTHER);
				break;
			}
		}
	}
	@Subscribe
	public void onEvent(ChatViewMessageContextDialogFragment.SelectionEvent selectionEvent) {
		// mAdapter must be non-null here. The position check protects all three actions from stale
		// positions after the list has shrunk.
		int itemCount = mAdapter.getItemCount();
		int position = selectionEvent.position;
		switch (selectionEvent.selectionTypeId) {
			case 1: { // forward
				if (position < itemCount) {
					AmcAssetsMessage msg = mAdapter.getItem(position);
					// The forward screen is added over the activity container with a back-stack
					// entry, so pressing back returns to this chat.
					ChatViewFragmentNew newChatViewFragment = newInstance(msg);
					FragmentTransaction fragmentTransaction =
							getActivity().getSupportFragmentManager().beginTransaction();
					fragmentTransaction.add(R.id.fragment_container, newChatViewFragment, TAG_COMPOSE);
					fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
				break;
			}
			case 2: { // copy
				if (position < itemCount) {
					AmcAssetsMessage msg = mAdapter.getItem(position);
					ClipboardUtils clipboardUtils = ClipboardUtils.getInstance(getActivity());
					clipboardUtils.copy(msg.getBody());
				}
				break;
			}
			case 3: { // delete
				MessagePersistenceController persistenceController = MessagePersistenceController.getInstance();
				if (position < itemCount) {
					AmcAssetsMessage msg = mAdapter.getItem(position);
					persistenceController.deleteMessage(msg);
				} else {
					logger.info("Ignoring the request to delete");
				}
				break;
			}
			default: {
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Gives the resizable list the last visible position so it can keep that item in view
		// after the resize.
		mChatViewRecyclerView.setLastVisibleElement(mLayoutManager.findLastVisibleItemPosition());
	}

	/**
	 * Builds the first adapter for a loaded cursor and restores saved expansion state once. When
	 * no saved layout is pending, it scrolls to the newest row; for example, 12 rows scroll to
	 * position 11.
	 */
	private void initAdapter(Cursor data) {
		mAdapter = new ChatRecyclerViewAdapter(getActivity(),
				currentSite,
				data);
		if (recyclerViewSavedState != null) {
			if (arrayOfExpandedMessages != null) {
				mAdapter.restoreState(arrayOfExpandedMessages, savedFirstVisibleItemPosition, savedLastVisibleItemPosition);
				arrayOfExpandedMessages = null;
			}
			// The saved layout position is applied only after the adapter reports an expansion,
			// because expanded rows change the item heights that the saved offsets refer to.
			mAdapter.setMessageExpandListener(new ChatRecyclerViewAdapter.IMessageExpandListener() {
				@Override
				public void expanded() {
					mChatViewRecyclerView
							.getLayoutManager()
							.onRestoreInstanceState(recyclerViewSavedState);
					recyclerViewSavedState = null;
				}
			});
		}
		// Stable ids must be set before setAdapter, because RecyclerView rejects the change once
		// the adapter has observers.
		mAdapter.setHasStableIds(true);
		mChatViewRecyclerView.setAdapter(mAdapter);
		if (recyclerViewSavedState == null) {
			mChatViewRecyclerView.scrollToPosition(data.getCount() - 1);
		}

		// A button restored as visible needs a fresh scroll listener to hide it when the user
		// reaches the bottom.
		if (mNewMessageButton.getVisibility() == View.VISIBLE) {
			mChatScrollListener = new ChatScrollListener(mAdapter.getItemCount());
			mChatViewRecyclerView.addOnScrollListener(mChatScrollListener);
		}
	}

	@Override
	public void refresh() {
		// Because the loader already exists, initLoader can redeliver its data, and the null
		// adapter makes onLoadFinished rebuild the list.
		mAdapter = null;
		createListAdapterForChatMode();
	}

	@Override
	public boolean shouldBeAddedToBackStack(TwoPaneInterface twoPaneInterface) {
		// Only a two-pane chat stays off the back stack.
		return !twoPaneInterface.isTwoPane() || mode != ChatViewFragmentMode.FOR_CHAT;
	}

	@Override
	public Class getParent() {
		return MainFragmentActivity.class;
	}

	@Override
	public boolean shouldBeRemoved(Intent removeIntent) {
		// A wipe always removes this fragment; otherwise it goes in single-pane layouts, and in
		// two-pane layouts only in compose mode.
		if ("com.cyveria.MEClient.FINISH_WIPE_ACTION".equals(removeIntent.getAction())){
			return true;
		}
		return !mTwoPaneInterface.isTwoPane() ||
				(mTwoPaneInterface.isTwoPane() && mode == ChatViewFragmentMode.FOR_COMPOSE);
	}

	@Override
	public boolean same(AmcFragment fragment) {

		boolean isSame = super.same(fragment);
		if (isSame && fragment instanceof ChatViewFragmentNew) {
			// Chat instances count as the same only when their thread ids are equal; compose
			// instances rely on the base comparison alone.
			if(mode == ChatViewFragmentMode.FOR_CHAT ) {
				isSame = ((ChatViewFragmentNew) fragment).getThreadId().equals(getThreadId());
			}
		}
		return isSame;
	}

	@Override
	public String toString() {
		if (mode == ChatViewFragmentMode.FOR_CHAT) {
			return super.toString() + " " + getThreadId();
		} else {
			return super.toString() + " for compose ";
		}
	}

	public String getThreadId() {
		return threadID;
	}

	public long getConversationId() {
		return conversationRowId;
	}

	@Override
	public String getDefaultText() {
		return null;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			recyclerViewSavedState = savedInstanceState.getParcelable(BUNDLE_RECYCLER_LAYOUT);
			arrayOfExpandedMessages = savedInstanceState.getIntArray(BUNDLE_RECYCLER_EXPANDED_MESSAGES);
			savedFirstVisibleItemPosition = savedInstanceState.getInt(BUNDLE_RECYCLER_FIRST_VISIBLE_ITEM);
			savedLastVisibleItemPosition = savedInstanceState.getInt(BUNDLE_RECYCLER_LAST_VISIBLE_ITEM);
			// The tag is set to true in either case, so scroll tracking starts in the shown state.
			mNewMessageButton.setVisibility(savedInstanceState.getBoolean(BUNDLE_NEW_MESSAGES_BUTTON_VISIBLE, false) ?
					View.VISIBLE : View.GONE);
			mNewMessageButton.setTag(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mChatViewRecyclerView != null) {
			// Saves the layout position, the expanded messages and the visible range so a rebuilt
			// adapter can restore them.
			outState.putParcelable(BUNDLE_RECYCLER_LAYOUT, mChatViewRecyclerView.getLayoutManager().onSaveInstanceState());
		}

		if (mAdapter != null) {
			outState.putIntArray(BUNDLE_RECYCLER_EXPANDED_MESSAGES, mAdapter.getExpandedMessages());
			outState.putInt(BUNDLE_RECYCLER_FIRST_VISIBLE_ITEM, mLayoutManager.findFirstVisibleItemPosition());
			outState.putInt(BUNDLE_RECYCLER_LAST_VISIBLE_ITEM, mLayoutManager.findLastVisibleItemPosition());
		}
		if (mNewMessageButton.getVisibility() == View.VISIBLE) {
			outState.putBoolean(BUNDLE_NEW_MESSAGES_BUTTON_VISIBLE, true);
		}
	}

	/**
	 * Tracks one stretch of new-message scrolling against the item count captured when it was
	 * created. With 20 items, the button hides and the listener removes itself once the last fully
	 * visible position reaches 18.
	 */
	private class ChatScrollListener extends RecyclerView.OnScrollListener {
		private final int itemCount;
		private boolean startedScrolling = false;

		public ChatScrollListener(int itemCount) {
			this.itemCount = itemCount;
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Only finger drags count, so programmatic scrolls and flings after release never
			// toggle the button.
			startedScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			int lastVisibleItemPosition = -1;
			// A null tag means tracking has stopped, and moves of 10 pixels or less are ignored to
			// avoid flicker.
			if (mNewMessageButton.getTag() != null && startedScrolling && Math.abs(dy) > 10) {
				logger.debug("tag " + dy);
				if (dy < 0 && (boolean) mNewMessageButton.getTag()) {
					mNewMessageButton.startAnimation(mHideNewMessagesButtonAnimation);
					mNewMessageButton.setTag(false);
				} else if (dy > 0 && !(boolean) mNewMessageButton.getTag()) {
					lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
					// During a downward drag the button reappears only while the bottom two items
					// are still off screen.
					if (lastVisibleItemPosition < itemCount - 2) {
						mNewMessageButton.startAnimation(mShowNewMessagesButtonAnimation);
						mNewMessageButton.setTag(true);
					}
				}
			}

			// When the drag branch did not compute the position, it is read here so the bottom
			// check always has a real value.
			if (lastVisibleItemPosition == -1) {
				lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
			}

			if (lastVisibleItemPosition >= itemCount - 2) {
				mNewMessageButton.setTag(null);

				mChatViewRecyclerView.removeOnScrollListener(this);

				mNewMessageButton.startAnimation(mHideNewMessagesButtonAnimation);
				mNewMessageButton.setVisibility(View.GONE);
			}
		}
	}
}
