package com.cyveria.MEClient.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * Deletes sent requests from database upon success, notifies listeners
 * of failures and reschedules requests upon failures.
 */
public class ResultReceiver
{
    private static final String LOG_TAG = "AMC_NetReceiver";
    private static final Logger logger = LoggerFactory.getInstance(LOG_TAG);

    private Context context = null;

    public ResultReceiver(Context context)
    {
        this.context = context;
    }

    /**
     * Broadcasts REQUEST_COMPLETE and deletes the request.
     * 
     * @param request persisted request object that was sent
     * @param responseString raw server response 
     */
    public void handleResponse(Request request, String responseString)
    {
        logger.debug("notifying listeners of response");
        Intent broadcast = AndroidNetworkService.newBroadcastIntent("com.cyveria.MEClient.net.REQUEST_COMPLETE");
        broadcast.putExtra("request", new OutboundMessageDatabase.ParcelableRequest(request));
        broadcast.putExtra("response", responseString);
        context.sendBroadcast(broadcast);
        
        logger.debug("removing request form database.");
        deleteRequestFromDatabase(request);
    }
    
    /**
     * Handler for exceptions raised while sending. The request's URL index is switched to the
     * other site URL; if it wrapped back to the first one, the failure is broadcast.
     * @param request request that failed
     * @param e exception raised by the HTTP request
     */
    public void handleMessageFailure(Request request, Exception e)
    {
        // The URL is toggled first. Index 0 afterwards means every available URL has failed this
        // round, so only then does the request back off and listeners get notified. Otherwise it
        // is resent at once on the second URL.
        incrementUrlIndex(request);
        // If there are no more URL indexes, delay the next attempt and notify listeners
        if (request.getUrlIndex() == 0)
        {
            // Stored as simple class name plus message, e.g. "IOException timeout".
            request.setLastError(e.getClass().getSimpleName() + " " + e.getLocalizedMessage());
            updateNextAttemptTime(request);
            // Persisted before broadcasting, so the stored row already holds the new fail count,
            // next attempt time and error.
            OutboundMessageDatabase.update(request);
            logger.debug("notifying listeners of failure");
            // invoke sendOrderedBroadcast
            broadcastFailure(request, e);
        }
        else
        {
            if (LoggerFactory.getInstance().isLoggingLevelEnabled(2000))
            {
                logger.debug(String.format("Message failed, switching url index to %d and trying again.", request.getUrlIndex()));
            }
            retryRequest(request);
        }
    }

    /**
     * Broadcasts REQUEST_CANCELED so that listeners know the request was canceled.
     * @param request
     */
    public void handleCanceledRequest(Request request)
    {
        Intent broadcast = AndroidNetworkService.newBroadcastIntent("com.cyveria.MEClient.net.REQUEST_CANCELED");
        broadcast.putExtra("request", new OutboundMessageDatabase.ParcelableRequest(request));
        context.sendBroadcast(broadcast);
    }

    /**
     * Notifies listeners of failed request. Listeners Should determine whether or not or how to
     * retry sending
     *
     * @param request   Registration request that failed
     * @param exception Exception detailing the cause of the failure
     */
    private void broadcastFailure(Request request, Exception exception)
    {
        Intent broadcast = AndroidNetworkService.newBroadcastIntent("com.cyveria.MEClient.net.REQUEST_FAILED");
        broadcast.putExtra("request", new OutboundMessageDatabase.ParcelableRequest(request));
        broadcast.putExtra("exceptionType", exception.getClass().toString());
        // Each listener may set the result code. The final receiver runs after all of them,
        // starting from RETRY_REQUEST.
        context.sendOrderedBroadcast(broadcast, null, new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                logger.debug("finished notifying all listeners of error.");
                // The request is read back from the result intent, not taken from the enclosing
                // method's argument.
                OutboundMessageDatabase.ParcelableRequest parcelableRequest = intent.getParcelableExtra("request");
                Request request = parcelableRequest.getRequest();
                if (getResultCode() == ResponseHandler.REMOVE_REQUEST)
                {
                    // delete the request from DB since a listener has asked for its removal
                    logger.debug("removing request from database");
                    deleteRequestFromDatabase(request);
                }
                else
                {
                    if (LoggerFactory.getInstance().isLoggingLevelEnabled(2000))
                    {
                        logger.debug(String.format("Message failed %d times, backing off for %dms",
                                request.getFailCount(), request.getNextAttemptTime() - System.currentTimeMillis()));
                    }
                    retryRequest(request);
                }
            }
        }, null, ResponseHandler.RETRY_REQUEST, null, null);
    }

    /**
     * Reschedule the request in the message queue.  Done in the case of a failure.
     * @param request Request to place back into the queue
     */
    private void retryRequest(Request request)
    {
        Intent myIntent = new Intent(context, AndroidNetworkService.class);
        myIntent.setAction("com.cyveria.MEClient.net.RESEND");
        myIntent.putExtra("msg", new OutboundMessageDatabase.ParcelableRequest(request));
        context.startService(myIntent);
    }

    /** 
     * Changes back and forth between the index that points to siteUrls1 (index = 0) 
     * and siteUrls2 (index = 1).
     */
    private static void incrementUrlIndex(Request request)
    {
        // An empty or null siteUrl2 keeps the index at 0, so every failure counts toward backoff.
        if (request.getSiteUrl2() != null && !"".equals(request.getSiteUrl2()) && request.getUrlIndex() == 0)
        {
            request.setUrlIndex(1);
        }
        else
        {
            request.setUrlIndex(0);
        }
    }

    /** 
     * Delays next attempt until after time calculated by {@link #getBackoffTime(int)}.
     */
    private long updateNextAttemptTime(Request request)
    {
        // Incremented before the lookup, so the first failure uses failCount 1 and a 30000 ms
        // delay.
        request.setFailCount(request.getFailCount() + 1);
        long backoffTime = getBackoffTime(request.getFailCount());
        request.setNextAttemptTime(System.currentTimeMillis() + backoffTime);
        return backoffTime;
    }

    /**
     * Generically removes the request from the database.
     * 
     * @param request  registration request
     */
    private static void deleteRequestFromDatabase(Request request)
    {
        OutboundMessageDatabase.delete(request.getId());
        // The row count is used only for logging.
        int count = OutboundMessageDatabase.getRowCount();
        if (count > 0)
        {
            logger.debug("there are still " + count + " messages in database.");
        }
        else
        {
            logger.debug("Nothing left in outbound queue.");
        }
    }
    
    /** 
     * Returns the number of milliseconds until the next request should be attempted.
     * The default rules for backing off are:
     * <ol>
     * <li> up to 2 fails in a row: next request attempt deferred by 30 seconds</li>
     * <li> up to 4 fails in a row: next request attempt deferred by 1 minute</li> 
     * <li> more fails: next request attempt deferred by 15 minutes</li> 
     * </ol>
     * @param failCount number of times the given request has been sent and failed
     * @return backoff time in milliseconds
     */
    protected long getBackoffTime(int failCount)
    {
        long backoffTime;
        // failCount 0 to 2 gives 30000 ms, 3 to 4 gives 60000 ms, and 5 or more gives 900000 ms.
        // Subclasses may override the schedule.
        if (failCount <= 2)
        {
            // 30 secs
            backoffTime = 30000L;
        }
        else if (failCount <= 4)
        {
            // 1 min
            backoffTime = 60000L;
        }
        else
        { 	
            // 15 min
            backoffTime = 900000L;
        }
        return backoffTime;
    }
}
