package com.cyveria.MEClient.util;

/**
 * In StandardRetryHandler, a delay of zero or less posts the retry at once.
 */
public interface RetryScheduler {
	/**
	 * Calculates the next delay since last retry.
	 * @param previousRetryCount previous retry count (0 if initial retry hasn't happened yet).
	 * @return calculated delay in milliseconds.
	 */
	long calculateRetryDelay(int previousRetryCount);
}
