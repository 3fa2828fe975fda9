/*
 * Static holders for the platform hooks; null until setPlatformDependencies runs.
 */
package com.cyveria.oauth;

final class Configuration {

    public static final String LOG_TAG = "Cyveria OAuth";

    public static RequestExecutor requestExecutor = null;

    public static Logger logger = null;

    public static JsonParser jsonParser = null;
}
