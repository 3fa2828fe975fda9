package com.cyveria.MEClient.v40.core;

import android.text.TextUtils;

import com.cyveria.MEClient.util.ThreadUtils;
import com.cyveria.MEClient.v40.exception.NetworkException;
import com.cyveria.MEClient.v40.utilities.GlobalHandler;
import com.cyveria.MEClient.v40.utilities.Utilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The factory keeps one shared instance per handler class, so a single instance handles many
 * operations.
 */
public abstract class OperationHandler<OPERATION_TYPE extends Operation>
{


    /**
     * Shared by all handlers and keyed by operation name. Each value is the millisecond time of
     * the last throttled start or success.
     */
    private static final Map<String, Long> operationTimestamps = Collections.synchronizedMap(new HashMap<String, Long>());
    //	PRIVATE
    private String name;
    //	PROTECTED
    protected abstract void executeOperation(final OPERATION_TYPE operation);
    // PUBLIC
    public void onOperationCompleted(final OPERATION_TYPE operation)
    {
        // Every executeOperation must end up here, or no success, failure or onCompleted callback
        // fires.
        OperationDispatcher.onHandlerCompleted(operation, this);
    }
    /**
     * The starting point of handling an operation. It decides whether the operation should be
     * executed asynchronously.
     */
    public void handleOperation(final OPERATION_TYPE operation)
    {
        if (operation == null)
        {
            // Thrown before the try block, so it reaches the caller instead of being set on an
            // operation.
            throw new NetworkException("Operation must not be null");
        }

        try
        {
            //	If operation throttled, see if the timeout period has passed otherwise discard.
            if (operation.isThrottled())
            {
                final boolean timeoutPassed;
                synchronized (operationTimestamps)
                {
                    timeoutPassed = isOperationTimeoutPassed(operation);
                    if (timeoutPassed)
                    {
                        // The timestamp is recorded at start, so a second call inside the window is
                        // discarded even while the first is still running.
                        updateOperationThrottleTimestamp(operation);
                    }
                }
                if (!timeoutPassed)
                {
                    //	The time has not yet passed, the operation should be discarded.
                    callOperationDiscarded(operation);
                    return;
                }
            }

            // When shouldExecute is false the operation is discarded: no success, failure or
            // onCompleted callback follows.
            if (operation.shouldExecute())
            {
                callOperationStarted(operation);

                if (operation.isAsynchronous())
                {
                    // Returns at once; completion is reported from the worker thread.
                    handleOperationAsync(operation);
                }
                else
                {
                    callExecuteOperation(operation);
                }
                return;
            }

            callOperationDiscarded(operation);
        }
        catch (Exception e)
        {
            // Any exception on the synchronous path becomes a failed completion, which the
            // dispatcher may retry.
            operation.setException(e);
            onOperationCompleted(operation);
        }
    }

    /**
     * Update the timestamp of the operation
     */
    static public void updateOperationThrottleTimestamp(Operation operation)
    {
        operationTimestamps.put(operation.getName(), System.currentTimeMillis());
    }

    static public void resetOperationThrottleTimestamp(Operation operation)
    {
        operationTimestamps.remove(operation.getName());
    }

    static public long getOperationThrottleTimestamp(Operation operation)
    {
        Long timestamp = operationTimestamps.get(operation.getName());
        // 0 when no timestamp was recorded or it was reset.
        return timestamp == null ? 0 : timestamp;
    }

    /**
     * Decides whether we can continue or not the execution of the operation.
     * The throttle delay of the operation, counted from its last recorded timestamp,
     * determines if we can continue the execution.
     */
    private boolean isOperationTimeoutPassed(final OPERATION_TYPE operation)
    {
        final long timeout = operation.getThrottleMinDelay();
        Long timestamp = operationTimestamps.get(operation.getName());
        if (timestamp == null)
        {
            timestamp = 0L;
        }

        //	If the operation is on retry, then return true.
        if (operation.isOnRetry())
        {
            return true;
        }

        //	The user has specified a timeout value, when the operation should be dismissed if executed before
        //	the specified timeout.
        if (timeout > 0)
        {
            //	If the timeout has not yet passed, lets discard it
            if (timestamp + timeout >= System.currentTimeMillis())
            {
                // Example: timeout 5000 and last timestamp 10000. Calls up to and including time
                // 15000 are discarded; from 15001 on they pass.
                return false;
            }
            return true;
        }

        //	If no delay specified, we cannot proceed.
        if (timeout == 0)
        {
            return false;
        }
        return true;
    }
    /**
     * Informs all callers that this operation should be discarded.
     */
    private void callOperationDiscarded(final OPERATION_TYPE operation)
    {
        AmcDispatcherLogger.d("Operation discarded", this, operation);
        // An exception from the callback is stored on the operation, but a discarded operation
        // never reaches onHandlerCompleted.
        GlobalHandler.executeOnMainSync(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    operation.callOnOperationDiscarded();
                }
                catch (final Exception e)
                {
                    operation.setException(e);
                }
            }
        }, 0, 5);
    }
    /**
     * Helper method for creating a thread which will asynchronously handle the operation.
     */
    //	PRIVATE
    private void handleOperationAsync(final OPERATION_TYPE operation)
    {
        // Starts a new thread for every asynchronous operation.
        final Thread thread = new Thread(new Runnable()
        {
            //	PUBLIC
            @Override
            public void run()
            {
                try
                {
                    OperationHandler.this.callExecuteOperation(operation);
                }
                catch (Exception e)
                {
                    // An exception thrown on the worker thread becomes a failed completion.
                    operation.setException(e);
                    OperationHandler.this.onOperationCompleted(operation);
                }
            }
        });
        thread.start();
    }

    private void callExecuteOperation(OPERATION_TYPE operation)
    {
        // Runs unlocked when no lock is set. On the main thread it also runs unlocked unless
        // lockOnMainThread is set, so the main thread does not wait on a lock held by a worker.
        if (!operation.isLocking() || (ThreadUtils.isOnMainThread() && !operation.isLockOnMainThread()))
        {
            // no locking, or locking on main thread, execute directly
            executeOperation(operation);
        }
        else
        {
            // need to execute this operation locked
            synchronized (operation.getOperationLock())
            {
                // The lock is held for the whole of executeOperation, including any
                // onOperationCompleted call made inside it.
                executeOperation(operation);
            }
        }
    }

    /**
     * Executes the operation on the main thread in order to notify all contract callers
     * that the operation has initially started.
     *
     */
    private void callOperationStarted(final OPERATION_TYPE operation)
    {
        AmcDispatcherLogger.i("Starting operation", this, operation);
        // An exception from onOperationStarted is stored on the operation, yet execution still
        // goes ahead.
        GlobalHandler.executeOnMainSync(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    operation.callOnOperationStarted();
                }
                catch (final Exception e)
                {
                    operation.setException(e);
                }
            }
        }, 0, 5);
    }


    // PUBLIC
    public String getName()
    {
        if (TextUtils.isEmpty(name))
        {
            // Cached like Operation.getName; used for the log tag prefix.
            name = Utilities.getClassName(this);
        }
        return name;
    }

    // PUBLIC
    public void setName(final String name)
    {
        this.name = name;
    }

}
