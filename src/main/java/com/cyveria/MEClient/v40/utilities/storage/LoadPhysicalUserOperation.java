/*
 * Holds the parameters for loading a physical user through PhysicalUserOperationsHandler. A
 * non-negative userId selects lookup by id, a negative one lookup by username, and registrations
 * are loaded too unless turned off.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.PhysicalUser;

public class LoadPhysicalUserOperation extends DatabaseStorageOperation<PhysicalUser>
{
	private String username;
	private boolean loadRegistrations = true;
	/**
	 * The default of -1 makes the handler look the user up by username instead.
	 */
	private long userId = -1L;
	
	public LoadPhysicalUserOperation()
	{
		super();
		assignHandlerId(PhysicalUserOperationsHandler.class);
	}
		
	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public boolean isLoadRegistrations() {
		return loadRegistrations;
	}
	public void setLoadRegistrations(boolean loadRegistrations) {
		this.loadRegistrations = loadRegistrations;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
		
}
