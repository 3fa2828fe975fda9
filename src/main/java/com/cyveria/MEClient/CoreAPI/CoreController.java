package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.CoreAPI.Protocol.GetMessagesRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.MessageReplyRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessage;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessageBuilder;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.SetConfigurationParameterRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.SetConfigurationParameterRequestMatcher;
import com.cyveria.MEClient.CoreAPI.Protocol.StatusUpdateRequest;
import com.cyveria.MEClient.Preferences.AbstractPreferenceManager;
import com.cyveria.MEClient.Registration.AbstractSiteProvider;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.UpdateNotificationAddress;
import com.cyveria.MEClient.net.INetworkService;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.Version;
import com.talsaro.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Front end for the core web services API. It turns site data into queued network requests and
 * routes GetMessages responses to the messaging handler, the auto sync controller and the commands
 * handler.
 */
public class CoreController
{
	protected final static String LOG_TAG = "AMC_CoreController";
	
	/**
	 * The network service used to send and receive data
	 */
	private INetworkService netService;
	
	/**
	 * The handler used to get commands from the server
	 */
	private IGetServerCommandsHandler getServerCommandsHandler;
	
	/**
	 * The autosync controller
	 */
	private IAutoSyncController autoSyncController;

	/**
	 * The logger used by the service for logging
	 */
	private Logger logger;

	/**
	 * Access to communication settings
	 */
	private AbstractPreferenceManager preferences;

	/**
	 * The handler that receives the messages fetched from core
	 */
	private ICoreMessagingHandler coreMessagingHandler;

	/**
	 * The object used for site info
	 */
	private AbstractSiteProvider siteProvider;

	/**
	 * Creates a new core controller.
	 * 
	 * @param logger the logger to use
	 * 
	 * @param netService the network service
	 * 
	 * @param preferences the preference manager
	 * 
	 * @param siteProvider the site provider
	 * 
	 * @param getServerCommandsHandler the handler used to get commands from the server
	 */
	public CoreController(Logger logger, INetworkService netService
			, AbstractPreferenceManager preferences, AbstractSiteProvider siteProvider
			, IGetServerCommandsHandler getServerCommandsHandler)
	{
		this.logger = logger;
		this.netService = netService;
		this.preferences = preferences;
		this.siteProvider = siteProvider;
		this.getServerCommandsHandler = getServerCommandsHandler;
	}
	
	/**
	 * Sets the auto sync controller for the CoreController
	 * @param autoSyncController the auto sync controller
	 */
	public void setAutoSyncController(IAutoSyncController autoSyncController)
	{
		this.autoSyncController = autoSyncController;
	}
	
	/**
	 * Returns the auto sync controller
	 * @return the auto sync controller
	 */
	public IAutoSyncController getAutoSyncController()
	{
		return autoSyncController;
	}
	
	/**
	 * Sets the ICoreMessagingHandler for the Core Controller
	 * @param coreMHandler the core messaging handler
	 */
	public void setCoreMessagingHandler(ICoreMessagingHandler coreMHandler)
	{
		coreMessagingHandler = coreMHandler;
	}

	AbstractPreferenceManager getPreferenceManager()
	{
		return preferences;
	}
	

	/**
	 * Returns the SiteProvider
	 * @return SiteProvider
	 */
	public AbstractSiteProvider getSiteProvider()
	{
		return siteProvider;
	}

	/**
	 * This method queues the new notification address for every known site. 
	 * It doesn't wait for the requests to be sent.
	 */
	public void changeNotificationAddress(String newAddress)
	{
		// All failures are logged and swallowed, so callers never see them. An exception on one
		// site is logged and the remaining sites in the list are still notified.
		try
		{
			// With no site provider this does nothing.
			if(siteProvider!=null)
			{
				Vector sites = siteProvider.getAllSites();

				int size = sites.size();
				logger.debug(LOG_TAG, "Notifying " + size + " + sites of address change");
		
				for(int i = 0; i < size; i++)
				{
					try
					{
						Site current = (Site)sites.elementAt(i);
						logger.debug(LOG_TAG, "Sending address change to " + current.toString());
						// queue update notification address request
						UpdateNotificationAddress request = new UpdateNotificationAddress(current.getUrls(), current.getVendorDeviceId(), newAddress);
						request.setSiteId(current.getSiteId());					
						netService.queueRequest(request);
					}
					catch( Exception e )
					{
						logger.error(e, "Exception trying to queue update notification request");
					}
				}
			}
		}
		catch( Exception e )
		{
			logger.error(e, "Exception trying to queue update notification request");
		}
	}

	/**
	 * This method calls the GetMessages API for every known site.
	 * @throws Exception
	 */
	public void fetchMessagesNow() throws Exception
	{
		startGetMessagesRequest();
	}

	/**
	 * Queues one GetMessages request per registered site. With no provider or no sites nothing is
	 * queued.
	 */
	public void startGetMessagesRequest() throws Exception
	{
		if(siteProvider!=null)
		{
			Vector sites = siteProvider.getAllSites();
	
			int size = sites.size();
			logger.debug("Getting messages from ", size, " registered sites");
	
			if(size > 0)
			{
				for(int i = 0; i < size; i++)
				{
					Site current = (Site)sites.elementAt(i);
					logger.debug(LOG_TAG, "Calling GetMessages on " + current.toString());
					GetMessagesMetadata metadata = new GetMessagesMetadata();
					String siteId = current.getSiteId();
					metadata.setSiteId(siteId);
					Site.SiteUrls siteUrls = new Site.SiteUrls();
					// Only the site's message delivery URL is used here, and the second URL is set
					// empty.
					siteUrls.setUrl1(current.getMessageDeliveryUrl());
					siteUrls.setUrl2("");
					metadata.setSiteUrls(siteUrls);
					Version siteVersion = current.getVersion();
					metadata.setSiteVersion(siteVersion);
					String deviceId = current.getVendorDeviceId();
					metadata.setDeviceId(deviceId);
					startGetMessagesRequest(metadata);
				}
			}
		}
	}
	
	/**
	 * Handles a push. The site is looked up by the URLs the push carries. If no site matches, no
	 * request is made. If the lookup throws, the request is still queued, but without a site id or
	 * device id.
	 */
	public void startGetMessagesRequest(PushMessage push) throws Exception
	{

		Site.SiteUrls urls = new Site.SiteUrls(push.coreUrls);
		logger.debug("Getting messages from ", urls);
		
		GetMessagesMetadata metadata = new GetMessagesMetadata();
		metadata.setSiteUrls(new Site.SiteUrls(push.coreUrls));
		metadata.setSiteVersion(push.coreVersion);
		try
		{
			Site current = siteProvider.findSiteByUrls(urls.getUrl1(), urls.getUrl2());
			if( null == current )
			{
				logger.error(null, "No Site found for the provided URLs, skipping getMessagesRequest");
				return;
			}
			String siteId = current.getSiteId();
			metadata.setSiteId(siteId);
			String deviceId = current.getVendorDeviceId();
			metadata.setDeviceId(deviceId);
		}
		catch( Exception e )
		{
			logger.error( e, e.toString() );
		}
		
		startGetMessagesRequest(metadata);
	}
	
	
	/**
	 * Construction and queueing failures are rethrown as plain Exceptions carrying only the
	 * original message text.
	 */
	private void startGetMessagesRequest( GetMessagesMetadata metadata ) throws Exception
	{
		GetMessagesRequest messagesRequest = null;

		try
		{
			String deviceId = metadata.getDeviceId();
			messagesRequest = new GetMessagesRequest(metadata.getSiteUrls(), deviceId, metadata.getSiteVersion());
			// the site id is only sent when V3 messages are supported
			if (Boolean.TRUE.equals(messagesRequest.getDoesSupportV3Messages()))
				messagesRequest.setSiteId(metadata.getSiteId());
			
			
			// The metadata travels as the request's user data so onGetMessagesResponse can recover
			// the reply URLs, version and site id.
			messagesRequest.setUserData( metadata.toJsonString() );
		}
		catch( Exception e )
		{
			throw new Exception("SyncService failed to construct GetMessages request: " + e.getMessage());
		}

		try
		{
			logger.debug("queueing request...");
			// Any queued GetMessages request for the same two URLs is removed first, so repeated
			// triggers for one site leave a single pending request.
			netService.queueRequestWhileRemovingMatchingRequests(messagesRequest, 
					new GetMessagesRequestMatcher(messagesRequest));
		}
		catch( Exception e )
		{
			throw new Exception("SyncService failed to send GetMessages request: " + e.getMessage());
		}	
	}

	/**
	 * Handles the response of a get messages operation via the core web 
	 * services interface.
	 * 
	 * @param request the request that was made
	 * @param messages AmcMessage array representing the messages collected from 
	 * the get messages API
	 */
	public void onGetMessagesResponse(final Request request, final AmcMessage[] messages ) throws Exception
	{
		Site.SiteUrls urls;
		Version coreVersion = null;
		GetMessagesMetadata metadata = null;
		
		try
		{
			/* SUMMARY:
			 * Get the metadata previously registered in the request.
			 */
			if( request.getUserData() != null && request.getUserData().length() > 0 )
			{
				/* The single incoming getMessages response may carry multiple messages
				 * so we have to extract the version and urls to be appended to the messages
				 * completing the return address.
				 */
				metadata = new GetMessagesMetadata(request.getUserData());
				urls = metadata.getSiteUrls();
				coreVersion = metadata.getSiteVersion();
			}
			else
			{
				// Fallback: no metadata attached, use the request urls
				urls = new Site.SiteUrls();
				urls.setUrl1( request.getSiteUrl() );
				urls.setUrl2( request.getSiteUrl2() );
				coreVersion = new Version();
				logger.debug( "No metadata found attached to the requst so the reply URLS will be: ", urls );
			}
			
		}
		catch( Exception e )
		{
			logger.error(e, "Failed to parse GetMessagesMetadata. Will try to parse this as a PushMessage");
			/* the previous fail may have been caused by this response to be from push 
			 * instead of get message, hence
			 */
			try
			{
				// On this path metadata stays null, so any commands request is made by URLs rather
				// than site id.
				PushMessage push = (PushMessage)
					PushMessageBuilder.buildPushMessage(request.getUserData());
				urls = new Site.SiteUrls( push.coreUrls );
				coreVersion = push.coreVersion;
			}
			catch( Exception ep )
			{
				logger.error(ep, "Failed to parse core urls from push message");
				throw ep;
			}

		}

		/*
		 * Process all the AmcMessages received after getMessages.
		 */
		
		// set reply urls for all messages
		Vector messagesVector = new Vector();
		if ( null != messages)
		{
			for( int i = 0; i < messages.length; i++ )
			{
				AmcMessage msg = messages[i];
				// Every message in one response gets the same reply URLs.
				msg.setSiteUrls( urls );
				messagesVector.addElement( msg );
			}
		}
		
		// A null or empty message array skips the handler. The sync finish time and interval reset
		// below still happen.
		if ( messagesVector.size() > 0 )
		{
			// coreMessagingHandler must be set before a non-empty response arrives, or this call
			// throws.
			coreMessagingHandler.onMessagesReceivedViaCore( messagesVector );
		}		

		preferences.setLastSyncFinishTime(new Date());
		
		if ( autoSyncController != null )
		{
			// Have the autoSyncController reset the sync interval
			autoSyncController.resetSyncIntervalTask();
		}
		
		// Commands are only fetched from sites reporting major version 3 or higher.
		if (coreVersion != null && coreVersion.getMajorVersion() >= 3)
		{
			StartGetCommandsRequest(metadata, request);
		}
	}

	
	/**
	 * Starts a GetCommands request through the server commands handler.
	 */
	private void StartGetCommandsRequest(GetMessagesMetadata metadata, Request request)
	{
	    // Failures here, including no site matching the request URLs, are only logged, so the
	    // response handling itself still succeeds.
	    try
	    {
	    	logger.debug(LOG_TAG, "Get Messages complete, checking for commands.");

	    	// look the site up by the request urls to get its device id
			String deviceId = siteProvider.findSiteByUrls(request.getSiteUrl(), request.getSiteUrl2()).getVendorDeviceId();
			if (metadata != null)
				metadata.setDeviceId(deviceId);
			
			// A non-empty site id is preferred. Otherwise the commands request is addressed by the
			// request URLs.
			if (metadata != null && metadata.getSiteId() != null && metadata.getSiteId().length() > 0)
			{
				getServerCommandsHandler.startGetCommandsRequest(metadata.getSiteId(), deviceId);
			}
			else
			{
				Site.SiteUrls urls = new Site.SiteUrls();
				urls.setUrl1(request.getSiteUrl());
				urls.setUrl2(request.getSiteUrl2());
				getServerCommandsHandler.startGetCommandsRequest(urls, deviceId);
			}
	    }
	    catch (Exception e)
	    {
           logger.error(e, "Exception creating the GetCommands request.");
	    }
	}
	
	/**
	 * Sends one WIPED status covering all given ids to the site's delivery URL only.
	 */
	public void sendWIPED(final Site site, final List<String> messageIds) throws Exception
	{
		// create status request
		Site.SiteUrls urls = new Site.SiteUrls();
		urls.setUrl1(site.getMessageDeliveryUrl());
		StatusUpdateRequest request = new StatusUpdateRequest(urls, messageIds, "WIPED");
		request.setSiteId(site.getSiteId());					
		// queue wiped request
		netService.queueRequest(request);
	}	
	
	/**
	 * The public interface for ack to core
	 * 
	 * @param site the site of the message
	 * @param id the message id to ack
	 */
	public void sendACK(Site site, String id) throws Exception
	{
		// create status request
		Site.SiteUrls urls = new Site.SiteUrls();
		urls.setUrl1(site.getMessageDeliveryUrl());
		StatusUpdateRequest request = 
			new StatusUpdateRequest(urls, id, "ACK");
		request.setSiteId(site.getSiteId());					
		// queue ack request
		netService.queueRequest(request);
	}

	/**
	 * Uses the URLs stored on the message, not a site lookup.
	 */
	public void sendACK(final AmcMessage message) throws Exception
	{
	
		// create status request
		StatusUpdateRequest request = 
			new StatusUpdateRequest(getSiteUrlsForMessage(message), message.getMessageId(), "ACK");
		request.setSiteId(message.getSiteId());					
		// queue ack request
		netService.queueRequest(request);
	}
	
	/**
	 * The public interface for rec to core
	 * 
	 * @param message the message to rec
	 */
	public void sendREC(final AmcMessage message) throws Exception 
	{
		// create status request
		StatusUpdateRequest request = 
			new StatusUpdateRequest(getSiteUrlsForMessage(message), message.getMessageId(), "REC");
		request.setSiteId(message.getSiteId());					
		// queue rec request
		netService.queueRequest(request);
	}

    /**
     * Collects the messages of one site id so their REC can go out in a single request. The site
     * id and URLs come from the first message added.
     */
    private static class MessageListHolder
    {
        void addMessage(final AmcMessage message)
        {
            messages.add(message);
            messagesIds.add(message.getMessageId());
        }

        private MessageListHolder(final AmcMessage message)
        {
            super();
            sideId = message.getSiteId();
            siteUrls = new Site.SiteUrls();
            siteUrls.setUrl1(message.getSiteUrl1());
            siteUrls.setUrl2(message.getSiteUrl2());
        }

        final String sideId;

        final List<AmcMessage> messages = new ArrayList<AmcMessage>();
        final List<String> messagesIds = new ArrayList<String>();
        final Site.SiteUrls siteUrls; 
    }

	/**
	 * The public interface for rec of multiple messages to core
	 * 
	 * @param messages the messages to rec
	 */
	public void sendMultiREC(final List<AmcMessage> messages) throws Exception
	{
	    final Map<String, MessageListHolder> partitions = new HashMap<String, MessageListHolder>();
	    
	    for(final AmcMessage message : messages)
	    {
	        final String siteId = message.getSiteId();
	        MessageListHolder holder = partitions.get(siteId);
	        if ( null == holder)
	        {
	            holder = new MessageListHolder(message);
	            partitions.put(siteId, holder);
	        }
	        holder.addMessage(message);
	    }
	    
	    for(final MessageListHolder holder : partitions.values())
        {
	        sendMultiREC(holder.sideId, holder.siteUrls, holder.messagesIds);
        }
	}

    private void sendMultiREC(final String siteId, final Site.SiteUrls urls, final List<String> messageIds)
            throws Exception
    {
        // create status request
        Request request = new StatusUpdateRequest(urls, messageIds, "REC");
        request.setSiteId(siteId);                   
        // queue rec request
        netService.queueRequest(request);
    }

	/**
	 * The public interface for ign to core
	 * 
	 * @param message the message to ign
	 */
	public void sendIGN(final AmcMessage message) throws Exception
	{
	
		// create status request
		StatusUpdateRequest request = 
			new StatusUpdateRequest(getSiteUrlsForMessage(message), message.getMessageId(), "IGN");
		request.setSiteId(message.getSiteId());					
		// queue ign request
		netService.queueRequest(request);
	}
	
	/**
	 * The public interface for sending a reply message to the server
	 * 
	 * @param message the message to reply to
	 * @param replyData the data to be included in the reply
	 * @throws Exception 
	 */
	public void sendReply(final AmcMessage message,
			final String id, final long messageRowId, final MessageReplyRequest request, final String replyData) throws Exception 
	{
		// A prebuilt request is reused as is, ignoring the message's URLs, id and replyData. Its
		// user data and site id are still overwritten on every call.
		final MessageReplyRequest reply =  
			(request != null ?  request :  new MessageReplyRequest(getSiteUrlsForMessage(message)
					, message.getMessageId(), id, replyData));
		// The row id is stored as decimal text, so 42 becomes "42".
		reply.setUserData(Long.toString(messageRowId));
		reply.setSiteId(message.getSiteId());
		netService.queueRequest(reply);
	}
	
	/**
	 * The public interface for sending an original message to the server
	 * 
	 * @param message the message to send
	 * @param capRequest an already built request, or null to build one
	 * @throws Exception 
	 */
	public void sendClientInitiatedMessage(final String deviceId, final Site site
			, final Vector recipients, final AmcMessage message, String screenId, final SendMessageRequest capRequest) throws Exception
	{
        // For a prebuilt request the recipients, body and screen id are not used. The OAuth
        // settings and site id are reapplied from the site each time.
        final SendMessageRequest request =  (capRequest != null ?  capRequest : 
            new SendMessageRequest(deviceId
                    , site.getSessionToken(), message.getSiteId(), recipients, message.getBody(), message.getPriority(), 
                    site.getVendorDeviceId(), screenId));
		request.setoAuthListener(site.getoAuthConfigurator());
		request.setRequiresOAuth(site.isRequireOAuth());
	    request.setUserData(Long.toString(message.getRowId()));
		request.setSiteId(site.getSiteId());
		netService.queueRequest(request);
	}
	
	/**
	 * Sends a configuration parameter to core, replacing matching queued requests
	 * @param value the value to set for the parameter
	 * @throws Exception 
	 */
	public void sendSetConfigurationParameter(AbstractPreferenceManager preferences
			, Site site, String value) throws Exception
	{
		SetConfigurationParameterRequest req = new
				SetConfigurationParameterRequest(preferences, site, value);
		
		this.netService.queueRequestWhileRemovingMatchingRequests(req
				,new SetConfigurationParameterRequestMatcher(req));
	}

	private static Site.SiteUrls getSiteUrlsForMessage(final AmcMessage message)
    {
        final Site.SiteUrls siteUrls = new Site.SiteUrls();
        siteUrls.setUrl1(message.getSiteUrl1());
        siteUrls.setUrl2(message.getSiteUrl2());
        return siteUrls;
    }
}
