/*
 * Obtains a push messaging id for a registration operation, and requests a new Firebase token only
 * when the stored id is empty. executeOperation locks a static blocker that every handler instance
 * shares, so only one registration runs at a time. The request path registers the handler on the
 * default EventBus, asks for a token and parks the thread until onFirebaseEvent resumes it or the
 * timeout ends. Whatever id was read is then stored on the operation before completion is
 * signalled.
 */
package com.cyveria.MEClient.v40.registration.push;

import android.content.Context;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.util.GoogleUtils;
import com.cyveria.MEClient.v40.registration.RegistrationHandler;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;
import com.talsaro.firebase.SpokFirebaseConstants;
import com.talsaro.firebase.SpokFirebaseEvent;
import com.talsaro.firebase.SpokFirebaseManager;
import com.talsaro.firebase.SpokFirebaseUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.push.SpokPushMessagingId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegistrationRegisterPushHandler extends
		RegistrationHandler<RegistrationRegisterPushOperation> {

/**
 * Static, so the lock in executeOperation and the resume in onFirebaseEvent work on the same
 * object for all instances.
 */
private static final ThreadBlocker blocker = new ThreadBlocker("FirebaseRegistrationHandler");

	/**
	 * Written by onFirebaseEvent and read after the thread resumes; a non-null value makes
	 * doFirebaseRegistration throw.
	 */
	private String firebaseErrorString = null;
	private SpokPushMessagingId firebaseId = null;

	private Logger logger = LoggerFactory.getInstance().get("FA REG => ", "FA");

	@Override
	protected void executeOperation(RegistrationRegisterPushOperation operation) {
		logger.verbose("Starting Firebase Registration Operation");

		try {
			synchronized (blocker) {
				// BlackBerry 10 devices skip the Play services check. Elsewhere, missing Play
				// services cancels the operation, and hasFailed treats a cancelled operation as
				// not failed.
				if (!AmcApplication.isRunningOnBlackBerry10() &&
				    !GoogleUtils.isGooglePlayServiceAvailable(operation.getContext()))
				{
					logger.verbose("No Firebase available on this device cancelling.");
					operation.cancel();
				} else
				{
					firebaseId = SpokFirebaseManager.getId();

					if(firebaseId.isEmpty()) {
						logger.verbose("Firebase Id is empty, requesting one...");
						doFirebaseRegistration(operation.getContext());
					}
				}
			}
		}
		catch (Exception ex) {
			// Handle Firebase registration exceptions.
			logger.verbose("Failed to obtain Firebase id");
			// The stored exception makes hasFailed return true, even when firebaseId was set
			// before the throw.
			operation.setException(ex);
		}
		finally {
			// Runs on every path, so the handler does not stay subscribed to the bus after the
			// operation.
			cleanup(operation.getContext());
		}

		// Also reached after a cancel or an exception; an id read before an exception is still
		// stored on the operation.
		if(firebaseId != null)
		{
			logger.verbose("Firebase id found - ", SpokFirebaseUtils.obfuscateId(firebaseId));
			operation.setSpokPushMessagingId(firebaseId);
		}

		logger.verbose("Operation Completed");
		onOperationCompleted(operation);
	}

	/**
	 * Unregisters this handler from the event bus.
	 */
	private void cleanup(Context context) {
		logger.verbose("Cleaning up resources");

		if(EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Requests a Firebase token and blocks until an error event arrives
	 * or the timeout expires.
	 * 
	 * @throws Exception if an error event was received
	 */
    private void doFirebaseRegistration(Context context) throws Exception {

	    blocker.reset();

        // Registering before requestToken means an event posted while the request is still in
        // progress reaches this handler.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

	    SpokFirebaseManager.requestToken();
	    logger.verbose("Requesting token");

        // resumed either by an error event or by the timeout
        blocker.setTimeout(60000);
        blocker.blockThread();

	    logger.verbose("Request complete");

	    // Read again whether the wait ended through the event or through the timeout; after a
	    // timeout the id can still be empty, which hasFailed counts as a failure.
	    firebaseId = SpokFirebaseManager.getId();

	    if (firebaseErrorString != null)
	    {
		    logger.debug("Firebase registration failed: ", firebaseErrorString);

		    throw new Exception("Firebase Cloud Messaging registration failed. " + firebaseErrorString);
	    }
	    else
	    {
		    logger.debug("Firebase registration succeeded.");
	    }
	}

    /**
     * Only token-retrieved events resume the waiting thread. getError() is stored whether or not
     * it is null, and a null error lets doFirebaseRegistration finish without throwing.
     */
    @Subscribe
    public void onFirebaseEvent(SpokFirebaseEvent event) {
        // 4005: registration error event
        if(event.getId() == SpokFirebaseConstants.Event.ON_TOKEN_RETRIEVED)
        {
	        firebaseErrorString = event.getError();
			blocker.resumeThread();
        }
    }
}
