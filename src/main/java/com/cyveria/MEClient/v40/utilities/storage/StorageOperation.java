/*
 * Base operation carrying one bean of the given type, which serves as both input and result. The
 * success, failure and completion callbacks do nothing by default, a retry is always allowed, and
 * the operation counts as failed exactly when an exception was recorded.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.core.Operation;

public abstract class StorageOperation<BEAN_TYPE> extends Operation
{
	private BEAN_TYPE bean;

	/**
	 * @return the bean
	 */
	public BEAN_TYPE getBean()
	{
		return bean;
	}

	/**
	 * @param bean the bean to set
	 */
	public void setBean(BEAN_TYPE bean)
	{
		this.bean = bean;
	}

	@Override
	public void onOperationSuccess()
	{
	}

	@Override
	public void onOperationFailed()
	{
	}

	@Override
	public void onCompleted() {		
	}

	@Override
	public boolean onRetry()
	{
		return true;
	}

	@Override
	public boolean hasFailed()
	{
		// Failure is judged only by whether an exception was recorded.
		return (getException() != null);
	}

}
