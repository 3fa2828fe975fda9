/*
 * Lets the user build a list of message recipients for the current default site, by picking
 * matches from an auto-complete search field or from a favorites dialog, and shows each chosen
 * recipient as a tappable chip laid out in wrapping rows. recipientList, bitmapList and
 * addedButtonRecipients are parallel lists kept index-aligned: renderRecipient appends to the last
 * two whenever a recipient is added, and the delete dialog removes the same index from all three.
 * populateContactRecipients rebuilds the chip layout from addedButtonRecipients and gives each
 * chip the id index+1, which onClick turns back into an index for deletion. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy to receive no-result search notices, and
 * the recipient list survives recreation through the saved-instance bundle.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.TwoPaneInterface;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.Service.Contact.FavoritesStore;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.Picture.ContactImageLoader;
import com.cyveria.MEClient.Service.Contact.Picture.PictureDownloadTaskNew;
import com.cyveria.MEClient.Service.Contact.RecentContact;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.AmcFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecipientsFavoritesProviderFragment extends AmcFragment implements IRecipientsFavoritesSiteProvider, View.OnClickListener, IOnRecipientSelectedListener, IOnRecipientsUpdatedListener {

	/**
	 * Bundle keys for the state written in onSaveInstanceState; KEY_DEFAULT_SEARCH is instead read
	 * from the fragment arguments in onResume to prefill the search field.
	 */
	private static final String KEY_SEARCH_TEXT = "KEY_SEARCH_TEXT";
	private static final String KEY_IS_AUTHENTICATION_SCREEN_OPENED = "KEY_IS_AUTHENTICATION_SCREEN_OPENED";
	public static final String TAG = "RecipientsFavoritesProviderFragment";
	private static final String KEY_POPUP_SHOWING = "KEY_POPUP_SHOWING";
	private static final String KEY_RECIPIENTS_LIST = "KEY_RECIPIENTS_LIST";
	public static final String KEY_REPLY_MESSAGE_ROW_ID = "KEY_REPLY_MESSAGE_ROW_ID";
	public static final String KEY_DEFAULT_SEARCH = "KEY_DEFAULT_SEARCH";

	private static final String EXTRA_GAIN_FOCUS = "EXTRA_GAIN_FOCUS";

	/**
	 * Static and built from the application instance, so one loader is shared by every instance of
	 * this fragment; renderRecipient uses it only for contact type 0.
	 */
	private static final ContactImageLoader mContactImageLoader = ContactImageLoader.getInstance(AmcApplication.getInstance());

	private ImageButton addFavoriteButton;
	private AutoCompleteTextView searchText;
	private ProgressBar progressBar;
	private RelativeLayout recipientsButtonList;
	private ScrollView addedButtonsScrollView;
	private Spinner selectSiteSpinner;

	/**
	 * Chip views, one per entry of recipientList at the same index; populateContactRecipients
	 * gives the chip at index i the view id i+1.
	 */
	private ArrayList<View> addedButtonRecipients;
	/**
	 * Only ever receives null placeholders here; it exists so its size and indexes stay equal to
	 * recipientList when entries are removed by index.
	 */
	private ArrayList<Bitmap> bitmapList;
	private List<IRecipient> recipientList;

	/**
	 * Static, so the value is shared by every instance and outlives this one; onActivityResult and
	 * onDestroy are where it is written.
	 */
	private static boolean mStartSearch = true;

	private boolean isAuthenticationScreenOpened;
	/**
	 * Set by onClick just before createConfirmDeleteDialog, which reads it once to pick the
	 * recipient the dialog names.
	 */
	private int recipientIndexToRemove;
	/**
	 * When true, onResume writes the search text back into the field so the auto-complete filters
	 * again and the drop-down can reappear.
	 */
	private boolean isSearchRestartNeeded;
	private String mExtraRecipients;
	/**
	 * Comes from the newInstance(boolean) argument; when true, onViewCreated focuses the search
	 * field and asks for the soft keyboard.
	 */
	private boolean mGainFocusToSearch;

	private Site currentSite;
	
	private RecipientsAutoCompleteAdapter recipientsAutoCompleteAdapter;


	public static RecipientsFavoritesProviderFragment newInstance() {
		return new RecipientsFavoritesProviderFragment();
	}
	
	/**
	 * Keeping the flag in the arguments bundle rather than a field lets it survive recreation,
	 * since onCreate reads it back from getArguments.
	 */
	public static RecipientsFavoritesProviderFragment newInstance(boolean gainFocus) {
		Bundle args = new Bundle();
		args.putBoolean(EXTRA_GAIN_FOCUS, gainFocus);
		RecipientsFavoritesProviderFragment fragment = new RecipientsFavoritesProviderFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public Vector<IRecipient> getRecipientsList() {
		return new Vector<IRecipient>(recipientList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// currentSite is dereferenced without a null check in onViewCreated, renderRecipient and
		// addToFavorites, so the default site id must resolve to a site here.
		String currentSiteId = PreferenceManager.getInstance().getDefaultSiteId();
		currentSite = SiteDatabase.getInstance().findSiteById(currentSiteId);

		if (savedInstanceState != null) {
			isAuthenticationScreenOpened = savedInstanceState.getBoolean(KEY_IS_AUTHENTICATION_SCREEN_OPENED, false);
		}

		// All three lists start empty on every onCreate; after recreation onViewCreated replaces
		// recipientList from saved state and renderRecipients refills the other two.
		recipientList = new ArrayList<IRecipient>();
		bitmapList = new ArrayList<Bitmap>();
		addedButtonRecipients = new ArrayList<View>();

		Bundle args = getArguments();
		if (args != null && args.containsKey(EXTRA_GAIN_FOCUS)) {
			mGainFocusToSearch = args.getBoolean(EXTRA_GAIN_FOCUS);
		}
		
		// Paired with the unregister in onDestroy; onEvent touches getActivity and getView, so
		// events are expected while the view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_IS_AUTHENTICATION_SCREEN_OPENED, isAuthenticationScreenOpened);
		// Requires the view to have been created, since searchText is read unguarded.
		outState.putString(KEY_SEARCH_TEXT, searchText.getText().toString());
		outState.putBoolean(KEY_POPUP_SHOWING, searchText.isPopupShowing());
		// The wrapper lets the whole list be stored as one Serializable value; the recipient
		// objects themselves must also be serializable at runtime.
		outState.putSerializable(KEY_RECIPIENTS_LIST, new IRecipientList(recipientList));
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recipients_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		findViewReferences(view);

		progressBar.setVisibility(ProgressBar.INVISIBLE);

		// For example, a search string of "Search" and a site named "North" give the hint "Search
		// North".
		searchText.setHint(getResources().getString(R.string.search) + " " + this.currentSite.getSiteName());

		if (savedInstanceState != null && searchText != null) {
			searchText.setText(savedInstanceState.getString(KEY_SEARCH_TEXT));
			// An open popup cannot be reopened directly here, so the flag defers a re-filter to
			// onResume.
			if (savedInstanceState.getBoolean(KEY_POPUP_SHOWING))
				isSearchRestartNeeded = true;

			// Restoring the list before rendering matters: renderRecipients adds one placeholder
			// bitmap and one chip per restored recipient, keeping the three lists aligned.
			recipientList = ((IRecipientList) savedInstanceState.getSerializable(KEY_RECIPIENTS_LIST)).getList();

			renderRecipients();
		} else if (searchText != null && !TextUtils.isEmpty(mExtraRecipients)) {
			// Posted so the text is set and the drop-down shown after the view is attached, since
			// showDropDown needs a window.
			searchText.post(new Runnable() {

				@Override
				public void run() {
					searchText.setText(mExtraRecipients);
					searchText.setSelection(mExtraRecipients.length());
					searchText.showDropDown();
				}
			});
			mGainFocusToSearch = true;
		}

		if (mGainFocusToSearch) {
			searchText.requestFocus();
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
		}
		
		setViewListeners();
		
		// Created here but attached in onResume, and only when the field has no adapter yet.
		recipientsAutoCompleteAdapter = new RecipientsAutoCompleteAdapter(this, currentSite);
	}

	public void findViewReferences(View view) {		
		selectSiteSpinner = (Spinner) view.findViewById(R.id.site_select);
		recipientsButtonList = (RelativeLayout) view.findViewById(R.id.recipients_list);
		addFavoriteButton = (ImageButton) view.findViewById(R.id.add_favorite_button);
		addedButtonsScrollView = (ScrollView) view.findViewById(R.id.recipients_scroll);
		progressBar = (ProgressBar) view.findViewById(R.id.search_progress_bar);
		searchText = (AutoCompleteTextView) view.findViewById(R.id.compose_new_search_text);
	}

	public void setViewListeners() {
		searchText.setOnItemClickListener(new SearchViewOnItemClickListener().invoke());	
		searchText.setOnClickListener(new SearchViewOnClickListener().invoke());
		searchText.setOnEditorActionListener(new SearchViewOnEditorActionListener().invoke());
		addFavoriteButton.setOnClickListener(new AddFavoriteButtonOnClickListener().invoke());
	}

	@Override
	public void onStop() {
		// Pending contact picture downloads are dropped whenever this fragment stops.
		PictureDownloadTaskNew.clearPendingDownloads();
		super.onStop();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any returning result means the authentication screen has closed, whatever the request
		// code.
		isAuthenticationScreenOpened = false;

		// result code 10 asks for the search to be restarted
		if (resultCode == 10) {
			isSearchRestartNeeded = true;
			mStartSearch = true;
		}
		else {
			mStartSearch = false;
			isSearchRestartNeeded = false;
		}

		// The favorites dialog is the child fragment added by openAddFromRecentDialog under this
		// tag; only authentication results are passed on to it, and nothing happens if it is not
		// present.
		final Fragment selectFavoritedFragment = getChildFragmentManager().findFragmentByTag("SelectFavoritesDialogFragment");
		if (requestCode == AuthenticationActivity.REQUEST_AUTHENTICATION){
			if (selectFavoritedFragment != null) {
				selectFavoritedFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
		
	@Subscribe
	public void onEvent(RecipientsAutoCompleteAdapter.SearchConstraint searchConstraint) {
		Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_contacts_found, searchConstraint.getConstraint()), Toast.LENGTH_SHORT);
		// The toast sits below the action bar, the whole view and half again its height; for
		// example a 112-pixel bar and a 400-pixel view give 112 + 400 + 200 = 712 pixels from the
		// top.
		int yOffset = ((AmcActivity) getActivity()).getSupportActionBar().getHeight() + getView().getHeight();
		yOffset = yOffset + (int)(getView().getHeight()*0.5);
		toast.setGravity(Gravity.TOP, 0, yOffset);
		toast.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		int count = 0;
		// Counts activity-level fragments tagged ChatViewFragmentCompose; only when exactly one is
		// present is mStartSearch reset to true.
		for(Fragment frag : getActivity().getSupportFragmentManager().getFragments()) {
			if (frag != null && "ChatViewFragmentCompose".equals(frag.getTag())) {
				count++;
			}
		}
		if (count == 1) {
			mStartSearch = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Attached lazily so the adapter built in onViewCreated is set once per view.
		if (searchText.getAdapter() == null) searchText.setAdapter(recipientsAutoCompleteAdapter);
		Bundle args = getArguments();

		if (args != null) {
			// Runs on every resume and after onViewCreated, so a default search in the arguments
			// overrides any text restored from saved state.
			String replyRecipients = args.getString(KEY_DEFAULT_SEARCH);
			if (replyRecipients != null) {
				searchText.setText(replyRecipients);
			}
		}

		if (isSearchRestartNeeded){
			String searchData = searchText.getText().toString();
			// Writing the same text back makes the field filter again; the selection is then moved
			// to the end so typing continues after it.
			searchText.setText(searchData);
			searchText.setSelection(searchData.length());
		}
	}

	protected void openAddFromRecentDialog() {
		FragmentManager fm = getChildFragmentManager();
		SelectFavoritesDialogFragment fragment = new SelectFavoritesDialogFragment();

		// Passing this fragment lets the dialog reach the current site and call back
		// onRecipientSelected.
		fragment.init(this);
		fragment.show(fm, "SelectFavoritesDialogFragment");
	}
	
	private void addToFavorites(IRecipient recipient, boolean needLoadFavorites) {
		// contact type 2 is never stored as a favorite
		if(recipient.getContactType() != 2){
			// needLoadFavorites is passed straight through to FavoritesStore; both callers here
			// pass true.
			FavoritesStore.getInstance().addToFavorites(recipient, currentSite.getSiteId(), needLoadFavorites);
		}
	}

	private void renderRecipients() {
		for (IRecipient recipient : recipientList) {
			renderRecipient(recipient);
		}
	}

	/**
	 * Builds one chip: a null placeholder keeps bitmapList aligned, the name falls back to the
	 * no-department string, and the whole chip layout is rebuilt at the end, so each addition
	 * costs a full relayout.
	 */
	private void renderRecipient(IRecipient recipient) {
		bitmapList.add(null);

		String recipientName = Contact.formatAsString(recipient, getString(R.string.no_department));

		View recipientView = getLayoutInflater(null).inflate(R.layout.selected_contact, null);
		TextView contactName = ((TextView) recipientView.findViewById(R.id.textview_contact_name));
		contactName.setText(recipientName);
		contactName.setTextColor(Color.BLACK);

		int contactType = recipient.getContactType();
		int drawableId = ContactListAdapter.getDrawableId(contactType);
		((ImageView) recipientView.findViewById(R.id.imageview_contact)).setImageResource(drawableId);
		if (contactType == 0) {
			mContactImageLoader.load(recipientView, recipient, this.currentSite.getSiteId());
		}

		View secureIcon = recipientView.findViewById(R.id.secure_icon);
		// The secure badge is shown only when secured() returns exactly 1.
		secureIcon.setVisibility(1 == recipient.secured() ? View.VISIBLE : View.GONE);

		recipientView.setOnClickListener(this);
		// Besides the click that offers deletion, each chip also gets a context menu registration.
		registerForContextMenu(recipientView);
		addedButtonRecipients.add(recipientView);

		populateContactRecipients();
	}

	private void restoreRecipients() {
		for (IRecipient recipient : recipientList) {
			renderRecipient(recipient);
		}
	}

	private boolean addToRecipients(IRecipient recipient) {
		// Duplicates are detected by pager id, so a second entry with the same pager id is
		// rejected with false and nothing is rendered.
		for (IRecipient current : recipientList) {
			if (recipient.getPagerId().equals(current.getPagerId())) {
				return false;
			}
		}

		// On viral sites the count is capped by the site preference
		// "Device.Max.Message.Recipients", default 75; with 75 recipients already listed, the 76th
		// shows the limit dialog and returns false.
		if (PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySite(currentSite).isViral()) {
			int maxRecipients = PreferenceManager.getInstance().getInteger(this.currentSite.getSiteId(), "Device.Max.Message.Recipients", 75);

			if (recipientList.size() >= maxRecipients) {
				createMaxViralComposeLimitDialog().show();
				return false;
			}
		}

		recipientList.add(recipient);
		renderRecipient(recipient);

		return true;
	}

	private AlertDialog createMaxViralComposeLimitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.recipient_limit);
		builder.setMessage(R.string.max_number_of_recipients_reached);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}
	
	
	private Dialog createConfirmDeleteDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		Resources resources = getResources();
		// The recipient object is captured when the dialog is built, so the Yes button removes it
		// by indexOf rather than by the stored index; if it is no longer in the list, nothing is
		// removed.
		final IRecipient recipient = recipientList.get(recipientIndexToRemove);
		
		String recipientName = Contact.formatAsString(recipient, getString(R.string.no_department));
										
		String yesNoDeleteMessage = String.format(resources.getString(R.string.delete_confirm), recipientName);
		
		builder.setMessage(yesNoDeleteMessage);
		builder.setPositiveButton(resources.getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				int indexOf = recipientList.indexOf(recipient);
				if (indexOf >= 0) {
					recipientList.remove(indexOf);
					bitmapList.remove(indexOf);
					// The same index is removed from all three lists to keep them aligned; the
					// chips are then renumbered by the relayout below.
					addedButtonRecipients.remove(indexOf);
				}
					
				populateContactRecipients();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(resources.getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		return builder.create();
	}

	private void populateContactRecipients() {
		// Chips wrap into rows: the first sits below the site spinner, each later chip goes right
		// of the previous one while the running width plus 10 fits the display, and otherwise
		// starts a new row below the first chip of the row it leaves.
		recipientsButtonList.removeAllViews();

		if (!addedButtonRecipients.isEmpty()) {

			View current;
			View previous = addedButtonRecipients.get(0);
			int previousAnchor = this.selectSiteSpinner.getId();
			int currentAnchor = 1;
			int rowSizeSoFar = 0;
			// For example, on a 720-pixel display with 300-pixel chips: chip 2 gives 600 + 10 =
			// 610, which fits, so it sits right of chip 1; chip 3 gives 910, so it wraps below
			// chip 1, the running width resets to 300 and chip 3 anchors the new row.
			int displayWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();


			// Ids run from 1 to n in list order, which onClick relies on to map a chip back to its
			// index.
			previous.setId(1);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.BELOW, this.selectSiteSpinner.getId());
			rlp.setMargins(5, 5, 5, 5);
			recipientsButtonList.addView(previous, rlp);
			// measure(0, 0) uses an unspecified spec, giving each chip its natural width; the
			// extra 10 in the fit test equals the left plus right margin of one chip.
			previous.measure(0, 0);
			rowSizeSoFar = rowSizeSoFar + previous.getMeasuredWidth();



			for (int i = 1; i < addedButtonRecipients.size(); i++) {

				current = addedButtonRecipients.get(i);
				current.setId(i + 1);
				rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlp.setMargins(5, 5, 5, 5);
				current.setLayoutParams(rlp);
				current.measure(0, 0);
				rowSizeSoFar = rowSizeSoFar + current.getMeasuredWidth();

				if (rowSizeSoFar + 10 <= displayWidth) {
					rlp.addRule(RelativeLayout.RIGHT_OF, previous.getId());
					// previousAnchor is the spinner id on the first row and afterwards the first
					// chip of the row above; -1, the no-id value, is skipped.
					if (previousAnchor != -1) {
						rlp.addRule(RelativeLayout.BELOW, previousAnchor);
					}
					previous = current;
				}
				else {
					previousAnchor = currentAnchor;
					rlp.addRule(RelativeLayout.BELOW, previousAnchor);
					rowSizeSoFar = current.getMeasuredWidth();
					previous = current;
					currentAnchor = previous.getId();
				}

				recipientsButtonList.addView(current);
			}

			// Posted so the scroll happens after the new layout pass, bringing the newest row into
			// view.
			addedButtonsScrollView.post(new Runnable() {

				@Override
				public void run() {
					int maxScrollY = addedButtonsScrollView.getMaxScrollAmount();
					addedButtonsScrollView.scrollTo(0, maxScrollY);
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		// Chip ids start at 1, so a view whose id is 0 or below maps to a negative index and opens
		// no dialog.
		int recipientIndex = view.getId() - 1;
		if (recipientIndex >= 0) {
			recipientIndexToRemove = recipientIndex;
			createConfirmDeleteDialog().show();
		}
	}

	@Override
	public void onRecipientSelected(RecentContact recipient) {
		// The recipient is saved to favorites only when it was really added, not when it was a
		// duplicate or over the limit.
		if (addToRecipients(recipient)) {
			addToFavorites(recipient, true);
		}
	}

	@Override
	public Site getCurrentSite() {
		return currentSite;
	}

	public void setIsAuthenticationScreenOpened(boolean isAuthenticationScreenOpened) {
		this.isAuthenticationScreenOpened = isAuthenticationScreenOpened;
	}
	
	public boolean isAuthenticationScreenOpened() {
		return isAuthenticationScreenOpened;
	}

	@Override
	public void onRecipientsUpdated() {
		updateRecipientsList();
		populateContactRecipients();
	}

	private void updateRecipientsList() {
		// Snapshots the current recipients, clears all three lists and the layout, then re-adds
		// the matching favorites of the site in the old order; an old recipient with no match in
		// favorites is dropped.
		Vector<IRecipient> recipientsWithOnlyServerId = new Vector<>(recipientList);
		recipientList.clear();
		bitmapList.clear();
		addedButtonRecipients.clear();
		recipientsButtonList.removeAllViews();
		for (IRecipient recipientForUpdate : recipientsWithOnlyServerId) {
			for (IRecipient fullRecipient : FavoritesStore.getInstance().getFavorites(currentSite.getSiteId())) {
				boolean isEqual = false;
				// Matching uses the server contact id when the old entry has one and falls back to
				// the pager id when it is empty.
				if (TextUtils.isEmpty(recipientForUpdate.getServerContactId())) {
					isEqual = TextUtils.equals(recipientForUpdate.getPagerId(), fullRecipient.getPagerId());
				}
				else {
					isEqual = TextUtils.equals(recipientForUpdate.getServerContactId(), fullRecipient.getServerContactId());
				}
				if (isEqual) {
					// Goes through addToRecipients, so duplicate pager ids and the viral limit
					// still apply and each re-added recipient is rendered again.
					addToRecipients(fullRecipient);
				}
			}

		}
		populateContactRecipients();
	}
	
	private class AddFavoriteButtonOnClickListener {

		public View.OnClickListener invoke() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The keyboard is hidden before the favorites dialog opens.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

					openAddFromRecentDialog();
				}
			};
		}
	}

	private class SearchViewOnEditorActionListener {

		public TextView.OnEditorActionListener invoke() {
			return new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(final TextView v, final int actionId, KeyEvent event) {
					boolean handled = false;
					// Only the search action is consumed; returning false for others leaves them
					// to the default handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {

						// Posted so the drop-down opens before the keyboard is hidden, after the
						// current input event finishes.
						v.post(new Runnable() {
							@Override
							public void run() {
								((AutoCompleteTextView) v).showDropDown();

								InputMethodManager imm = (InputMethodManager) getActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							}
						});

						handled = true;
					}

					return handled;
				}
			};
		}
	}

	private class SearchViewOnFocusChangeListener {

		public View.OnFocusChangeListener invoke() {
			return new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(final View v, final boolean hasFocus) {
					// The drop-down is opened on gaining focus only when it is closed and the
					// hosting AmcActivity reports isBound().
					if (hasFocus && !((AutoCompleteTextView) v).isPopupShowing()) {

						if (((AmcActivity) getActivity()).isBound()) {
							v.post(new Runnable() {
								@Override
								public void run() {
									((AutoCompleteTextView) v).showDropDown();
								}
							});
						}
					}
				}
			};
		}
	}

	/**
	 * Navigation hooks: ChatViewFragmentNew is named as parent, this fragment is never the current
	 * one and is not placed on the back stack.
	 */
	@Override
	public Class getParent() {
		return ChatViewFragmentNew.class;
	}

	@Override
	public boolean canBeCurrent() {
		return false;
	}

	@Override
	public String getNavigationTag() {
		return RecipientsFavoritesProviderFragment.TAG;
	}

	@Override
	public boolean shouldBeAddedToBackStack(TwoPaneInterface twoPanelScreen) {
		return false;
	}

	private class SearchViewOnClickListener {

		public View.OnClickListener invoke() {
			return new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (!((AutoCompleteTextView)v).isPopupShowing()) {
						v.post(new Runnable() {
							@Override
							public void run() {
								// When the adapter already has results they are shown; otherwise
								// the text is written back to start filtering again, cursor at the
								// end.
								if (searchText.getAdapter().getCount() != 0) {
									((AutoCompleteTextView) v).showDropDown();
								} else {
									searchText.setText(searchText.getText().toString());
									searchText.setSelection(searchText.getText().length());
								}
							}
						});
					}
				}
			};
		}
	}

	private class SearchViewOnItemClickListener {
		public AdapterView.OnItemClickListener invoke() {
			return new AdapterView.OnItemClickListener() {



				@Override
				public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

					// Items of the search adapter are cast to Contact, so the adapter must supply
					// Contact objects.
					Contact author = (Contact)parent.getAdapter().getItem(position);
					
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(addFavoriteButton.getWindowToken(), 0);

					boolean isLegacyContact = author.isPageable();
					// secured levels 3 and 1 are always allowed; level 2 only when the site permits non-secure messaging
					if (isLegacyContact && (3 == author.secured() || 1 == author.secured() || (2 == author.secured() &&
							!PreferenceManager.getInstance().preventMessagingToNonSecureDevices(currentSite.getSiteId())))) {
						addToFavorites(author, true);
						addToRecipients(author);
					}else {
						// A contact that fails the pageable or secure-level test is not added; a
						// long toast names the user instead.
						String user = Contact.formatName(author);
						String format = getString(R.string.user_not_available_for_paging, user);
						Toast.makeText(parent.getContext(), format, Toast.LENGTH_LONG).show();
					}

					// Picking an item replaces the field text with that item, so this restores the
					// constraint the adapter last searched with, after setting the adapter's
					// block-search flag.
					String currentSearchText = ((RecipientsAutoCompleteAdapter)searchText.getAdapter()).getmConstraint().toString();
					((RecipientsAutoCompleteAdapter)searchText.getAdapter()).setBlockSearch(true);

					searchText.setText(currentSearchText);
					searchText.setSelection(currentSearchText.length());
				}
			};
		}
	}

	private static class IRecipientList implements Serializable {
		/**
		 * Holds the given list itself, not a copy, so saved state shares the fragment's list
		 * object until it is serialized.
		 */
		private final List<IRecipient> recipients;

		public IRecipientList(List<IRecipient> recipients) {
			this.recipients = recipients;
		}

		public List<IRecipient> getList() {
			return recipients;
		}
	}
}
