/*
 * Android singleton that adds image assets to outbound messages and replies and turns local
 * deletions into WIPED notices. Each send stores the message first, attaches the assets, builds an
 * asset-carrying request, passes it through OldRequestConfigurator, and then sends it through the
 * core. Deletions are grouped by site so each site gets one WIPED call. initInstance must run
 * before getInstance, which returns null until then.
 */
package com.cyveria.MEClient.AmcMessaging;

import android.content.Context;

import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.AmcMessaging.Assets.MessageReplyRequestWithAssets;
import com.cyveria.MEClient.AmcMessaging.Assets.SendMessageRequestWithAssets;
import com.cyveria.MEClient.CoreAPI.AndroidCoreController;
import com.cyveria.MEClient.MessengerAPI.AndroidMessengerController;
import com.cyveria.MEClient.MessengerAPI.MessengerController;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.models.MessageModel;
import com.cyveria.MEClient.v40.utilities.OldRequestConfigurator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

public class AndroidAmcMessagingController extends AmcMessagingController
{
	private static AndroidAmcMessagingController instance;
	
	/**
	 * Each call replaces the shared instance with one wired to the Android messenger controller
	 * and a new AndroidNewMessageHandler.
	 */
	public static AndroidAmcMessagingController initInstance(Context appContext)
	{
		instance = new AndroidAmcMessagingController(
				AndroidMessengerController.getInstance(appContext),
				new AndroidNewMessageHandler(appContext));
		return instance;
	}
	
	public static AndroidAmcMessagingController getInstance()
	{
		return instance;
	}
	
	private AndroidAmcMessagingController(MessengerController messengerController, INewMessageDelegate newMessageDelegate)
	{
		super(messengerController, newMessageDelegate);
	}
	
	public AmcMessage handleClientInitiatedMessage(Site currentSite, String text, Vector recipients, String sessionToken, String threadId, Vector<AmcMessageAsset> imageList, UUID messageId) throws Exception {
		// A null UUID leaves the contact id null; otherwise its string form is used.
		AmcMessage out = createAmcMessage(currentSite, threadId, text, messageId != null ? String.valueOf(messageId) : null);

		
		// save the outbound message in database
		persistMessage(out, recipients);

		handleMessageWithAssets(out, currentSite, recipients, sessionToken, threadId, imageList);
	
		return out;
	}
	
	/**
	 * The assets are added for the stored message before the request is built. The same request
	 * object is then passed to the core send.
	 */
	private void handleMessageWithAssets(AmcMessage out,
			Site currentSite,
			Vector recipients,
				String sessionToken, String threadId, Vector<AmcMessageAsset> imageList) throws Exception {
		AmcMessageAssetsDatabase.addAssets(imageList, out);
		SendMessageRequestWithAssets request = new SendMessageRequestWithAssets(sessionToken, currentSite.getSessionToken(), currentSite.getSiteId(), recipients, out.getBody(), out.getPriority(), currentSite.getVendorDeviceId(), threadId, imageList);
		OldRequestConfigurator.sendMessageRequest(currentSite.getSiteId(), request);
		
		handleMessage(out, currentSite, recipients, sessionToken, threadId, request);
	}
	
	
	public void handleMessageDeleted(MessageModel message) throws Exception {
		List<MessageModel> messages = new ArrayList<MessageModel>();
		messages.add(message);
		handleMessagesDeleted(messages);
	}

	/**
	 * Only inbound messages are collected, keyed by site id. Example: inbound (s1, e1), (s1, e2),
	 * (s2, e3) and one outbound from s1 give s1 → [e1, e2] and s2 → [e3], so there are two WIPED
	 * calls. An empty list sends nothing.
	 */
	public void handleMessagesDeleted(List<MessageModel> messages) throws Exception {
		Map<String, List<String>> extIdBySiteId = new HashMap<String, List<String>>();
	
		for (MessageModel message : messages)
		{
			if (!message.isOutbound())
			{
				List<String> ids = extIdBySiteId.get(message.getSiteId());
				if (ids == null)
				{
					ids = new ArrayList();
					extIdBySiteId.put(message.getSiteId(), ids);
				}
				ids.add(message.getExtMessageId());
			}
		}
		
		SiteDatabase siteDatabase = SiteDatabase.getInstance();
		// HashMap order is unspecified, so the sites are processed in no fixed order. An exception
		// from one site stops the rest.
		for (String siteId : extIdBySiteId.keySet())
		{
			handleMessageWIPED(siteDatabase.findSiteById(siteId), extIdBySiteId.get(siteId));
		}
	}
	
	/**
	 * Same order as the base reply: build, drop the sender, store, send. The UUID becomes the
	 * reply's contact id.
	 */
	public void handleMessageReply(AmcMessage messageInThread, String text,
			Vector<IRecipient> replyRecipients, Site currentSite, String sessionToken, Vector<AmcMessageAsset> imageList, UUID messageId)
			throws Exception {

		AmcMessage reply = createAmcReplyMessage(messageInThread, text, messageId != null ? String.valueOf(messageId) : null);
		removeDuplicateRecipient(replyRecipients, messageInThread);
		persistMessageReply(messageInThread, reply, replyRecipients);
		
		handleReplyWithAssets(reply, messageInThread, text, replyRecipients, currentSite,
				sessionToken, imageList);
		
	}
	
	/**
	 * Being static, this method reaches the core and persistence controllers through their
	 * getInstance methods rather than the inherited fields. It always replies through the core,
	 * whatever the thread's channel type.
	 */
	private static void handleReplyWithAssets(AmcMessage reply,
			AmcMessage messageInThread, String text, Vector replyRecipients,
			Site currentSite, String sessionToken, Vector<AmcMessageAsset> imageList) throws Exception {
		AmcMessageAssetsDatabase.addAssets(imageList, reply);
		// The reply is addressed with the thread message's own site URLs rather than the current
		// site's.
		Site.SiteUrls urls = new Site.SiteUrls();
		urls.setUrl1(messageInThread.getSiteUrl1());
		urls.setUrl2(messageInThread.getSiteUrl2());
		MessageReplyRequestWithAssets request = new MessageReplyRequestWithAssets(urls, messageInThread.getMessageId(), text, currentSite.getVendorDeviceId(),  imageList);
		OldRequestConfigurator.sendMessageRequest(currentSite.getSiteId(), request);
		AndroidCoreController.getInstance().sendReply(messageInThread, text, reply.getRowId(), request, currentSite.getVendorDeviceId());
		
		// Storage is written only when a flag actually changes, unlike the base handleReply, which
		// always updates.
		if (!messageInThread.getIsRead() || !messageInThread.getIsAcknowledged())
		{
			messageInThread.setIsRead(true);
			messageInThread.setIsAcknowledged(true);
			MessagePersistenceController.getInstance().updateMessage(messageInThread);
		}
		
		if (replyRecipients != null && !replyRecipients.isEmpty()) {
			// A separate asset-carrying request is built for the extra recipients, reusing the
			// reply's body and priority.
			SendMessageRequestWithAssets sendRequest = new SendMessageRequestWithAssets(sessionToken, currentSite.getSessionToken(), currentSite.getSiteId(), replyRecipients, reply.getBody(), reply.getPriority(), currentSite.getVendorDeviceId(), messageInThread.getThreadId(), imageList);
			AndroidCoreController.getInstance()	.sendClientInitiatedMessage(sessionToken,
					currentSite, replyRecipients, reply,
					messageInThread.getThreadId(), sendRequest);
		}
	}
	

}
