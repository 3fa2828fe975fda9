/*
 * Runs each queued Request on its Looper thread. handleMessage picks the primary or alternate URL,
 * checks for a registered or temporary user, sends the request through the IHttpClient, and
 * reports a response, failure or cancellation to the ResultReceiver. removeRequest and stop may
 * run on other threads. They share currentRequest and killingCurrentRequest with handleMessage,
 * setting the flag and closing connections so that a blocked send ends and is reported as
 * canceled.
 */
package com.cyveria.MEClient.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.util.CyveriaRuntimeException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;

/*
 * Handler that sends queued requests to the server, passes the results to the ResultReceiver and
 * keeps track of the current Request being sent for cancellation purposes.
 */
public class Dispatcher extends Handler {
	static final String LOG_TAG = "AMC_NetDispatcher";
	private ResultReceiver resultReceiver;
	private IHttpClient httpClient;
	/**
	 * Volatile because removeRequest and stop set it from other threads while handleMessage reads
	 * it outside the lock.
	 */
	private volatile boolean killingCurrentRequest = false;
	private Request currentRequest = null;
	private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
	
	Dispatcher(Looper looper, ResultReceiver resultReceiver, IHttpClient httpClient){
		super(looper);
		this.resultReceiver = resultReceiver;
		this.httpClient = httpClient;
	}

	Dispatcher(Looper looper, ResultReceiver resultReceiver) {
		this(looper, resultReceiver, new AmcHttpUrlConnectionClient());
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		synchronized(this) {
			// Published under the lock so that removeRequest can compare its argument against the
			// request in flight.
			currentRequest = (Request)msg.obj;
		}
		logger.debug("Sending request: " + currentRequest.toString());
		String url;
		// Index 0 selects the primary URL; any other value selects the alternate URL.
		if (currentRequest.getUrlIndex() == 0)
			url = currentRequest.constructUrl1();
		else
			url = currentRequest.constructUrl2();
		logger.debug("URL=" + url);
		boolean reported = false;
		try {
			PhysicalUser user = PhysicalUser.getCurrentPhysicalUser();
            // If the user has not passed registration and is not temporary, the thrown exception
            // goes to the catch block and is reported as a failure.
            if ((user == null || !user.isRegistrationProcessPassed()) && !PhysicalUser.isTempPhysicalUser())
            	throw new CyveriaRuntimeException("No current PhysicalUser set");
			String httpResponse = httpClient.dispatchRequest(currentRequest, url);
			logger.debug("received response: " + httpResponse);
			// If a cancel arrived while the send was blocked, the response is dropped and the
			// cancel path below reports instead.
			if (!killingCurrentRequest){				
				reported = true;
				this.resultReceiver.handleResponse(currentRequest, httpResponse);
			}
		} 
		catch (Exception e) {
			if (!killingCurrentRequest) {
				if (e instanceof IOException)
					logger.warn("Error sending request " + e.toString());
				else
					logger.error("Error sending request", e);
				FileHelper.e(LOG_TAG, "Error sending request", e);
				if (!killingCurrentRequest) {
					reported = true;
					this.resultReceiver.handleMessageFailure(currentRequest, e);
				}
			}
		}
		// The receiver hears of a cancel only when neither the response nor the failure callback
		// ran.
		if (!reported && killingCurrentRequest) {
			logger.debug("request was canceled, notifying listeners.");
			resultReceiver.handleCanceledRequest(currentRequest);
		}
		synchronized(this) {
			// Both fields are cleared together under the lock, so a later cancel cannot mark the
			// next message as killed.
			currentRequest = null;
			killingCurrentRequest = false;
		}
	}

	public void removeRequest(Request messageToRemove) {
		synchronized (this) {
			// Uses the same what value as createMessage, so a request still waiting in the Looper
			// queue is dropped before it runs.
			this.removeMessages(0, messageToRemove);
			if (messageToRemove.equals(currentRequest)){
				logger.debug("Canceling current request");
				killingCurrentRequest = true;
				// Closing the connections unblocks the send in handleMessage, which then takes the
				// cancel path.
				httpClient.closeAllConnections();				
			}
		}
	}
	
	public void stop() {
		synchronized (this) {
			if (currentRequest != null){
				killingCurrentRequest = true;
			}
		}
		if (httpClient!=null)
			httpClient.closeAllConnections();
	}

	public Message createMessage(Request message) {	
		Message m = Message.obtain(this, 0, message);
		return m;
	}


}
