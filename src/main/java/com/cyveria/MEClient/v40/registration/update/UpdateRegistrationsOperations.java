/*
 * Builds the queued registration sequence for a physical user. On devices other than BlackBerry 10
 * it adds a push registration first, then confirmation with the stored phone number, decrypted PIN
 * and a persistent device id, then retrieval of the user's registrations. When retrieval succeeds,
 * one user-profile operation is added for each OAuth-capable registration. The constructor raises
 * the global "registration started" flag; onCompleted clears it, marks the current user as passed,
 * stores the user and broadcasts the finish.
 */
package com.cyveria.MEClient.v40.registration.update;

import android.content.Context;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.AmcLoginData;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.receiver.FinishBroadcastReceiver;
import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.operationqueue.QueueOperation;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.confirmregistration.ConfirmRegistrationOperation;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationGetUserProfileOperation;
import com.cyveria.MEClient.v40.registration.push.RegistrationRegisterPushOperation;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterStringToMD5;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class UpdateRegistrationsOperations extends QueueOperation {
	
	private final static String TAG = UpdateRegistrationsOperations.class.getName();
	
	private final Logger logger = LoggerFactory.getInstance(TAG);
	private Context context;

	public UpdateRegistrationsOperations(Context context, PhysicalUser physicalUser) {
		super();
    	
    	// Set before any operation is built; only onCompleted clears it.
    	PhysicalUser.setRegistrationProcessStarted(true);
		logger.debug("Registration process started...");
    	
		if(!AmcApplication.isRunningOnBlackBerry10()) {
	    	addOperation(createC2DMOperation(context));
		}
    	addOperation(createConfirmOperation());
    	addOperation(createGetRegistrationsOperation(physicalUser.getLoginData()));
    	
    	// The application context is kept for the broadcast in onCompleted, while the operations
    	// above are built from the caller's context.
    	this.context = context.getApplicationContext();
	}

	private Operation createConfirmOperation() {
		String phoneNumber = PreferenceManager.getInstance().getGlobalString("PHONE_NUMBER", null);
		// Both values are read when the queue is built, not when confirmation runs; phoneNumber is
		// null if the preference was never stored.
		String pin = new EncryptionUtil().decryptPassword();
		
		return new ConfirmRegistrationOperation(getPhysicalDeviceId(), phoneNumber, pin);
	}

	private Operation createC2DMOperation(Context context) {
		return new RegistrationRegisterPushOperation(context);
	}
	
	private Operation createGetRegistrationsOperation(AmcLoginData loginData) {
		return new GetRegistrationsOperation(loginData){
			@Override
			public void onOperationSuccess(){
				super.onOperationSuccess();
				
		    	// Adds to the enclosing queue from inside the success callback; registrations that
		    	// are not OAuth-capable get no profile operation.
		    	if( getRegistrationData() != null && getRegistrationData().hasRegistrations() ) {
					for( AmcRegistration amcRegistration: getRegistrationData().getRegistrations() ) {
						if( amcRegistration.isOAuthCapable() ) {
							UpdateRegistrationsOperations.this.addOperation(createUserProfileOperation(amcRegistration));
						}
					}				
				}
			}

			@Override
			public void onOperationFailed() { }

			@Override
			public void onCompleted() { }
		};
	}

	private Operation createUserProfileOperation(AmcRegistration amcRegistration) {
		
		return new RegistrationGetUserProfileOperation(amcRegistration, true) {
			@Override
			public void onOperationFailed() { }

			@Override
			public void onCompleted() { }
		};		
	}

	@Override
	public void onCompleted()  {
		logger.debug("Registration process completed...");
		PhysicalUser.setRegistrationProcessStarted(false);
		PhysicalUser.getCurrentPhysicalUser().setRegistrationProcessPassed(true);
	      
	    // Stored after the passed flag is set, so the saved user keeps the passed state.
	    StorageUtilities.storeCurrentPhysicalUser();
	    
    	// Send an event to others components in the app that might be interested
	    FinishBroadcastReceiver.sendFinishRegistrationBroadcast(context, true);

	}
	
	private String getPhysicalDeviceId() {
		final String propertyKey = "physicalDeviceID";
		
		PreferenceManager pref = PreferenceManager.getInstance();
		String id = pref.getGlobalString(propertyKey, null);
		// The first call builds an id by passing the current time to InterpreterStringToMD5 and
		// saves it under physicalDeviceID, so later calls and later runs return the same value.
		if( id == null ) {
			//TODO: Generate the UUID from more robust source
			id =  new InterpreterStringToMD5().encode(Long.toString(System.currentTimeMillis()));
			pref.setGlobalString(propertyKey, id);
		}
		return id;
	}

	@Override
	public void onOperationSuccess() {}
		
}
