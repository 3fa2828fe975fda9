package com.cyveria.MEClient.Authentication;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.AmcHttpClient;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * Signs the user in to a site through ValidateByUser. The session token it answers with is stored on
 * the site, where later site requests pick it up; the callback gets the user id or the failure.
 * The progress bar shows while the request runs.
 */
public class AuthenticationTask extends AsyncTask<Void, Void, String> {

    public interface IAuthenticationCallback {
        void onAuthentincationCancelled();

        void onAuthenticationSuccess(String userId);

        void onAuthenticationError(Exception e);
    }

    private static final Logger logger = LoggerFactory.getInstance("AMC_AuthenticationTask");

    private final Site site;
    private final IAuthenticationCallback callback;
    private final ProgressBar progressBar;
    private final String username;
    private final String password;
    private Exception error;

    public AuthenticationTask(Site site, IAuthenticationCallback callback, ProgressBar progressBar,
                              String username, String password) {
        this.site = site;
        this.callback = callback;
        this.progressBar = progressBar;
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            JSONObject response = AuthenticationService.validateByUser(site.getUrls().getUrl1(), site.getSiteId(),
                    username, password, new AmcHttpClient());
            // A response without a session token is a refused login.
            String sessionToken = response.getString("SessionToken");
            String userId = response.getString("UserId");
            site.setSessionToken(sessionToken);
            SiteDatabase.getInstance().update(site);
            return userId;
        } catch (Exception e) {
            logger.warn("Authentication failed: " + e);
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String userId) {
        progressBar.setVisibility(View.GONE);
        if (error != null) {
            callback.onAuthenticationError(error);
        } else {
            callback.onAuthenticationSuccess(userId);
        }
    }

    @Override
    protected void onCancelled() {
        progressBar.setVisibility(View.GONE);
        callback.onAuthentincationCancelled();
    }
}
