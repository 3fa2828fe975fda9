/*
 * Handles the acknowledge, ignore, reply and dismiss actions attached to message notifications, on
 * the IntentService worker thread. The static create* factories build the intents a notification
 * carries, each tagged with an action and, except for dismiss, the message's row id.
 * onHandleIntent reads the intent back, loads the message, removes its notification, cancels the
 * alarm and forwards the action to the messaging controller before closing the message screen.
 * Cancelling binds to AlarmService and lets AlarmServiceConnection cancel and unbind once
 * connected, while a static flag kept by onCreate and onDestroy is reported through isRunning.
 */
package com.cyveria.MEClient.AndroidNotifications;

import android.app.IntentService;
import android.app.RemoteInput;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyveria.MEClient.AlarmService;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.UUID;
import java.util.Vector;

public class SpokNotificationsIntentService extends IntentService implements SpokService{

	private static final String ACTION_ACK_MESSAGE = "com.cyveria.MEClient.AndroidNotifications.action.ACK";
	private static final String ACTION_IGN_MESSAGE = "com.cyveria.MEClient.AndroidNotifications.action.IGN";
	private static final String ACTION_REPLY_MESSAGE = "com.cyveria.MEClient.AndroidNotifications.action.REPLY";
	private static final String ACTION_DIMISS_NOTIFICATION = "com.cyveria.MEClient.AndroidNotifications.action.DISMISS";

	private static final String EXTRA_MESSAGE_ROW_ID = "com.cyveria.MEClient.AndroidNotifications.extra.ROW_ID";

	/**
	 * This flag is set true in onCreate and false in onDestroy, and isRunning reports it to
	 * whoever checks the service.
	 */
	private static boolean running;

	public SpokNotificationsIntentService() {
		super("SpokNotificationsIntentService");
	}

	public static Intent createActionAck(Context context, long rowId) {
		Intent intent = new Intent(context, SpokNotificationsIntentService.class);
		intent.setAction(ACTION_ACK_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE_ROW_ID, rowId);
		return intent;
	}

	public static Intent createActionIgn(Context context, long rowId) {
		Intent intent = new Intent(context, SpokNotificationsIntentService.class);
		intent.setAction(ACTION_IGN_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE_ROW_ID, rowId);
		return intent;
	}

	public static Intent createActionReply(Context context, long rowId) {
		Intent intent = new Intent(context, SpokNotificationsIntentService.class);
		intent.setAction(ACTION_REPLY_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE_ROW_ID, rowId);
		return intent;
	}

	public static Intent createActionDismiss(Context context) {
		Intent intent = new Intent(context, SpokNotificationsIntentService.class);
		intent.setAction(ACTION_DIMISS_NOTIFICATION);
		return intent;
	}

	private final Logger logger = LoggerFactory.getInstance(SpokNotificationsIntentService.class.getSimpleName());

	@Override
	protected void onHandleIntent(Intent intent) {
		// Dismiss carries no row id, so it only cancels the alarm; an intent that has a row id is
		// treated as a message action whatever its action string.
		if ((intent != null) && !intent.hasExtra(EXTRA_MESSAGE_ROW_ID)
				&& ACTION_DIMISS_NOTIFICATION.equals(intent.getAction())) {
			cancelAlarm();
		} else if (intent != null && intent.hasExtra(EXTRA_MESSAGE_ROW_ID)) {
			final String action = intent.getAction();
			// hasExtra was checked above, so the default of -1 applies only if the extra is not a
			// long.
			final long rowId = intent.getLongExtra(EXTRA_MESSAGE_ROW_ID, -1);
			AmcMessage message = MessagePersistenceController.getInstance().findByRowId(rowId);
			
			// An unknown row id does nothing: no notification is removed, no alarm is cancelled
			// and the activity stays open.
			if (message != null) {

				// The notification is removed before any action runs, even an unrecognised one,
				// using the row id narrowed to int as the notification id.
				AmcAndroidNotificationsCenter.getInstance().removeNotification(message.getSiteId(),
						(int) message.getRowId());

				if (ACTION_ACK_MESSAGE.equals(action)) {
					cancelAlarm();

					handleActionACK(message);

				} else if (ACTION_IGN_MESSAGE.equals(action)) {
					cancelAlarm();

					handleActionIGN(message);

				} else if (ACTION_REPLY_MESSAGE.equals(action)) {
					cancelAlarm();

					handleActionReply(intent, message);

				}

				// This runs for every loaded message, including one with an unrecognised action,
				// so any open MessageActivity for this row is closed.
				final Intent intentCloseActivity = MessageActivity.createCloseActivityIntent(getApplicationContext(),
						rowId);
				getApplicationContext().startActivity(intentCloseActivity);
			}
		}
	}

	private void handleActionReply(final Intent intent, final AmcMessage message) {
		// Null or empty reply text sends nothing, and the message stays unacknowledged.
		final String replyMsg = getReplyText(intent);
		if (!TextUtils.isEmpty(replyMsg)) {

			try {
				final Site site = SiteDatabase.getInstance().findSiteById(message.getSiteId());
				// A null anywhere along the registration lookup throws, and the catch below only
				// logs it, so no reply is sent.
				final UUID physicalUserId = getPhysicalUserId(site);

				AndroidAmcMessagingController.getInstance().handleMessageReply(message, replyMsg, null, site, null,
						new Vector<AmcMessageAsset>(), physicalUserId);

				// A successful reply also acknowledges the message; if handleMessageReply throws,
				// the ACK is skipped.
				handleActionACK(message);

			} catch (Exception e) {
				logger.debug(String.format("Message Reply Failed : RowId=\"%d\"", message.getRowId()), e);
			}
		}
	}

	private String getReplyText(final Intent intent) {
		// Reply text comes from the RemoteInput results under "voice_reply" when the intent
		// carries them, and otherwise from the "extra_action_data" string extra, which may be
		// null.
		final Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
		if (remoteInput == null) {
			return intent.getStringExtra("extra_action_data");
		}

		return remoteInput.getCharSequence("voice_reply").toString();
	}

	private UUID getPhysicalUserId(final Site site) {
		return PhysicalUser.getCurrentPhysicalUser().getRegistrationData()
				.findBySiteId(site.getSiteId()).getUser().getContact().getId();
	}

	private void handleActionACK(final AmcMessage message) {
		// An already acknowledged message is not sent again, so a reply followed by the ACK call
		// sends only one acknowledgement.
		if (!message.getIsAcknowledged()) {
			try {
				AndroidAmcMessagingController.getInstance().handleMessageACK(message);
				logger.debug("ACK sent!");
			} catch (Exception e) {
				logger.error(e, "Failed to send ACK");
			}
		}
	}

	private void handleActionIGN(final AmcMessage message) {
		logger.debug("Ignore clicked.");
		// Ignore is sent only for unread messages.
		if (!message.getIsRead()) {
			try {
				AndroidAmcMessagingController.getInstance().handleMessageIGN(message);
				logger.error(null, new Object[] { "IGN sent!" });
			} catch (Exception e) {
				logger.error(e, "Failed to send IGN");
			}
		}
	}

	private void cancelAlarm() {
		// Without a started alarm service there is nothing to cancel, and a bind left pending on
		// the application context would cancel the next alarm as soon as it starts.
		if (!AlarmService.isServiceRunning()) {
			return;
		}
		// The alarm is cancelled once the connection to the alarm service is established
		AlarmServiceConnection connection = new AlarmServiceConnection();
		// BIND_WAIVE_PRIORITY keeps this binding from raising the alarm service's process
		// priority. A true result only means the bind was started; the cancel itself happens later
		// in onServiceConnected.
		if (getApplicationContext().bindService(new Intent(this, AlarmService.class), connection,
				Context.BIND_WAIVE_PRIORITY)) {
			logger.info("Connected to alarm service");
		} else {
			logger.warn("Unable to bind to alarm service!");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		SpokServiceMonitor.onCreate(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		SpokServiceMonitor.onDestroy(this);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	private class AlarmServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Unbinding right after the cancel makes each cancelAlarm call create and tear down
			// its own one-shot binding.
			logger.debug("Connected to alarm service");
			((AlarmService.AlarmServiceBinder) binder).getService().cancelAlarm();
			getApplicationContext().unbindService(this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger.debug("Alarm service disconnected");
		}
	}
}
