package com.cyveria.MEClient.Service;

import android.content.Context;

/**
 * Interface that marks a class as one of the Spok services
 */
public interface SpokService {

    /**
     * Get the context of the running application
     * @return The application context
     */
    Context getApplicationContext();

    /**
     * Call to check if the service is running
     * @return Boolean indicating whether the service is running or not
     */
    boolean isRunning();
}
