package com.cyveria.MEClient.onpremise;

import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.cyveria.MEClient.util.RetryScheduler;

/**
 * Implements RetryScheduler for on premise
 */
class OnPremiseRetryScheduler implements RetryScheduler {

    /**
     * retryDelays[i] applies while inside retryLevels[i]; the last delay applies after all levels.
     * Here that is 5 s for the first 24 h after getRetryStartTimestamp, then 60 s.
     */
    private static final long[] retryDelays = {5 * 1000, 1 * 60 * 1000};
    private static final long[] retryLevels = {24 * 60 * 60 * 1000};

    private final OnPremiseConfiguration configuration;

    /**
     * Creates the instance with OnPremiseConfiguration instance
     *
     * @param configuration OnPremiseConfiguration on premise configuration
     */
    OnPremiseRetryScheduler(OnPremiseConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public long calculateRetryDelay(int retryCount) {
        // A switch on a String throws NullPointerException when the status is null. "Disconnected"
        // and "Unknown" retry immediately.
        switch (configuration.getRetryStatus()) {
            case "Disconnected":
                // fall-through
            case "Unknown":
                return 0;
        }

        final long currentTime = System.currentTimeMillis();
        long retryDelay = retryDelays[retryDelays.length - 1];

        for (int i = 0; i < retryLevels.length; i++) {
            if (currentTime < configuration.getRetryStartTimestamp() + retryLevels[i]) {
                retryDelay = retryDelays[i];
                break;
            }
        }

        final long delta = currentTime - configuration.getLastRetryTimestamp();
        // Time since the last retry is subtracted. For example, with a 5000 ms delay and a retry
        // 2000 ms ago, this waits 3000 ms. If more than the delay has passed, the retry happens
        // immediately.
        return delta > retryDelay ? 0 : retryDelay - delta;
    }
}
