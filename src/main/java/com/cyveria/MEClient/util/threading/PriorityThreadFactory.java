/*
 * Each thread it makes first sets its own Process priority and then runs the task.
 */
package com.cyveria.MEClient.util.threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads that run at the given android.os.Process thread priority.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private final int threadPriority;

    public PriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // setThreadPriority acts on the calling thread, so it has to run inside the new
                // thread rather than in newThread.
                Process.setThreadPriority(threadPriority);
                runnable.run();
            }
        });
    }
}
