package com.cyveria.MEClient.util;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs on the shared thread pool, so several run at once instead of one after
 * another.
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> executeInParallel(Params... params) {
		return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
