/*
 * Base handler for storage operations; canHandle accepts any instance of StorageOperation.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.OperationHandler;

public abstract class StorageHandler<OPERATION_TYPE extends StorageOperation<?>> extends OperationHandler<OPERATION_TYPE>
{
	public static boolean canHandle(Operation operation)
	{
		return operation instanceof StorageOperation;
	}
	/**
	 * Returns null for every operation.
	 */
	static public final Class<? extends OperationHandler<?>> findSuitableHandler(Operation operation) 
	{
		Class<? extends OperationHandler<?>> result = null;
		
		return result;
	}


}
