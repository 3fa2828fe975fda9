/*
 * Binds each inbox conversation row from a cursor to its views by switching on the target view's
 * id: each branch reads the columns it needs by name or by the given index and sets text,
 * visibility, colour and typeface. Read state is worked out once per call and drives the
 * grey-versus-black styling shared by several branches. Participant columns hold ";"-separated
 * lists, and the first entry is taken through getFirstGroupedField. Message-body views get this
 * binder as their phone-link listener, and only the three-argument callback acts, handing the
 * message to the messaging controller's ACK handling.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.MessengerAPI.AndroidCryptoService;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Service.Contact.Picture.ContactImageLoader;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener;
import com.cyveria.MEClient.util.PhoneNumberUtilities;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * View binder for the main view holding the list of conversations
 */
public class InboxViewBinder implements InboxExpandableCursorAdapter.CursorHolderViewBinder, IOnPhoneLinkSelectedListener {
	
	/**
	 * The log tag
	 */
	@SuppressWarnings("unused")
	private static final String TAG = "InboxViewBinder";
	
	/**
	 * The container's context
	 */
	private final Context context;
	
	/**
	 * The date format to render the received date in the conversation view
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy", java.util.Locale.getDefault());
	/**
	 * The date format to render the received time in the conversation view
	 */
	private SimpleDateFormat m12TimeFormat = new SimpleDateFormat("h:mm a", java.util.Locale.getDefault());
	/**
	 * The date format to render the received time in the conversation view
	 */
	private SimpleDateFormat m24TimeFormat = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
	
    /** Image loader for contacts.  Shared among activities */
    private static final ContactImageLoader mContactImageLoader = ContactImageLoader.getInstance(AmcApplication.getInstance());
	
    /**
     * The logger
     */
 	private final Logger logger = LoggerFactory.getInstance(TAG);
	
 	
	/**
	 * C'tor
	 * 
	 * @param context The container's context
	 */
	public InboxViewBinder(Context context) {
		// The context supplies resources and the device's 24-hour setting, and the body branch
		// casts it to AmcActivity, so bodies can only be bound when it is one.
		this.context = context;
	}
	
	/**
	 * Get the first grouped field which separated by ";"
	 *
	 * @param groupedFields The grouped fields
	 * @return The first value in the grouped field or null in case value not found
	 */
	public static String getFirstGroupedField(String groupedFields) {
		// Example: "Ann;Bob" gives "Ann", while ";Bob" and "" both give null because the first
		// part is empty.
		String firstValue = null;
		if (groupedFields != null) {
			// Trailing empty strings are dropped by split, so ";;" yields a zero-length array,
			// which the length check below guards against.
			String[] parts = groupedFields.split(";");
			if (parts.length != 0 && !TextUtils.isEmpty(parts[0])) {
				firstValue = parts[0];
			}
		}
		return firstValue;
	}

	/* (non-Javadoc)
	 * @see com.cyveria.MEClient.AmcMessaging.UI.InboxExpandableCursorAdapter.CursorHolderViewBinder#setViewValue(android.view.View, android.database.Cursor, int)
	 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		
		// Stays false for any view id not matched below, telling the caller this binder did not
		// handle the view.
		boolean result = false;
		
		// A single-column cursor carries no read state and is rendered as read
		boolean isRead = cursor.getColumnCount() == 1 || cursor.getInt(cursor.getColumnIndex("isRead")) == 1;
		
		switch(view.getId()) {
			case R.id.is_favorite:{
				// Only a stored 1 shows the favourite marker; any other value removes it from
				// layout.
				int is = cursor.getInt(cursor.getColumnIndex("isFavourite"));
				is = (is == 1) ? View.VISIBLE : View.GONE;  
				view.setVisibility(is);
				result = true;
				break;
			}
			case R.id.message_count:{
				// Zero or negative counts hide the badge instead of showing "0".
				int originalCount = cursor.getInt(columnIndex);
				if (originalCount > 0) {
					view.setVisibility(View.VISIBLE);
					((TextView)view).setText(String.valueOf(originalCount));
				} else {
					view.setVisibility(View.GONE);
				}
				result = true;
				break;
			}
			case R.id.recipients_count:{
				int recipientsCount = cursor.getInt(columnIndex);
				// The count includes the participant already shown as sender: 2 shows the "1 plus"
				// string, and 5 shows the plural string with 4.
				if (recipientsCount > 1) {
					
					view.setVisibility(View.VISIBLE);
					Resources res = context.getResources();
					String message = (recipientsCount == 2) ? 
							res.getString(R.string.recipient_1plus) : 
							res.getString(R.string.recipients_plus, (recipientsCount - 1));
					TextView textView = (TextView) view;
					textView.setText(message);
					if(isRead){
						textView.setTypeface(null, Typeface.NORMAL);
						textView.setTextColor(context.getResources().getColor(R.color.inbox_grey));
					} else {
						textView.setTypeface(null, Typeface.BOLD);
						textView.setTextColor(Color.BLACK);
					}
				} else {
					view.setVisibility(View.GONE);
				}
				result = true;
				break;
			}
			case R.id.title:{
				String dateAsString = cursor.getString(columnIndex);
				try {
					// Parses the stored SQLite-format date string; if parsing fails the title is
					// blanked rather than left showing a recycled row's date.
					Date date = MessagePersistenceController.SQLITE_DATE_FORMAT.parse(dateAsString);
					String dateForRender = mDateFormat.format(date);
					((TextView)view).setText(dateForRender);
				} catch (ParseException e) {
					((TextView)view).setText("");
				}
				result = true;
				break;
			}
			case R.id.msg_list_date:{
				// The column holds epoch milliseconds, formatted with the 24-hour or 12-hour
				// pattern per the device setting and upper-cased so the AM/PM marker is capitals.
				long dateAsLong = cursor.getLong(columnIndex);
				TextView textView = ((TextView)view);
				if(android.text.format.DateFormat.is24HourFormat(context)){
					textView.setText(m24TimeFormat.format(Long.valueOf(dateAsLong)).toUpperCase());
				} else {
					textView.setText(m12TimeFormat.format(Long.valueOf(dateAsLong)).toUpperCase());
				}
				if(isRead){
					textView.setTextColor(context.getResources().getColor(R.color.inbox_grey));
				} else {
					textView.setTextColor(context.getResources().getColor(R.color.inbox_unseen_phone));
				}
				result = true;
				break;
			}
			case R.id.msg_list_priority:{
				int priority = cursor.getInt(columnIndex);
				// Priority 1 shows the low badge and 3 the high badge; every other value hides the
				// button.
				switch (priority) {
				case 1:
					view.setBackgroundResource(R.drawable.ic_priority_low);
					((Button) view).setText(R.string.message_priority_low);
					view.setVisibility(View.VISIBLE);
					break;
	
				case 3:
					view.setBackgroundResource(R.drawable.ic_priority_high); 
					((Button) view).setText(R.string.message_priority_high);
					view.setVisibility(View.VISIBLE);
					break;
				default:
					view.setVisibility(View.GONE);
					break;
				}
				result = true;
				break;
			}
			case R.id.msg_list_body:{
				// Reads body and row id by column name, ignoring columnIndex.
				String body = cursor.getString(cursor.getColumnIndex("body"));
				long messageId = cursor.getLong(cursor.getColumnIndex("messageRowID"));
				
				ClickableLinksTextViewForList textView = ((ClickableLinksTextViewForList) view);
				if(isRead){
					textView.setTextColor(context.getResources().getColor(R.color.inbox_grey));
					textView.setHighlightened(false);
				} else {
					textView.setTextColor(Color.BLACK);
					textView.setHighlightened(true);
				}
				
				// The body is decrypted before linkifying, so web URLs and text matching the phone
				// pattern (prefixed with "tel:") become links in the plain text.
				textView.setText(AndroidCryptoService.decryptMsg(body));
			    Linkify.addLinks(textView, Linkify.WEB_URLS);
				Linkify.addLinks(textView, PhoneNumberUtilities.phonePattern,"tel:");
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setOnPhoneLinkSelectedListener(this);
				textView.setMessage(messageId);
				// Needs the context to be an AmcActivity; any other context fails this cast.
				textView.setSpokPermissionsManager(((AmcActivity)context).getSpokPermissionsManager());
				textView.setText(textView.getText());
				result = true;
				break;
			}
			case R.id.msg_sender: {
				TextView textView = (TextView)view;
				String firstParticipant = cursor.getString(columnIndex);
				// A null first participant shows "unknown" and skips the bold and read styling
				// below.
				if(firstParticipant == null){
					textView.setText(R.string.unknown);
					result = true;
					break;
				}
				String firstContactType = getFirstGroupedField(cursor.getString(cursor.getColumnIndex("participantsContactTypes")));
				// The contact type comes from the first entry of participantsContactTypes,
				// defaulting to 0 when the column gives no first value.
				int contactType = (firstContactType != null) ? Integer.valueOf(firstContactType) : 0; // participantsContactType is null in case of creating group from menu
				// Type 0 shows the first participant name; any other type shows the first
				// department, or the no-department string when there is none.
				if(contactType == 0){
					String firstName = getFirstGroupedField(firstParticipant);
					if(firstName != null){
						textView.setText(firstName);
					} else {
						textView.setText(R.string.unknown);
					}
				} else {
					textView.setText(R.string.no_department);
					String firstName = getFirstGroupedField(cursor.getString(cursor.getColumnIndex("participantsDepartments")));
					if(firstName != null){
						textView.setText(firstName);
					}
				}

				textView.setTypeface(null, Typeface.BOLD);
				if(isRead){
					textView.setTextColor(context.getResources().getColor(R.color.inbox_grey));
				} else {
					textView.setTextColor(Color.BLACK);
				}
				result = true;
				break;
			}
			case R.id.imageview_profile_photo:{ // Contact image view
				String userId = cursor.getString(cursor.getColumnIndex("siteID"));
				int participantsCount = cursor.getInt(cursor.getColumnIndex("participantsCount"));
				String firstContactType = getFirstGroupedField(cursor.getString(cursor.getColumnIndex("participantsContactTypes")));
				int contactType = (firstContactType != null) ? Integer.valueOf(firstContactType) : 0;
				// A single participant with a non-zero type is loaded by type and siteID without a
				// contact id; otherwise the row's contact id is used, falling back to the first
				// external contact id.
				if((participantsCount == 1) && (contactType != 0)) {
					mContactImageLoader.load(view, null, contactType, userId);
				} else {
					String contactId = cursor.getString(columnIndex);
					if(TextUtils.isEmpty(contactId)){
						contactId = getFirstGroupedField(cursor.getString(cursor.getColumnIndex("participantsExtContactIds")));
					}
					mContactImageLoader.load(view, contactId, 0, userId);
				}
				result = true;
				break;
			}
			case R.id.sender_body_separator:{
				int participantsCount = cursor.getInt(cursor.getColumnIndex("participantsCount"));
				int isOutbound = cursor.getInt(cursor.getColumnIndex("isOutbound"));
				boolean outboundMessage = isOutbound > 0;
				boolean singleContact = participantsCount == 1;
				// A single-phone contact is an inbound conversation with one participant whose
				// contact-types column reads as the integer 1.
				boolean singlePhoneContact = !outboundMessage && singleContact && (cursor.getInt(cursor.getColumnIndex("participantsContactTypes")) == 1);
				
				// This is the exact negation of the condition in the last_msg_sender branch, so
				// the separator and the last-sender label are shown or hidden together.
				if(participantsCount <= 1 && !outboundMessage && !singlePhoneContact) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
				result = true;
				break;
			}
			case R.id.last_msg_sender: {
				String msgOgirin = cursor.getString(columnIndex);
				TextView textView = (TextView)view;
				int participantsCount = cursor.getInt(cursor.getColumnIndex("participantsCount"));
				int isOutbound = cursor.getInt(cursor.getColumnIndex("isOutbound"));
				boolean outboundMessage = isOutbound > 0;
				boolean singleContact = participantsCount == 1;
				boolean singlePhoneContact = !outboundMessage && singleContact && (cursor.getInt(cursor.getColumnIndex("participantsContactTypes")) == 1);

				// Shows the sender label for groups, outbound messages or a single phone contact;
				// a plain one-to-one inbound conversation hides it.
				if((participantsCount > 1) || outboundMessage || singlePhoneContact) {
					textView.setText(msgOgirin);
					textView.setTypeface(null,Typeface.BOLD);
					if(isRead){
						textView.setTextColor(context.getResources().getColor(R.color.inbox_grey));
					} else {
						textView.setTextColor(Color.BLACK);
					}
					textView.setVisibility(View.VISIBLE);
				} else {
					textView.setVisibility(View.GONE);
				}
				result = true;
				break;
			}
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener#onPhoneLinkSelected()
	 */
	@Override
	public void onPhoneLinkSelected() {
	}

	/* (non-Javadoc)
	 * @see com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener#onPhoneLinkSelected(com.cyveria.MEClient.AmcMessaging.AmcMessage)
	 */
	@Override
	public void onPhoneLinkSelected(AmcMessage msg) {
	}

	/* (non-Javadoc)
	 * @see com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener#onPhoneLinkSelected(com.cyveria.MEClient.AmcMessaging.AmcMessage, android.widget.Button, android.widget.Button)
	 */
	@Override
	public void onPhoneLinkSelected(AmcMessage msg, Button errorButton, Button resendButton) {
		
		try {
			// Any exception from the ACK is caught and logged so it never propagates out of the
			// link-selection callback.
			AndroidAmcMessagingController.getInstance().handleMessageACK(msg);
		} catch (Exception e) {
			logger.error("Failed to send ACK", e);
		}
	}
}
