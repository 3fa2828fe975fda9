/*
 * Base class for handlers of ConfigurationOperation subtypes. The static canHandle check accepts
 * an operation only when it is a ConfigurationOperation or a subclass of it.
 */
package com.cyveria.MEClient.v40.configuration;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.OperationHandler;

public abstract class ConfigurationHandler<OPERATION_TYPE extends ConfigurationOperation> extends OperationHandler<OPERATION_TYPE>
{
	//	PUBLIC
	public static final boolean canHandle(final Operation operation)
	{
		// A null operation gives false, because instanceof is false for null.
		return operation instanceof ConfigurationOperation;
	}
	//	PUBLIC
	public static final Class<? extends OperationHandler<? extends Operation>> findHandler(final Operation operation)
	{
		return null;
	}

}
