/*
 * Base for database-backed storage operations. Unless disableLock is set, execute attaches a
 * single static lock object, shared by every subclass and instance, before running the normal
 * operation flow.
 */
package com.cyveria.MEClient.v40.utilities.storage;

public abstract class DatabaseStorageOperation<BEAN_TYPE> extends StorageOperation<BEAN_TYPE>
{
	static protected final Object lock = new Object();
	protected boolean disableLock = false;

	@Override
	public void execute()
	{
		if (!disableLock)
			setOperationLock(lock);
		
		super.execute();
	}
	/**
	 * Must be called before execute to take effect; nested operations set it to true.
	 */
	public void setDisableLock(boolean disableLock)
	{
		this.disableLock = disableLock;
	}

}
