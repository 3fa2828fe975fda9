/*
 * Runs an interactor on the wrapped thread pool and reports back through an optional callback
 * posted to the main-thread executor from DefaultExecutorSupplier. The caller's thread only queues
 * the work, and the interactor's call runs on a pool thread. A successful call posts onFinished
 * with the result. Every run, whether it succeeded or threw, then posts onCompleted. Failures are
 * logged through the logger and FileHelper but never reach the callback.
 */
package com.cyveria.MEClient.util.threading;

import com.cyveria.MEClient.presentation.executor.Interactor;
import com.cyveria.MEClient.presentation.executor.InteractorError;
import com.cyveria.MEClient.presentation.executor.InteractorExecutor;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Encapsulates a mechanism for running interactors in the same way as {@link java.util.concurrent.Executor} encapsulates
 * {@link Runnable}
 */
public class InteractorExecutorImpl implements InteractorExecutor {

    private final Logger logger = LoggerFactory.getInstance("InteractorExecutor");

    private final ThreadPoolExecutor mThreadPoolExecutor;

    public InteractorExecutorImpl(ThreadPoolExecutor threadPoolExecutor) {
        mThreadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public <IC extends InteractorError, T> void run(final Interactor<IC, T> interactor,
                                                    final InteractorResult<T> resultCallback) {
        // A null interactor is rejected on the caller's thread before anything is queued, so no
        // callback fires for it.
        if (interactor == null) {
            throw new RuntimeException("Interactor cannot be null!");
        }

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    logger.debug("Starting interactor ", interactor);
                    // The result never leaves the pool thread directly; it reaches the callback
                    // only through the Runnable posted below.
                    final T result = interactor.call();
                    if (resultCallback != null) {
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                resultCallback.onFinished(result);
                            }
                        });
                    }

                } catch (InterruptedException e) {
                    logger.debug("Interactor ", interactor , " has thrown error " , e.getMessage());
                    logger.error(e, "Exception");
                    FileHelper.e(getClass().getSimpleName(), "Exception: ", e);
                } catch (ExecutionException e) {
                    logger.debug("Interactor ", interactor , " has thrown error " , e.getMessage());
                    logger.error(e, "Exception");
                    FileHelper.e(getClass().getSimpleName(), "Exception: ", e);
                } catch (Exception e) {
                    // All three handlers log the same way. Because the onFinished post above is
                    // skipped on failure, the callback only ever sees onCompleted.
                    logger.debug("Interactor ", interactor , " has thrown error " , e.getMessage());
                    logger.error(e, "Exception");
                    FileHelper.e(getClass().getSimpleName(), "Exception: ", e);

                }

                // Reached both after success and after any caught exception, so onCompleted is
                // posted once per run, after onFinished when there was a result.
                if (resultCallback != null) {
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onCompleted();
                        }
                    });
                }
            }
        });
    }

    @Override
    public <IC extends InteractorError, T> void run(Interactor<IC, T> interactor) {
        // Without a callback the interactor still runs and failures are still logged, but nothing
        // is posted to the main thread.
        this.run(interactor, null);
    }

}
