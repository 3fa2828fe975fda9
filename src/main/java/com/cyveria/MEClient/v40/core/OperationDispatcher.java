/*
 * Routes an operation to its handler and, once the handler reports completion, chooses between
 * retry, failure and success. A failed operation with retries left is decremented and passed
 * through onRetry on the main thread. If onRetry allows it, the same handler runs the operation
 * again. Outcome callbacks run on the completing thread, while onCompleted is posted through
 * GlobalHandler after the operation's retry delay.
 */
package com.cyveria.MEClient.v40.core;

import com.cyveria.MEClient.v40.exception.CoreException;
import com.cyveria.MEClient.v40.utilities.GlobalHandler;

public class OperationDispatcher
{
	private static final int HANDLER_RETRY_COUNT = 5;

	private static boolean printExceptionsOnRetry = true;


	//	PUBLIC
	@SuppressWarnings("unchecked")
	public static final void handleOperation(final Operation operation)
	{
		((OperationHandler) OperationHandlersFactory.createHandler(operation)).handleOperation(operation);
	}

	@SuppressWarnings("unchecked")
	public static final void onHandlerCompleted(final Operation operation, final OperationHandler handler)
	{
		// True only while an outcome callback runs, so onCompleted is still posted if that
		// callback throws. It is cleared before the normal post so that a throw from posting does
		// not post twice.
		boolean completionPending = false;
		try
		{
			if (operation.hasFailed())
			{
				// A negative count also takes this branch on every failure, because preRetry only
				// decrements positive counts.
				if (operation.getRetryCount() != 0)
				{
					operation.preRetry();
					onOperationRetrySync(operation, handler);
					return;
				}

				completionPending = true;
				operation.callOnOperationFailed();
				AmcDispatcherLogger.w("Operation failed", handler, operation, operation.getException());
			}
			else
			{
				completionPending = true;
				operation.callOnOperationSuccess();
				AmcDispatcherLogger.i("Operation completed successfully.", handler, operation);
			}
			completionPending = false;
			onOperationCompletedSync(operation);
		}
		catch (Exception e)
		{
			// Exceptions thrown by the outcome callbacks are logged, and completion is still scheduled.
			AmcDispatcherLogger.e("Failed while completing operation", handler, operation, e);
			if (completionPending)
			{
				onOperationCompletedSync(operation);
			}
		}
	}
	//	PRIVATE
	private static final void onOperationCompletedSync(final Operation operation)
	{
		GlobalHandler.postDelayedWithRetry(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					operation.callOnCompleted();
				}
				catch (Exception e)
				{
					// The outcome has already been decided by this point, so this exception
					// affects only later readers of getException.
					operation.setException(new CoreException("Exception in operation " + operation.getName() + ".onCompleted()", e));
				}
			}
		}, operation.getRetryDelay(), HANDLER_RETRY_COUNT);
	}

	@SuppressWarnings("unchecked")
	private static final void onOperationRetrySync(final Operation operation, final OperationHandler handler)
	{
		final Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					operation.callOnRetry();
					if (operation.isRetryAllowed())
					{
						operation.setException(null);
						AmcDispatcherLogger.i("Retrying operation...", handler, operation);
					}
				}
				catch (Exception e)
				{
					operation.setException(new CoreException("Exception in onRetry()", e));
				}
			}
		};

		if (printExceptionsOnRetry && operation.getException() != null)
		{
			AmcDispatcherLogger.w("Logging exception before retry", handler, operation, operation.getException());
		}

		// If the main-thread run cannot be carried out, the retry is turned into a failure.
		if (GlobalHandler.executeOnMainSync(runnable, operation.getRetryDelay(), HANDLER_RETRY_COUNT))
		{
			if (operation.getException() == null)
			{
				if (operation.isRetryAllowed())
				{
					handler.handleOperation(operation);
					return;
				}
				// Reached when onRetry declined but the exception is null. Zeroing the count makes
				// the following onHandlerCompleted finish instead of retrying.
				operation.setRetryCount(0);
			}
		}
		else
		{
			operation.setException(new CoreException("Failed to retry operation"));
		}
		// Re-enters onHandlerCompleted, which checks hasFailed again using the updated exception
		// and count.
		onHandlerCompleted(operation, handler);
	}

	public static void setPrintExceptionsOnRetry(boolean printExceptionsOnRetry)
	{
		OperationDispatcher.printExceptionsOnRetry = printExceptionsOnRetry;
	}

}
