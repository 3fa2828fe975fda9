/*
 * Static entry points that build a storage operation, run it, and return or store a physical user
 * or registration. Loads choose the user in this order: an explicit id above -1, then id 1 for a
 * temporary user whose registration process has not started, then the username. Stores run
 * synchronously, and user stores include registrations.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.registration.AmcRegistration;

public final class StorageUtilities
{
	private StorageUtilities() {
	}

	public static final PhysicalUser loadCurrentPhysicalUser() {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // Falls back to -1 when the preference is missing, which moves the choice on to the
        // temporary-user rule and then to a null username.
        long puid = preferenceManager.getGlobalLong("pUserId", -1);
		
		return loadPhysicalUser(puid, null);
	}
	
	public static final PhysicalUser loadPhysicalUserByUsername(String username) {
		return loadPhysicalUser(-1, username);
	}

	public static final PhysicalUser loadPhysicalUserById(long userId) {
		return loadPhysicalUser(userId, null);
	}
	/**
	 * Runs with the operation's default asynchronous setting and hands the bean to the callback
	 * from callOnCompleted. It has no username fallback: when no id applies, the callback gets
	 * null at once and nothing executes.
	 */
	public static final void loadPhysicalUserById(long userId,
			final PhysicalUser.ReloadPhysicalUserCallback callback) {
		LoadPhysicalUserOperation operation = new LoadPhysicalUserOperation() {
			@Override
			protected void callOnCompleted()
			{
				super.callOnCompleted();
				callback.onFinishReload(getBean());
			}
		};
		// Zero counts as a valid id, since the test is greater than -1.
		if(userId > -1)
		{
			operation.setUserId(userId);
		}
		else if(PhysicalUser.isTempPhysicalUser() && !PhysicalUser.isRegistrationProcessStarted())
		{
			operation.setUserId(1);
		}
		else
		{
			callback.onFinishReload(null);

			return;
		}
		operation.execute();
	}
	
	/**
	 * Returns null without running anything when no id applies and the username is empty.
	 * Otherwise it executes synchronously and returns the bean, which is null if no user matched.
	 */
	private static final PhysicalUser loadPhysicalUser(long puid, String username)
	{
		LoadPhysicalUserOperation operation = new LoadPhysicalUserOperation();
		if(puid > -1)
		{
			operation.setUserId(puid);
		}
		else if(PhysicalUser.isTempPhysicalUser() && !PhysicalUser.isRegistrationProcessStarted())
		{
			operation.setUserId(1);
		}
		else
		{
			if(TextUtils.isEmpty(username))
			{
				return null;
			}
			operation.setUsername(username);
		}

		operation.setAsynchronous(false);
		operation.execute();
		return operation.getBean();
	}
	
	public static final void storePhysicalUser(PhysicalUser physicalUser) {
		if (physicalUser != null) {
			StorePhysicalUserOperation operation = new StorePhysicalUserOperation(physicalUser);
			operation.setAsynchronous(false);
			// Registrations are stored too, as long as the user has any.
			operation.setStoreRegistrations(true);
			operation.execute();
		}
	}
	
	public static final void storeCurrentPhysicalUser() {
		PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
		storePhysicalUser(physicalUser);
	}
	
	/**
	 * The lock is not disabled here, so this operation receives the shared database lock before
	 * running.
	 */
	public static final void storeRegistration(AmcRegistration amcRegistration)
	{
		StoreAmcRegistrationOperation storeAmcRegistrationOperation = new StoreAmcRegistrationOperation(amcRegistration); 
		storeAmcRegistrationOperation.setAsynchronous(false);
		storeAmcRegistrationOperation.execute();
	}

}
