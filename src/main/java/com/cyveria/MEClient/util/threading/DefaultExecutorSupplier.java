package com.cyveria.MEClient.util.threading;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPoolExecutor for Background Task
 * ThreadPoolExecutor for LightWeight Background Task
 * And an Executor which executes on Main Thread for updating the UI
 */

public class DefaultExecutorSupplier {

    /**
     * Read once when the class loads. Both pools are sized from it, so on a four-core device each
     * pool runs eight threads.
     */
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    // an instance of DefaultExecutorSupplier initialized lazily while getInstance() method is called for the first time.
    private static volatile DefaultExecutorSupplier sInstance;
    // thread pool executor for background tasks
    private final InteractorExecutorImpl mForBackgroundTasks;
    // thread pool executor for light weight background tasks
    private final InteractorExecutorImpl mForLightWeightBackgroundTasks;
    // an Executor that can be used to execute tasks on the main thread.
    private final Executor mMainThreadExecutor;

    /**
     * constructor for  DefaultExecutorSupplier
     */
    private DefaultExecutorSupplier() {
        // setting the thread factory
        ThreadFactory backgroundPriorityThreadFactory = new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // setting the thread pool executor for back ground tasks
        mForBackgroundTasks = new InteractorExecutorImpl(new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                backgroundPriorityThreadFactory
        ));

        // setting the thread pool executor for light weight back ground tasks
        mForLightWeightBackgroundTasks = new InteractorExecutorImpl(new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                backgroundPriorityThreadFactory
        ));

        // setting Executor that can be used to execute tasks in the main thread.
        mMainThreadExecutor = new MainThreadExecutor();
    }

    /**
     * returns the instance of DefaultExecutorSupplier
     */
    public static DefaultExecutorSupplier getInstance() {
        // The first call builds the supplier, and with it both pools and the main-thread executor.
        // Once sInstance is set, callers get that same instance.
        if (sInstance == null) {
            synchronized (DefaultExecutorSupplier.class) {
                if (sInstance == null) {
                    sInstance = new DefaultExecutorSupplier();
                }
            }
        }
        return sInstance;
    }

    /**
     * returns the thread pool executor for background task
     */
    public InteractorExecutorImpl forBackgroundTasks() {
        // Core and maximum size are equal and the queue is unbounded. The pool never grows past
        // twice the core count, and extra tasks wait in the queue instead of being rejected.
        return mForBackgroundTasks;
    }

    /**
     * returns the thread pool executor for light weight background task
     */
    public InteractorExecutorImpl forLightWeightBackgroundTasks() {
        // Configured exactly like the background pool but kept separate, so a backlog in one queue
        // does not delay tasks in the other.
        return mForLightWeightBackgroundTasks;
    }

    /**
     * returns the Executor which executes on Main UI Thread
     */
    public Executor forMainThreadTasks() {
        // Tasks posted here run on the main thread, so they may update UI but must not block.
        return mMainThreadExecutor;
    }

}
