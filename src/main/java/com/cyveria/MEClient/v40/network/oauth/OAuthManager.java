package com.cyveria.MEClient.v40.network.oauth;

import android.text.TextUtils;

import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.GlobalHandler;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.oauth.OAuthCredentials;
import com.cyveria.oauth.OAuthException;
import com.cyveria.oauth.OAuthListener;

import java.util.List;

/**
 * Helper class for keeping track of authentication tokens.
 * 
 */
public class OAuthManager {

    /**
     * Gets credentials available. If there are no credentials available, or they are outdated, it
     * executes an {@link OAuthNetworkRequest} and calls the listener with the result. <br/>
     * Calling this method while there is an ongoing request will add the listener to a list that
     * will be called with the result of the current request.
     * 
     * @param request The configuration to retrieve credentials for
     * @param listener The listener that will be notified of changes in credentials.
     */
    public static void requestCredentials(OAuthRequestConfig request, OAuthListener listener) {
        // Cached credentials are reused until their expiration time, in wall-clock milliseconds,
        // has passed.
        OAuthCredentials credentials = OAuthConfiguration.getCredentials(request.getConfigurationId());
        // if current credentials exist and they haven't expired
        if (credentials != null && credentials.getExpirationTime() > System.currentTimeMillis()) {
            AmcLogger.i("[" + Utilities.hideUrl(request.getOAuthServerParams().getBaseUrl(), 12)
                    + "] oAuth credentials are still valid.");
            if (listener != null) {
                // Answered on the caller's thread before returning, with no exception.
                listener.onRequestCompleted(credentials, null);
            }
            return;
        }

        AmcLogger.d("[" + Utilities.hideUrl(request.getOAuthServerParams().getBaseUrl(), 12)
                + "] Requesting new oAuth credentials.");
        // Expired credentials are passed on so their refresh token can be used.
        makeCredentialsRequest(request, credentials, listener);
    }

    /**
     * Marks the current credentials as invalid. When requesting new ones, they will be refreshed.
     * 
     * @param request The configuration whose credentials to invalidate
     */
    public static void invalidateCredentials(OAuthRequestConfig request) {
        AmcLogger.i("[" + Utilities.hideUrl(request.getOAuthServerParams().getBaseUrl(), 12)
                + "] Invalidating oAuth credentials");
        // Only the refresh token survives; see OAuthConfiguration.invalidateCredentials.
        OAuthConfiguration.invalidateCredentials(request.getConfigurationId());
    }

    // =======================
    // ||INTERNAL MANAGEMENT||
    // =======================

    /**
     * Begins the process of a request of credentials for authorization. <br/>
     * If a request has already been placed for the credentials, the current listener is added as a
     * next step and is invoked when the credentials are retrieved or there is a failure.
     * 
     * @param request The request configuration containing the register credentials
     * @param oldCredentials If we have old credentials, this is set. If not, null should be passed
     * @param listener The listener(callback) to execute when the call ends. If it is null, it gets
     *            ignored
     */
    protected static void makeCredentialsRequest(OAuthRequestConfig request, OAuthCredentials oldCredentials,
            OAuthListener listener) {
        AmcLogger.i("makeCredentialsRequest");

        String baseURL = request.getOAuthServerParams().getBaseUrl();
        // Registered before the executing check, so a caller arriving during a running request is
        // still notified when it completes.
        OAuthConfiguration.registerListener(request.getConfigurationId(), listener);
        if (OAuthConfiguration.isExecuting(request.getConfigurationId())) {
            // if there is an ongoing request, we just add the listener in the list and wait for the
            // call
            AmcLogger.i("[" + Utilities.hideUrl(baseURL, 12) + "] There is an ongoing oAuth request");
            // The waiting listener is notified later by onRequestCompleted.
            return;
        }
        // else make the request
        AmcLogger.i("[" + Utilities.hideUrl(baseURL, 12) + "] Executing oAuth request");
        OAuthNetworkRequest operation = new OAuthNetworkRequest() {

            @Override
            public void onOperationFailed() {
                // Failure and success both go through onRequestCompleted, which stores any result,
                // clears the executing flag and notifies the listeners.
                onRequestCompleted(this);
            }

            @Override
            public void onOperationSuccess() {
                onRequestCompleted(this);
            }

            @Override
            public void onCompleted() {
                // do nothing here
            }

        };
        // With nothing cached, a refresh token from the storage callback is tried before auth code
        // or username and password. An empty token is ignored.
        if (oldCredentials == null && (request.getOAuthStorageCallback() != null)) {
            String refreshToken = request.getOAuthStorageCallback().getRefreshToken();
            if (!TextUtils.isEmpty(refreshToken)) {
                oldCredentials = new OAuthRefreshCredentials(refreshToken);
            }
        }
        // Set before execute, because a synchronous request may complete, and clear the flag,
        // inside execute.
        OAuthConfiguration.setExecuting(request.getConfigurationId(), true);
        operation.setConfiguration(request);
        operation.setOldCredentials(oldCredentials);
        operation.setAsynchronous(request.isAsynchronous());
        operation.setRetryCount(0);
        operation.execute();
    }

    /**
     * This method is called when oAuth credentials are retrieved. Observers are notified of this
     * here and the oAuth credentials are stored.
     * 
     * @param request The completed request
     */
    private static final void onRequestCompleted(OAuthNetworkRequest request) {
        String baseURL = request.getConfiguration().getOAuthServerParams().getBaseUrl();
        OAuthException exception = null;
        if (request.getException() != null) {
            AmcLogger.i("[" + Utilities.hideUrl(baseURL, 12) + "] Failed to obtain oAuth Credentials");
            // Listeners always receive an OAuthException; any other exception is wrapped with the
            // original kept as cause.
            if (!(request.getException() instanceof OAuthException)) {
                exception = new OAuthException("Failed to get oAuth Credentials", request.getException());
            } else {
                exception = (OAuthException) request.getException();
            }
        }

        OAuthCredentials credentials = request.getResult();
        OAuthRequestConfig configuration = request.getConfiguration();
        // Credentials are stored whenever the result is non-null, even when an exception is also
        // set.
        if (credentials != null) {
            OAuthConfiguration.putCredentials(configuration.getConfigurationId(), credentials);

            if (configuration.getOAuthStorageCallback() != null) {
                configuration.getOAuthStorageCallback().onStoreCredentials(credentials);
            }

            // A non-positive expiration time schedules no refresh.
            if (credentials.getExpirationTime() > 0) {
                // schedule a refresh of the credentials at their expiration time
                Runnable refreshTask = OAuthConfiguration.getRefreshTask(configuration.getConfigurationId(), configuration);
                // Milliseconds until expiry: an expiration 90000 ms ahead posts the task 90000 ms
                // later and logs "90 s".
                long timeLeftToRefresh = credentials.getExpirationTime() - System.currentTimeMillis();
                if (refreshTask != null && timeLeftToRefresh > 0) {
                    AmcLogger.i("[" + Utilities.hideUrl(baseURL, 12) + "] Credentials will be refreshed in "
                            + (timeLeftToRefresh / 1000) + " s");
                    // Each successful request posts another delayed task; earlier posts are not
                    // removed.
                    GlobalHandler.handler().postDelayed(refreshTask, timeLeftToRefresh);
                }
            }
        }

        // Taken and replaced under the lock, and the executing flag cleared, so listeners
        // registering during notification start the next request.
        List<OAuthListener> listeners = OAuthConfiguration.getListeners(configuration.getConfigurationId());
        OAuthConfiguration.setExecuting(configuration.getConfigurationId(), false);
        if (listeners != null) {
            for (OAuthListener listener : listeners) {
                try {
                    listener.onRequestCompleted(credentials, exception);
                } catch (Exception e) {
                    // a failing listener must not keep the others from being notified
                }
            }
            // This list was detached by getListeners, so clearing it changes no stored state.
            listeners.clear();
        }
    }

    /**
     * Clears the credentials stored.
     */
    public static void reset() {
        OAuthConfiguration.clear();
    }

}
