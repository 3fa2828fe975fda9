/*
 * Reacts to each batch of newly stored messages by choosing the highest-priority one and alerting
 * the user about it. Only when a current user exists and their contact data is marked updated does
 * it broadcast to a wearable, post a notification, show the lockscreen overlay and start an alarm.
 * Alert messages may open MessageActivity and start an alert alarm. Chat messages choose an alarm
 * type from what the app is showing. The badge count is refreshed after every batch.
 */
package com.cyveria.MEClient.AmcMessaging;

import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;

import com.cyveria.MEClient.AlarmService;
import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.UI.navigator.FragmentNavigation;
import com.cyveria.MEClient.UI.navigator.Navigation;
import com.cyveria.MEClient.UI.navigator.Navigator;
import com.cyveria.MEClient.alarm.BadgeCount;
import com.cyveria.MEClient.alarm.LockscreenOverlayActivity;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Vector;

public class AndroidNewMessageHandler implements INewMessageDelegate {

	private Context context;
	
	private Logger logger = LoggerFactory.getInstance(AndroidNewMessageHandler.class.getSimpleName());
	
	public AndroidNewMessageHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onNewMessagesReceived(Vector messages) {
		AmcMessage top = getMessageToShow(messages);
		PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
		if(physicalUser != null && physicalUser.isRegistrationsContactDataUpdated()){
		sendWatchNotification(top);
		AmcAndroidNotificationsCenter.getInstance().sendNotification(messages, messages.size());
		LockscreenOverlayActivity.startIfLocked(context,messages);
		if (MessageTypeHelper.isAlertMessage(top))
		{
			Intent intent = MessageActivity.createIntent(context, top.getRowId());
			
			// Equivalent to: no unread message is on top, or the one on top has lower priority
			// than this message.
			if (!MessageActivity.hasUnreadOnTop() || 
					(MessageActivity.hasUnreadOnTop() && MessageActivity.lowerPriorityThan(top)))
			{
				try
				{
					context.startActivity(intent);
				} 
				catch (AndroidRuntimeException e)
				{
					logger.debug("Starting with FLAG_ACTIVITY_NEW_TASK");
					// Android refuses to start an activity from a non-activity context without
					// FLAG_ACTIVITY_NEW_TASK, so the start is retried with that flag.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
	
			AlarmService.startAlarmService(context, AlarmService.AlarmType.ALERT, top);
		} else {
			Navigator navigator = AmcApplication.getNavigator();
			Navigation current = navigator.current();
	
			// The app is not in the foreground, so a plain chat alarm is used.
			if (navigator.isOutside()) // not brought up
			{
				AlarmService.startAlarmService(context, AlarmService.AlarmType.CHAT, top);
			} else if (current.is(ChatViewFragmentNew.class))
			{
				FragmentNavigation vfn = (FragmentNavigation)current;
				ChatViewFragmentNew fragment = (ChatViewFragmentNew) vfn.getFragment();
				// A message for the conversation already open gets the in-conversation alarm; any
				// other thread gets the inbox alarm.
				if (top.getThreadId().equalsIgnoreCase(fragment.getThreadId()))
				{
					AlarmService.startAlarmService(context, AlarmService.AlarmType.CHAT_IN_APP_CONVERSATION, top);
				} else
				{
					AlarmService.startAlarmService(context, AlarmService.AlarmType.CHAT_IN_APP_INBOX, top);
				}
			} else
			{
				AlarmService.startAlarmService(context, AlarmService.AlarmType.CHAT_IN_APP_INBOX, top);
			}
		}
	}
		// Runs for every batch, even when the user check above skips the alerts.
		new BadgeCount().changeBadgeCount(context);
	}

	/**
	 * Keeps the first message with the strictly highest priority. For priorities 1, 3, 3 the first
	 * 3 wins. An empty vector gives null.
	 */
	private static AmcMessage getMessageToShow(Vector<AmcMessage> messages)
	{
		AmcMessage top = null;
		int num = messages.size();

		for (int index = 0; index < num; index++)
		{
			AmcMessage message = messages.elementAt(index);

			if (top == null || message.getPriority() > top.getPriority())
			{
				top = message;
			}
		}
		return top;
	}
	/**
	 * Failures are logged and swallowed so that the notifications which follow still run.
	 */
	private void sendWatchNotification(AmcMessage message){
		try
		{
			Intent broadcastIntent = new Intent("com.talsaro.wearable.intent.action.ALERT_NOTIFICATION_ITEM");
			broadcastIntent.setPackage("com.talsaro.wearable");
			broadcastIntent.putExtra("NOTIFICATION_PACKAGE_NAME", context.getPackageName());
			broadcastIntent.putExtra("NOTIFICATION_VERSION", "1.0");
			broadcastIntent.putExtra("NOTIFICATION_TIME", System.currentTimeMillis());		
			broadcastIntent.putExtra("NOTIFICATION_MESSAGE_TEXT", message.getBody());	
			broadcastIntent.putExtra("NOTIFICATION_MESSAGE_FROM", message.getSender());	
			broadcastIntent.putExtra("NOTIFICATION_MESSAGE_ID", message.getMessageId());
			context.sendBroadcast(broadcastIntent);
		}catch(Exception ex){
			logger.debug("Exception in sendWatchNotification");
		}
	}
}
