/*
 * Static logging front end for the dispatcher and handlers. Each level's three-argument form
 * passes a null throwable to its four-argument form. That form logs only while
 * ApplicationConfiguration reports logging as enabled, and it prefixes the message with the
 * handler and operation names.
 */
package com.cyveria.MEClient.v40.core;

import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcDispatcherLogger
{
	//	PRIVATE
	private static final String TAG = "OperationDispather";
	/**
	 * One logger is fetched when the class loads and is shared by every call.
	 */
	private static final Logger logger = LoggerFactory.getInstance(TAG);
	//	PUBLIC
	public static void i(final String message, final OperationHandler<?> handler, final Operation operation)
	{
		i(message, handler, operation, null);
	}
	//	PUBLIC
	public static void i(final String message, final OperationHandler<?> handler, final Operation operation, final Throwable exception)
	{
		// The tag is built inside the check, so when logging is off getName is not called on
		// either argument.
		if (ApplicationConfiguration.isLoggingEnabled())
		{
			logger.info(exception, getTag(handler, operation) + message);
		}
	}
	//	PUBLIC
	public static void w(final String message, final OperationHandler<?> handler, final Operation operation)
	{
		w(message, handler, operation, null);
	}
	//	PUBLIC
	public static void w(final String message, final OperationHandler<?> handler, final Operation operation, final Throwable exception)
	{
		if (ApplicationConfiguration.isLoggingEnabled())
		{
			logger.warn(exception, getTag(handler, operation) + message);
		}
	}
	//	PUBLIC
	public static void v(final String message, final OperationHandler<?> handler, final Operation operation)
	{
		v(message, handler, operation, null);
	}
	//	PUBLIC
	public static void v(final String message, final OperationHandler<?> handler, final Operation operation, final Throwable exception)
	{
		if (ApplicationConfiguration.isLoggingEnabled())
		{
			logger.verbose(exception, getTag(handler, operation) + message);
		}
	}
	//	PUBLIC
	public static void d(final String message, final OperationHandler<?> handler, final Operation operation)
	{
		d(message, handler, operation, null);
	}
	//	PUBLIC
	public static void d(final String message, final OperationHandler<?> handler, final Operation operation, final Throwable exception)
	{
		if (ApplicationConfiguration.isLoggingEnabled())
		{
			logger.debug(exception, getTag(handler, operation) + message);
		}
	}
	//	PUBLIC
	public static void e(final String message, final OperationHandler<?> handler, final Operation operation)
	{
		e(message, handler, operation, null);
	}
	//	PUBLIC
	public static void e(final String message, final OperationHandler<?> handler, final Operation operation, final Throwable exception)
	{
		if (ApplicationConfiguration.isLoggingEnabled())
		{
			logger.error(exception, getTag(handler, operation) + message);
		}
	}
	//	PUBLIC
	public static void wtf(final String message, final OperationHandler<?> handler, final Operation operation)
	{
		wtf(message, handler, operation, null);
	}
	//	PUBLIC
	public static void wtf(final String message, final OperationHandler<?> handler, final Operation operation, final Throwable exception)
	{
		if (ApplicationConfiguration.isLoggingEnabled())
		{
			logger.wtf(exception, getTag(handler, operation) + message);
		}
	}
	//	PRIVATE
	private static String getTag(final OperationHandler<?> handler, final Operation operation)
	{
		// For a handler named Sync and an operation named Fetch, the prefix is "[Sync : Fetch] ".
		// Neither argument may be null, because both are dereferenced.
		return "[" + handler.getName() + " : " + operation.getName() + "] ";
	}
}
