/*
 * Base class for a unit of work run by an OperationHandler. It holds the retry, throttle,
 * threading and locking settings, and it records its result as an exception. execute passes it to
 * OperationDispatcher. The handler and dispatcher then call the protected call* methods, which
 * wrap the subclass callbacks and also update the throttle timestamps or the discarded flag.
 */
package com.cyveria.MEClient.v40.core;

import android.text.TextUtils;

import com.cyveria.MEClient.v40.utilities.Utilities;

public abstract class Operation
{
    //	PRIVATE
    private boolean canRetry = false;
    /**
     * Retries left: 0 means none. preRetry never decrements a negative value, so a negative count
     * retries on every failure. With 2, and onRetry allowing, a failing operation runs three times
     * before onOperationFailed.
     */
    private int retryCount = 0;
    /**
     * The delay GlobalHandler waits before the retry callback and before onCompleted.
     */
    private long retryDelay = 1;
    private Throwable throwable;
    private OperationType type = OperationType.ASYNCHRONOUS;
    private boolean asynchronous = true;
    private Class<? extends OperationHandler<? extends Operation>> handlerId;
    private String name;
    private boolean canceled = false;
    private boolean throttled;
    private boolean discarded = false;
    /**
     * With throttling on, 0 discards every run that is not a retry. With 5000, a run 3000 ms after
     * the last recorded timestamp is discarded.
     */
    private long throttleMinDelay = 0;
    /**
     * Set only by preRetry and never cleared in this class, so once a retry has happened every
     * later run skips the throttle check.
     */
    private boolean isOnRetry = false;
    /**
     * When set, the handler synchronizes execution on this object. On the main thread it does so
     * only if lockOnMainThread is true.
     */
    private Object operationLock = null;
    private boolean lockOnMainThread = false; // if this is true, then we do the synchronization on main thread, too.
    // PUBLIC
    public abstract void onOperationSuccess();
    // PUBLIC
    public abstract void onOperationFailed();
    // PUBLIC
    public abstract boolean hasFailed();
    // PUBLIC
    public abstract boolean onRetry();
    // PUBLIC
    public void onOperationStarted()
    {
    }
    // PUBLIC
    public void onOperationDiscarded()
    {
    }
    // PUBLIC
    public abstract void onCompleted();
    // PROTECTED
    protected void assignHandlerId(final Class<? extends OperationHandler<? extends Operation>> handlerClass)
    {
        // OperationHandlersFactory also calls this after resolving a handler, so later executions
        // reuse that handler class.
        this.handlerId = handlerClass;
    }
    // PACKAGE
    Class<? extends OperationHandler<? extends Operation>> getAssignedHandlerId()
    {
        return handlerId;
    }
    // PUBLIC
    public int getRetryCount()
    {
        return this.retryCount;
    }
    // PUBLIC
    public void setRetryCount(final int count)
    {
        retryCount = count;
    }
    // PACKAGE
    OperationType getType()
    {
        return type;
    }
    // PUBLIC
    public void execute()
    {
        OperationDispatcher.handleOperation(this);
    }
    // PROTECTED
    protected void preRetry()
    {
        if (retryCount > 0)
        {
            --retryCount;
        }
        isOnRetry = true;
    }
    // PUBLIC
    public void setException(final Throwable exception)
    {
        this.throwable = exception;
    }
    // PUBLIC
    public Throwable getException()
    {
        return throwable;
    }
    // PUBLIC
    public boolean isRetryAllowed()
    {
        return this.canRetry;
    }
    // PUBLIC
    public boolean canRetry()
    {
        // This reads the remaining count, while isRetryAllowed reads the last answer from onRetry.
        return retryCount != 0;
    }
    // PUBLIC
    public boolean isAsynchronous()
    {
        return this.asynchronous;
    }
    // PUBLIC
    public void setAsynchronous(final boolean asynchronous)
    {
        this.asynchronous = asynchronous;
    }
    // PUBLIC
    public long getRetryDelay()
    {
        return this.retryDelay;
    }
    // PUBLIC
    public void setRetryDelay(final long delay)
    {
        this.retryDelay = delay;
    }
    // PROTECTED
    protected void callOnCompleted()
    {
        onCompleted();
    }
    // PROTECTED
    protected void callOnRetry()
    {
        canRetry = onRetry();
    }
    // PROTECTED
    protected void callOnOperationSuccess()
    {
        // Success stamps the throttle time, so the next run must wait out throttleMinDelay.
        // Failure removes the stamp, so a failed attempt does not throttle the next run.
        if (isThrottled())
        {
            OperationHandler.updateOperationThrottleTimestamp(this);
        }

        onOperationSuccess();
    }
    // PROTECTED
    protected void callOnOperationFailed()
    {
        if (isThrottled())
        {
            OperationHandler.resetOperationThrottleTimestamp(this);
        }

        onOperationFailed();
    }
    // PROTECTED
    protected void callOnOperationStarted()
    {
        onOperationStarted();
    }
    // PROTECTED
    protected boolean callShouldExecute()
    {
        return shouldExecute();
    }
    // PROTECTED
    protected void callOnOperationDiscarded()
    {
        // The flag is set before the callback, so isDiscarded is already true inside
        // onOperationDiscarded.
        discarded = true;
        onOperationDiscarded();
    }
    // PUBLIC
    public String getName()
    {
        // The name is cached on first use. If an empty name is set later, the class name is used
        // again.
        if (TextUtils.isEmpty(name))
        {
            name = Utilities.getClassName(this);
        }
        return name;
    }
    // PUBLIC
    public void setName(final String name)
    {
        this.name = name;
    }
    // PUBLIC
    public void cancel()
    {
        canceled = true;
    }
    // PUBLIC
    public boolean isCanceled()
    {
        return canceled;
    }
    // PUBLIC
    public boolean isDiscarded()
    {
        return discarded;
    }
    // PROTECTED
    protected void setCancelled(final boolean cancelled)
    {
        canceled = cancelled;
    }
    // PUBLIC
    public boolean isThrottled()
    {
        return throttled;
    }
    // PUBLIC
    public void setThrottled(final boolean throttled)
    {
        this.throttled = throttled;
    }
    // PUBLIC
    public long getThrottleMinDelay()
    {
        return throttleMinDelay;
    }
    // PUBLIC
    public void setThrottleMinDelay(final long throttleMinDelay)
    {
        this.throttleMinDelay = throttleMinDelay;
    }
    // PUBLIC
    public boolean isOnRetry()
    {
        return isOnRetry;
    }
    // PUBLIC
    public boolean shouldExecute()
    {
        return true;
    }
    // PUBLIC
    public Object getOperationLock()
    {
        return operationLock;
    }
    // PUBLIC
    public void setOperationLock(Object operationLock)
    {
        this.operationLock = operationLock;
    }
    // PUBLIC
    public boolean isLocking()
    {
        return operationLock != null;
    }
    // PUBLIC
    public void setLockOnMainThread(boolean lockOnMainThread)
    {
        this.lockOnMainThread = lockOnMainThread;
    }
    // PUBLIC
    public boolean isLockOnMainThread()
    {
        return lockOnMainThread;
    }
}
