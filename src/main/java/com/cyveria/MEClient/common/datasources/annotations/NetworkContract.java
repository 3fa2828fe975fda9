/*
 * Marker with no @Retention or @Target, so it has class retention and reflection cannot see it.
 */
package com.cyveria.MEClient.common.datasources.annotations;

public @interface NetworkContract {
}
