package com.cyveria.MEClient.v40.network.oauth;

import com.cyveria.oauth.OAuthCredentials;
import com.cyveria.oauth.OAuthListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds the OAuth credentials for different configurations. Access
 * to the stored credentials is synchronized on a lock object.
 */
public class OAuthConfiguration {

    /**
     * This is the offset at which oAuth credentials will refresh their
     * expiration time.
     */
    public static final long REFRESH_UPFRONT_TIME = 10000;
    
    /**
     * A map with the registration ids and OAuthCredentials that correspond to them.
     */
    private static final Map<String, OAuthCredentialsWrapper> credentials = new HashMap<String, OAuthCredentialsWrapper>();

    
    /**
     * One lock covers the map and every wrapper field touched inside a synchronized block, for all
     * configurations.
     */
    private static final Object lock = new Object();
    
    /**
     * Retrieves credentials if they are valid for the registration's configuration
     * 
     * @param configurationId The registration's id that specifies the configuration.
     * @return The current valid credentials or null if they are not
     */
    static OAuthCredentials getCredentials(String configurationId) {
        OAuthCredentials creds = null;
        synchronized (lock) {
            // A missing entry and an entry whose credentials are still null both yield null.
            OAuthCredentialsWrapper wrapper = credentials.get(configurationId);
            if (wrapper != null) {
                creds = wrapper.credentials;
            }
        }
        return creds;
    }

    /**
     * Stores credentials for a specific configuration.
     * 
     * @param configurationId The configuration id to store the credentials for.
     * @param credential The credentials to store
     */
    static void putCredentials(String configurationId, OAuthCredentials credential) {
        synchronized (lock) {
            OAuthCredentialsWrapper wrapper = credentials.get(configurationId);
            // Entries are created lazily by putCredentials, setExecuting and registerListener, so
            // one wrapper carries the credentials, listeners and executing flag of an id.
            if (wrapper == null) {
                wrapper = new OAuthCredentialsWrapper();
            }
            wrapper.credentials = credential;

            credentials.put(configurationId, wrapper);
        }
    }
    
    /**
     * Returns if there is an ongoing credentials request for any of the stored configurations.
     * 
     * @param configurationId The configuration id to check the executing state of
     * @return True if there are any credentials being requested already
     */
    static boolean isExecuting(String configurationId) {
        boolean executing = false;
        synchronized (lock) {
            // The id is not used: this is true while a request for any configuration is running.
            for (Map.Entry<String, OAuthCredentialsWrapper> entry : credentials.entrySet()) {
                executing |= entry.getValue().requestIsBeingExecuted;
            }
        }
        return executing;
    }

    /**
     * Sets the configuration's executing status to the given boolean
     * 
     * @param configurationId The configuration to store the state for
     * @param executing The execution state of the configuration
     */
    static void setExecuting(String configurationId, boolean executing) {
        synchronized (lock) {
            OAuthCredentialsWrapper wrapper = credentials.get(configurationId);
            if (wrapper == null) {
                wrapper = new OAuthCredentialsWrapper();
            }
            // Setting the flag for an unknown id also creates its entry.
            wrapper.requestIsBeingExecuted = executing;
            credentials.put(configurationId, wrapper);
        }
    }

    /**
     * Adds a listener for the given configuration-specific request. 
     * @param configurationId The configuration id to register the listener to
     * @param credentialListener The listener that will be called
     */
    static void registerListener(String configurationId, OAuthListener credentialListener) {
        synchronized (lock) {
            OAuthCredentialsWrapper wrapper = credentials.get(configurationId);
            if (wrapper == null) {
                wrapper = new OAuthCredentialsWrapper();
            }
            // Listeners accumulate until getListeners hands them out; duplicates are kept.
            wrapper.listeners.add(credentialListener);
            credentials.put(configurationId, wrapper);
        }
    }

    /**
     * Returns all listeners registered for the given id and clears them out of the list.
     * @param configurationId The configuration id to get the registered listeners of
     * @return The list with the registered listeners
     */
    static List<OAuthListener> getListeners(String configurationId) {
        List<OAuthListener> listeners = null;
        synchronized (lock) {
            OAuthCredentialsWrapper wrapper = credentials.get(configurationId);
            if (wrapper != null) {
                // The list is handed over and replaced under the lock, so a listener registered
                // afterwards waits for the next result instead of being lost or called twice.
                listeners = wrapper.listeners;
                wrapper.listeners = new ArrayList<OAuthListener>();
            }
        }
        return listeners;
    }
    
    /**
     * Removes all registered credentials from the storage.
     */
    static void clear() {
        synchronized (lock) {
            // Removes executing flags and pending listeners as well as credentials.
            credentials.clear();
        }
    }

    /**
     * Gets the task that should be called at the expiration time to refresh credentials
     * 
     * @param configurationId The id of the configuration to refresh
     * @param config The up to date configuration to use when refreshing credentials
     * @return A {@link Runnable} to perform the credentials refresh
     */
    public static Runnable getRefreshTask(String configurationId, OAuthRequestConfig config) {
        // Null when nothing is stored for the id. The config is saved on the wrapper because the
        // task reads params only when it runs.
        synchronized (lock) {
            OAuthCredentialsWrapper currentCredentials = credentials.get(configurationId);
            if (currentCredentials == null) {
                return null;
            }
            currentCredentials.params = config;
            // The same Runnable instance is returned on each call for a wrapper.
            return currentCredentials.refreshTask;
        }
    }
    
    /**
     * Invalidates the credentials for a registration. Preserves only the refresh token
     * @param configurationId The id of the registration
     */
    public static void invalidateCredentials(String configurationId) {
        synchronized (lock) {
            OAuthCredentialsWrapper wrapper = credentials.get(configurationId);
            if (wrapper != null && wrapper.credentials != null) {
                // Only the refresh token is kept, so a later refresh, including the scheduled task,
                // still has it as old credentials. Without stored credentials, nothing changes.
                wrapper.credentials = new OAuthRefreshCredentials(wrapper.credentials.getRefreshToken());
            }
        }
    }
    
    // =================
    // ||INNER CLASSES||
    // =================
    
    /**
     * This class holds oAuth Stored Credentials.
     */
    private static class OAuthCredentialsWrapper {

        /** The credentials retrieved from the server */
        private OAuthCredentials credentials;

        /** Pending listeners for the credentials request */
        private List<OAuthListener> listeners = new ArrayList<OAuthListener>();

        /** Whether there is an ongoing request being executed for these credentials */
        private boolean requestIsBeingExecuted;

        /**
         * Null until getRefreshTask sets it.
         */
        private OAuthRequestConfig params;

        /**
         * Reads the wrapper's fields when it runs, not values captured when it was posted.
         */
        private Runnable refreshTask = new Runnable() {

            @Override
            public void run() {
                // Skips the refresh while this wrapper holds no credentials.
                if (credentials != null) {
                    // This sets the flag on the shared config object that getRefreshTask stored.
                    params.setAsynchronous(true);
                    // No listener is passed: the result is only stored, and the next refresh
                    // scheduled, by onRequestCompleted.
                    OAuthManager.makeCredentialsRequest(params, credentials, null);
                }
            }
        };
    }
}
