package com.cyveria.MEClient.util;

/**
 * In StandardRetryHandler, exceptions from execute are logged and retrying continues.
 */
public interface Retryable {
	/**
	 * Executes the retryable work for one iteration.
	 * @return boolean indicating if the work is complete or not. Retries should cease if the work is complete. Otherwise another retry delay and retry will be scheduled.
	 */
	public boolean execute();
}
