package com.cyveria.MEClient.net;

import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.talsaro.logger.Logger;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

/**
 * The NetworkService accepts requests to be dispatched to a remote system.  The results of these
 * requests are passed along to the ResponseHandler.
 * 
 * This classes uses a Queue of Message instances.
 * 
 * When the request has been dispatched, the resulting response is passed to all ResponseHandlers
 * registered for their handling code to be invoked.
 *  
 */
public class NetworkService implements INetworkService {
	/**
	 * The IHttpClient instance used to actually send HTTP response and receive the HTTP response
	 */
	private IHttpClient httpClient;
	
	/**
	 * Queue of messages to be dispatched
	 */
	private IHttpQueue msgQueue;
	/**
	 * set to true if the active message is about to be canceled
	 * false otherwise
	 */
	private volatile boolean cancelingActiveRequest = false;
	/**
	 * Holds the request being dispatched, so cancelRequest and the matcher can test it.
	 */
	private volatile Request activeRequest;

	/**
	 * the listeners waiting for the network agent to complete a request
	 */
	private Vector responseListeners;

	private NetworkThread thread;
	
	
	private Logger logger;

	/**
	 * Construct a NetworkService using the given HTTP client and queue. The worker thread is
	 * created but not started.
	 */
	public NetworkService(Logger logger,IHttpClient httpClient,IHttpQueue msgQueue) {
		this.httpClient = httpClient;
		this.msgQueue = msgQueue;
		this.logger = logger;
		responseListeners = new Vector();
		// create the thread used to dispatch requests
		thread = new NetworkThread();
	}

	/**
	 * Install a crash handler to field exceptions from the background threads in this NetworkService.
	 */
	public void setCrashHandler(ICrashHandler handler) {
		thread.setCrashHandler(handler);
	}

	/**
	 * Starts the request-processing thread and keeps it running until the caller invokes {@link #stop()}.
	 */
	public void start() {
		thread.start();
	}

	/**
	 * @see NetworkThread#interrupt()
	 */
	public void stop() throws InterruptedException {
		if (thread != null) {
			// stop thread
			thread.interrupt();
			// Waits for the worker to leave run(); the field is then cleared so a second stop does
			// nothing.
			thread.join();
			thread = null;
		}
	}

	public void addResponseListener(ResponseHandler l) {
		responseListeners.addElement(l);
	}

	public void removeResponseListener(ResponseHandler l) {
		responseListeners.removeElement(l);
	}

	/**
	 * Returns the message from the head of the queue. If there are no
	 * messages, we simply block.
	 * 
	 * @throws Exception
	 */
	protected Request getNextMessage() throws Exception {
		Request msg = null;

		// wait() releases the queue lock, so producers can add requests while the worker sleeps.
		synchronized (msgQueue) {
			// wait until a message is added or
			// time has come for next attempt
			while (msg == null) {
				// wait for the next message to be added
				// or for the method time for next attempt to roll around
				if (msgQueue.isEmpty()) {
					logger.debug("No messages is queue. Waiting...");
					// With no timeout, only a notify on the queue wakes this wait.
					msgQueue.wait();
					logger.debug("Got notified that a new messages was added");
				} else {
					// grab next message and see if its time to dispatch it
					msg = msgQueue.getNextMessage();
					logger.debug("Grabbing first message in queue: "+ msg.toString());
					// The head stays queued while it waits; dispatchRequest removes it only on
					// success or when no retry is wanted.
					long nextAttemptTime = msg.getNextAttemptTime();
					long currentTime = new Date().getTime();
					long sleepTime = nextAttemptTime - currentTime;
					if (sleepTime > 0) {
						// The loop reads the head again after waking, so a request added meanwhile
						// with an earlier time can go first. Example: head due at now+30000 gives
						// a 30000 ms wait.
						msg = null;
						logger.debug("Have not yet reached requested dispatch time. Waiting for ", sleepTime,"ms");
						// wait until its time to dispatch or until a new message is added
						msgQueue.wait(sleepTime);
						logger.debug("The requested dispatch time has arrived, or a new message was added to the queue");
					}
				}
			}
		}
		// we fall through here once we're ready to dispatch a message
		return msg;
	}

	/**
	 * @param msg 
	 * @return the primary URL, followed by the alternate URL if one is set
	 */
	private Vector buildUrlsVector(Request msg) {
		final Vector v = new Vector();
		// construct URLs and begin dispatching request
		// start with primary URI and then alternate URI if specified
		v.addElement(msg.constructUrl1());
		String alternateUri = msg.getSiteUrl2();
		// getSiteUrl2 must not be null. An empty alternate leaves only the primary URL.
		if (alternateUri.length() > 0) {
			v.addElement(msg.constructUrl2());
		}
		return v;
	}

	/**
	 * @param msg The Msg to be dispatched
	 */
	protected void dispatchRequest(Request msg) {
		// Fails at once here, before the request becomes the active one.
		Objects.requireNonNull( msg, "dispatchRequest cannot dispatch a null request");
	
		final Vector fullUriList = buildUrlsVector(msg);
		final int numUrls = fullUriList.size();

		int uriIndex = 0;
		boolean requestWasDispatched = false;
		Exception errorFromDispatch = null;
		String sendUrl;
		// try the primary URL and if that fails
		// then retry using the alternate URL
		activeRequest = msg;
		// Tries the URLs in order and stops at the first non-null response or when the active
		// request is cancelled.
		while(!requestWasDispatched && !cancelingActiveRequest && uriIndex < numUrls) {
			sendUrl = (String) fullUriList.elementAt(uriIndex++);

			try {
				final String httpResponse = httpClient.dispatchRequest(msg, sendUrl);
				if(httpResponse != null) {
					// Only listeners whose respondsToRequest accepts this request are notified.
					int numListeners = responseListeners.size();
					for (int i = 0; i < numListeners; i++) {
						ResponseHandler l = (ResponseHandler) responseListeners.elementAt(i);
						if (l.respondsToRequest(msg)) {
							// notify the listeners so they can get this response message
							try {
								l.onHttpRequestFinished(msg, httpResponse);
							} catch (Exception ex) {
								logger.warn(ex, "Exception");
							}
						}
					} // END - loop through listeners
					// remove this request from the queue
					msgQueue.removeRequest(msg);
					errorFromDispatch = null;
					requestWasDispatched = true;
				} else {
					// A null body counts as a failure, so the alternate URL is tried next.
					errorFromDispatch = new IOException("No response received from server.");
				}
			} catch(Exception e) {
				errorFromDispatch = e;
			}
		}
		// A cancelled request is neither retried nor removed here.
		if (cancelingActiveRequest) { // if canceling the request.
			// ignore errors
			logger.debug("active message was canceled");
		} else {
			if (errorFromDispatch != null) {
				logger.error(null, errorFromDispatch.toString());
				try {
					// Raises the fail count and pushes back the next attempt time by the backoff
					// for that count.
					updateRequestFailCountAndNextAttemptTime(msg);
					int numListeners = responseListeners.size();
					// default to true, so we don't remove requests if there are no handlers
					boolean shouldRetry = true;
					for (int j = 0; j < numListeners; j++) {
						ResponseHandler l = (ResponseHandler) responseListeners.elementAt(j);
						if (l.respondsToRequest(msg)) {
					
						shouldRetry = 2 == l.onHttpRequestError(msg, errorFromDispatch);
						}
						
					}
					if(shouldRetry == false) {
						msgQueue.removeRequest(msg);
					} else {
						msgQueue.updateRequest(msg);
					}
					
				} catch (Exception e) {
					logger.warn(e, "Exception");
					// Queue failures escape run() as a RuntimeException, which ends the worker
					// thread and reaches the crash handler.
					throw new RuntimeException(e.toString());
				}
			}
		}
		// reset state
		synchronized (msgQueue) {
			cancelingActiveRequest = false;
			activeRequest = null;
		}
	}

	private void updateRequestFailCountAndNextAttemptTime(Request msg) throws Exception {
		int numFails = msg.getFailCount() + 1;
		long currentTime = new Date().getTime();
		long backoffTime = getBackoffTime(numFails);
		long nextAttemptTime = currentTime + backoffTime;
		// Example: a request with 2 prior failures becomes fail count 3, so the next attempt is
		// 60000 ms from now.
		msg.setFailCount(numFails);
		msg.setNextAttemptTime(nextAttemptTime);
		msgQueue.updateRequest(msg);
	}

	/**
	 * Adds a message to the queue for dispatch. The locking is done
	 * in the message queue itself. 
	 * @throws Exception 
	 */
	public void queueRequest(final Request newMsg) throws Exception {
		logger.debug("Adding request to queue:", newMsg.toString());
		msgQueue.addRequest(newMsg);
	}

	/**
	 * {@inheritDoc}
	 */
	public void queueRequestWhileRemovingMatchingRequests(Request request, IRequestMatcher matcher) throws Exception {
		// Holding the queue lock keeps the worker from taking a matching request between the
		// removal and the add.
		synchronized(msgQueue) {
			logger.debug("Adding request and removing duplicates: ", request.toString());
			if(matcher.requestMatches(activeRequest)) {
				logger.debug("Need to cancel and remove the active request.");
				cancelingActiveRequest = true;
				// Breaks the in-flight call so the dispatch loop sees the cancel flag and stops.
				httpClient.closeAllConnections();
			}
			msgQueue.removeMatchingRequests(matcher);
			msgQueue.addRequest(request);
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// Helper Methods
	// ///////////////////////////////////////////////////////////////////

	/**
	 * @return the queue of pending requests
	 */
	public IHttpQueue getHttpQueue() {
		return msgQueue;
	}
	/**
	 * CancelRequest cancels only one request of a particular request object
	 * @param cancelMsg the request to cancel
	 * @throws Exception 
	 */
	public void cancelRequest(final Request cancelMsg) throws Exception {
		logger.debug("User canceling ", cancelMsg.toString());
		// Listeners are told of the cancel even when the request was neither queued nor active.
		msgQueue.removeRequest(cancelMsg);
		// break connection if request canceling is in progress
		// send "canceled" response out on listeners
		synchronized (msgQueue) {
			if(cancelMsg.equals(activeRequest)) {
				logger.debug("need to kill the active request");
				cancelingActiveRequest = true;
				httpClient.closeAllConnections();
			}
		}
		notifyListenersOfCancel(cancelMsg);
	}
	
	/**
	 * cancelAllRequests cancels all queued requests and the active one.
	 * @throws Exception 
	 */
	public void cancelAllRequests() throws Exception {
		logger.debug("Canceling all requests."); //$NON-NLS-1$
		// get copy of messages currently in the queue
		final Vector messagesToCancel = msgQueue.getCopyOfQueue();
		// cancel all messages in the queue
		msgQueue.removeAllRequests();
		// break connection if request canceling is in progress
		synchronized (msgQueue) {
			if(activeRequest != null) {
				logger.debug("need to kill the active request.");
				cancelingActiveRequest = true;
				httpClient.closeAllConnections();
			}
		}
		logger.debug("notifying listeners of the cancelations");
		// send "canceled" response to all messages on listeners
		final int numMsgToCancel = messagesToCancel.size();
		for (int loop = 0; loop < numMsgToCancel; loop++) {
			notifyListenersOfCancel((Request) messagesToCancel.elementAt(loop));
		}
	}
	/**
	 * Notify all listeners that a req was canceled
	 * msgToCancel is the canceled req 
	 * @param msgToCancel
	 */
	private void notifyListenersOfCancel(final Request msgToCancel) {
		 
		final int numListeners = responseListeners.size();
		for(int i = 0; i < numListeners; i++) {
			ResponseHandler l = (ResponseHandler) responseListeners
					.elementAt(i);
			if(l.respondsToRequest(msgToCancel)) {
				l.onRequestCanceled(msgToCancel);
			}
		}
	}

	/**
	 * Removes the port number if one is present in a URL. <br/>
	 * <em>Examples:</em><br/>
	 * <pre>{@code
	 *  http://<exampleDomain>:<port>/ -> http://<exampleDomain>/ 
	 *  http://<exampleDomain>:<port>/some/extra/stuff -> http://<exampleDomain>/some/extra/stuff
	 *  http://<exampleDomain> -> http://<exampleDomain>
	 *  http://<exampleDomain>/some/extra/stuff -> http://<exampleDomain>/some/extra/stuff
 * }</pre>
	 * @param urlString The URL to strip
	 * @return The URL with a domain and no port number
	 */
	public static String stripPortFromUrl(String urlString) {
		int start = urlString.indexOf("//"); 
		int portStart = urlString.indexOf(":", start);
		int hostEnd = urlString.indexOf("/", start + 2);
		int queryStart = urlString.indexOf("?", start + 2);
		if(queryStart >= 0 && (hostEnd < 0 || queryStart < hostEnd)) {
			hostEnd = queryStart;
		}
		int pathStart;
		if(portStart > 0 && (hostEnd < 0 || portStart < hostEnd)) {
			pathStart = urlString.indexOf("/", portStart + 1);
			if(pathStart >= 0) {
				urlString = urlString.substring(0, portStart) + urlString.substring(pathStart);
			} else {
				urlString = urlString.substring(0, portStart);
			}
		}	
		return urlString;
	}
	
	/**
	 * Constructs a URL string by joining the domain to the current path.
	 *
	 * @param domain The domain
	 * @param pathAndQuery The path and optional query string to join
	 */
	public static String constructUri(String domain, String pathAndQuery) {

		if (!domain.endsWith("/"))
			domain += "/";

		/*
		 * NOTE: If the path and query string start with / then we need to remove the / because domain already ends in /. Otherwise we
		 * get two / between the domain and path:
		 * 
		 * https://<exampleDomain>//i/msgs
		 */
		if (pathAndQuery.startsWith("/")) {
			pathAndQuery = pathAndQuery.substring(1);
		}

		String urlString = domain + pathAndQuery;

		return urlString;
	}

	/**
	 * Dispatches a request on the calling thread and blocks until the response comes back.
	 * If the error thrown is an UnauthorizedException, the caller is responsible for dealing with it.
	 * @param request
	 * @param httpClient
	 * @throws IOException If the request came back with an exception
	 * @throws UnauthorizedException If an access token revocation was encountered
	 */
	public static String dispatchRequestSynchronously(Request request, IHttpClient httpClient)
			throws IOException, UnauthorizedException {
		return dispatchRequestSynchronously(request, httpClient,null);
	}
	public static String dispatchRequestSynchronously(Request request, IHttpClient httpClient, String uriToUse)
			throws IOException, UnauthorizedException {
		String responseText;
		String uri = uriToUse != null ? uriToUse : request.constructUrl1();

		// start with primary URI and then alternate URI if specified
		try{
			responseText = httpClient.dispatchRequest(request, uri);
		}
		// in case there's network problems reaching the site using the first URL
		catch(IOException e){
			// try the alternate URL
			String backupSiteUrl2 = request.constructUrl2();
			if(backupSiteUrl2 != null && backupSiteUrl2.length() > 0){
				// A failure here is thrown in place of the first IOException.
				responseText = httpClient.dispatchRequest(request, backupSiteUrl2);
			}
			else{
				throw e;
			}
		}
		return responseText;
	}

	/**
	 * Returns the time to back off before retrying a {@link Request} for the nth time.
	 * @param numFails The number of prior failed attempts to send the request
	 * @return The backoff time, in milliseconds
	 */
	private long getBackoffTime(int numFails) {
		// Example: failures 1 and 2 wait 30 s, failures 3 and 4 wait 60 s, and from the 5th on
		// each waits 15 minutes.
		if (numFails <= 2) {
			return 30 * 1000;  // Try again after 30 seconds
		} else if (numFails <= 4) {
			return 60 * 1000;  // Try again after 60 seconds
		} else {
			return 15 * 60 * 1000; // Give up for 15 minutes
		}
	}

	/**
	 * Internal worker thread used to dispatch requests.
	 */
	private class NetworkThread extends Thread {

		/** Delegate to run when the network thread crashes */
		private ICrashHandler crashHandler;

		private volatile boolean stopRequested = false;

		/**
		 * Sets the crash handler delegate for this thread.
		 */
		public void setCrashHandler(ICrashHandler crashHandler) {
			this.crashHandler = crashHandler;
		}

		@Override
		public void run() {
			try {
				// run until we are interrupted
				while (!stopRequested) {
					try {
						// grab the first msg in the queue
						// wait for one if one is not available
						final Request msg = getNextMessage();
						dispatchRequest(msg);
					} catch (InterruptedException e) {
						logger.debug("thread got interrupted.");
					}
				}
			} catch (Throwable ex) { // bubble up any exceptions 
				logger.error(ex, "Unexpected crash in NetworkThread");
				if(this.crashHandler != null) {
					this.crashHandler.onCrash(this, ex);
				}
			}
		}

		@Override
		public void interrupt() {
			// The flag is set before interrupting, so the woken loop sees it and stops instead of
			// waiting again.
			stopRequested = true;
			if(httpClient != null) {
				// close client connections so a request in progress is unblocked
				httpClient.closeAllConnections();
			}
			super.interrupt();
		}

	}

}
