/*
 * Runs network requests one at a time on a single-thread scheduled executor, and keeps a map from
 * request id to the running task and its future so that a request can be replaced, cancelled or
 * counted. addNewRequest stores the request in the outbound database on a separate thread and then
 * calls scheduleRequest with no delay. scheduleRequest aborts any earlier task with the same id
 * before it queues the new one. Every task shares one lock object, one result receiver and one
 * HTTP client. After each run, afterExecute purges completed entries at most about every ten
 * seconds. It then posts REQUEST_COMPLETE or WORK_COMPLETE on the default EventBus, depending on
 * whether the queue still holds work.
 */
package com.cyveria.MEClient.net;

import android.util.LongSparseArray;

import com.cyveria.MEClient.AmcApplication;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NetworkServiceExecutor
        extends ScheduledThreadPoolExecutor {

    protected static final String LOG_TAG = "NetworkServiceExecutor";
    private static final long TASKS_PURGE_CYCLE = 10000L;
    /**
     * The same lock object is passed to every NetworkServiceCallable this executor creates.
     */
    private final Object requestLock;
    /**
     * Keyed by request id, with at most one holder per id. Every read and write synchronizes on
     * this map itself.
     */
    private final LongSparseArray<TaskHolder> loadedTasks;
    private final Logger logger;
    private final ResultReceiver resultReceiver;
    private final IHttpClient amcHttpClient;
    /**
     * Wall-clock time in milliseconds after which the next afterExecute call purges completed
     * entries.
     */
    private long nextPurgeTimestamp;
    /**
     * Set by shutdown or shutdownNow so that later shutdown calls and finalize do not cancel the
     * tracked tasks again.
     */
    private boolean shutdownCalled;

    private NetworkServiceExecutor() {
        // A core pool size of 1 means requests never run in parallel.
        super(1);
        requestLock = new Object();
        loadedTasks = new LongSparseArray<TaskHolder>();
        logger = LoggerFactory.getInstance().get("[Executor] ", "AMC_NetService");
        shutdownCalled = false;
        resultReceiver = new ResultReceiver(AmcApplication.getInstance());
        amcHttpClient = new AmcHttpUrlConnectionClient();
        // The first purge therefore cannot happen sooner than ten seconds after construction.
        calculateNextPurgeTimestamp();
    }

    public static NetworkServiceExecutor newInstance() {
        return new NetworkServiceExecutor();
    }

    /**
     * Runs on the worker thread after each task, and purges before it counts the queue. Delayed
     * tasks also sit in the queue, so a pending delayed request counts as remaining work. For
     * example, two entries left posts REQUEST_COMPLETE and logs "2 requests more left", while an
     * empty queue posts WORK_COMPLETE.
     */
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        cleanLoadedTasks();
        super.afterExecute(runnable, throwable);
        int queueSize = getQueue().size();
        if (queueSize > 0) {
            postEvent(Event.REQUEST_COMPLETE);
            logger.debug(new Object[]{
                    "Request complete. ", Integer.valueOf(queueSize), " requests more left"
            });
        } else {
            postEvent(Event.WORK_COMPLETE);
            logger.debug("Work complete.");
        }
    }

    /**
     * If the executor was never shut down, this cancels the tracked tasks and then calls shutdown.
     * shutdown sees the flag still false and runs cancelAllTasks again, this time on the already
     * cleared map.
     */
    protected void finalize() {
        logger.debug("Finalizing");
        if (!shutdownCalled) {
            cancelAllTasks();
            shutdown();
        }
        super.finalize();
    }

    /**
     * Cancels the tracked tasks only on the first shutdown call. super.shutdownNow then returns
     * the queued runnables that never started.
     */
    public List<Runnable> shutdownNow() {
        logger.debug("Shutting down now");
        if (!shutdownCalled) {
            cancelAllTasks();
        }
        shutdownCalled = true;
        return super.shutdownNow();
    }

    /**
     * The flag is set before cancelling, and super.shutdown is called on every invocation, not
     * only the first.
     */
    public void shutdown() {
        logger.debug("Shutting down");
        if (!shutdownCalled) {
            shutdownCalled = true;
            cancelAllTasks();
        }
        super.shutdown();
    }

    private void postEvent(int id) {
        // Event is abstract and has a private constructor, so an anonymous subclass is needed.
        // Subscribers tell the two events apart by id.
        EventBus.getDefault().post(new Event(id) {
        });
    }

    /**
     * Does nothing until nextPurgeTimestamp has passed. Keys are collected first and removed
     * afterwards, because removing entries while indexing by position would shift the later
     * entries and skip some. The timestamp is reset even when nothing was removed.
     */
    private void cleanLoadedTasks() {
        if (nextPurgeTimestamp < System.currentTimeMillis()) {
            synchronized (loadedTasks) {
                logger.debug("Examining queued tasks");
                List<Long> toRemove = new ArrayList<Long>();
                for (int i = 0; i < loadedTasks.size(); i++) {
                    long key = loadedTasks.keyAt(i);
                    TaskHolder taskHolder = loadedTasks.get(key);
                    if (taskHolder.task.isCompleted()) {
                        toRemove.add(Long.valueOf(key));
                    }
                }

                logger.debug("Examination complete");
                if (toRemove.size() > 0) {
                    for (Iterator<Long> iterator = toRemove.iterator(); iterator.hasNext(); ) {
                        long key = iterator.next().longValue();
                        loadedTasks.remove(key);
                    }

                    logger.debug(new Object[]{
                            "Cleaned ", Integer.valueOf(toRemove.size()), " tasks"
                    });
                }
            }
            calculateNextPurgeTimestamp();
        }
    }

    /**
     * The database insert runs off the calling thread, and scheduling happens only after the
     * insert succeeds. A failed insert is logged and the request is not scheduled.
     */
    public void addNewRequest(final Request request) {
        (new Thread() {
            public void run() {
                logger.debug("Writing new request to database");
                try {
                    OutboundMessageDatabase.insert(request);
                    scheduleRequest(request, 0L);
                } catch (Exception e) {
                    FileHelper.e("NetworkServiceExecutor", "Failed to add new request:", e);
                    logger.debug(new Object[]
                            {"Failed to add new request ", Long.valueOf(request.getId())});
                }
            }

        }).start();
    }

    private void calculateNextPurgeTimestamp() {
        // For example, a call at time 1,000,000 sets the next purge to 1,010,000.
        nextPurgeTimestamp = 10000L + System.currentTimeMillis();
    }

    /**
     * A delay above zero goes through schedule. A delay of zero or less goes through submit and is
     * queued immediately.
     */
    public void scheduleRequest(Request request, long delay) {
        logger.debug(new Object[]{
                "Scheduling request ", Long.valueOf(request.getId())
        });
        NetworkServiceCallable newTask = new NetworkServiceCallable(
                request, requestLock, resultReceiver, amcHttpClient);
        synchronized (loadedTasks) {
            // A second request with the same id replaces the first. The old callable is aborted
            // and its future cancelled with interruption, so a running old task gets interrupted.
            TaskHolder oldTaskHolder = loadedTasks.get(request.getId());
            if (oldTaskHolder != null) {
                logger.debug(new Object[]{
                        "Request exists in the tasks list, aborting and adding new task - ", Long.valueOf(request.getId())
                });
                (oldTaskHolder).task.abort();
                (oldTaskHolder).future.cancel(true);
            }
            Future future;
            if (delay > 0L) {
                logger.debug(new Object[]{
                        "Request is scheduled and will be queued after ", Long.valueOf(delay), " milliseconds - ", Long.valueOf(request.getId())
                });
                future = schedule(newTask, delay, TimeUnit.MILLISECONDS);
            } else {
                logger.debug(new Object[]{
                        "Request is queued for execution - ", Long.valueOf(request.getId())
                });
                future = submit(newTask);
            }
            // put overwrites the old holder, so the map keeps only the newest task for each id.
            loadedTasks.put(request.getId(), new TaskHolder(newTask, future));
        }
    }

    /**
     * A null request, an unknown id or an already completed task is ignored. A cancelled entry
     * stays in the map until the next purge.
     */
    public void cancelRequest(Request request) {
        if (request == null) return;
        synchronized (loadedTasks) {
            TaskHolder toCancel = loadedTasks.get(request.getId());
            if (toCancel == null || toCancel.task.isCompleted())
                return;
            toCancel.task.cancel();
            toCancel.future.cancel(true);
        }
    }

    public void cancelAllTasks() {
        synchronized (loadedTasks) {
            logger.debug("Cancelling all tasks");
            int cancelled = 0;
            for (int i = 0; i < loadedTasks.size(); i++) {

                long key = loadedTasks.keyAt(i);
                TaskHolder taskHolder = loadedTasks.get(key);
                if (taskHolder.task.isCompleted())
                    continue;
                taskHolder.task.cancel();
                taskHolder.future.cancel(true);
                cancelled++;
            }

            if (cancelled > 0) {
                logger.debug(new Object[]{
                        "Cancelled ", Integer.valueOf(loadedTasks.size()), " tasks"
                });
            }
            // Completed entries are removed as well, so getActiveRequests returns 0 right after
            // this call.
            loadedTasks.clear();
        }
    }

    /**
     * Counts entries whose task has not completed, which includes tasks still waiting out their
     * delay.
     */
    public int getActiveRequests() {
        int active = 0;
        synchronized (loadedTasks) {
            logger.debug("Retrieving active tasks");
            for (int i = 0; i < loadedTasks.size(); i++) {
                long key = loadedTasks.keyAt(i);
                TaskHolder taskHolder = loadedTasks.get(key);
                if (!taskHolder.task.isCompleted())
                    active++;
            }

            logger.debug(new Object[]{
                    "Found ", Integer.valueOf(active), " active tasks"
            });
        }
        return active;
    }

    /**
     * Pairs a callable with its future. The callable provides isCompleted, abort and cancel, and
     * the future lets the worker thread be interrupted.
     */
    private static class TaskHolder {
        final NetworkServiceCallable task;
        final Future<Exception> future;

        private TaskHolder(NetworkServiceCallable task, Future<Exception> future) {
            this.task = task;
            this.future = future;
        }
    }

    /**
     * Posted on the default EventBus, with id set to REQUEST_COMPLETE or WORK_COMPLETE.
     */
    public abstract static class Event {

        public static final int REQUEST_COMPLETE = 1;
        public static final int WORK_COMPLETE = 2;
        public final int id;

        private Event(int id) {
            this.id = id;
        }
    }

}
