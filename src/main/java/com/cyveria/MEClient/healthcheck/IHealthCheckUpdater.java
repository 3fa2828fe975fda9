/*
 * Callback that receivers use to forward a broadcast intent. The flag tells whether the
 * health-check receiver sent it.
 */
package com.cyveria.MEClient.healthcheck;

import android.content.Intent;

public interface IHealthCheckUpdater {
    void onHealthCheckStatusUpdate(boolean fromHealthCheck, Intent intent);
}
