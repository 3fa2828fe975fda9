package com.cyveria.MEClient.v40.network.oauth;

import android.text.TextUtils;

import com.cyveria.MEClient.v40.network.NetworkHandler;
import com.cyveria.oauth.AndroidOAuthClient;
import com.cyveria.oauth.OAuthClient;
import com.cyveria.oauth.OAuthCredentials;
import com.cyveria.oauth.OAuthException;
import com.cyveria.oauth.OAuthListener;

/**
 * This class is responsible for requesting oAuth credentials from a server.
 */
public class OAuthRequestHandler extends NetworkHandler<OAuthNetworkRequest> {

    @Override
    public void executeOperation(final OAuthNetworkRequest operation) {
        OAuthCredentials oldCredentials = operation.getOldCredentials();

        // A new client is built for each request from the configuration's server parameters.
        OAuthClient client = new AndroidOAuthClient(operation.getConfiguration().getOAuthServerParams());
        OAuthListener listener = new OAuthListener() {

            @Override
            public void onRequestCompleted(OAuthCredentials credentials, OAuthException exception) {
                // Response and exception are both taken from the callback, either of which may be
                // null.
                operation.setResponse(credentials);
                operation.setException(exception);
                // With an asynchronous refresh, completion is reported after executeOperation has
                // returned.
                onOperationCompleted(operation);
            }
        };

        // Old credentials, including ones holding only a refresh token, take priority over auth
        // code and username and password.
        if (oldCredentials != null) {
            // if there are old credentials, we make a refresh call to the server
            client.refreshUserCredentials(oldCredentials, listener, operation.isAsynchronous());
        } else {
            // there are no old credentials
            String authCode = operation.getConfiguration().getAuthCode();
            // A null or empty auth code falls back to username and password.
            if (TextUtils.isEmpty(authCode)) {
                // no authCode, so we request credentials with username and password
                client.getUserCredentials(operation.getConfiguration().getUsername(), operation
                        .getConfiguration().getPassword(), listener, false);
            } else {
                // we get credentials from an authCode
                client.getUserCredentials(authCode, listener, false);
            }
        }
    }

}
