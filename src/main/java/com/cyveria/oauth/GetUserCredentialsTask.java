/*
 * Runnable that obtains OAuth credentials in one or two requests: without an auth code it first
 * runs a GetAuthcodeRequest with the username and password and takes its reply as the code, then
 * exchanges that code through a GetAccessTokenRequest. Setters must be called before run; the
 * result, or the OAuthException raised on the way, is reported once through the listener via
 * CommunicationManager.fireListener.
 */
package com.cyveria.oauth;

class GetUserCredentialsTask implements Runnable {

    private String username;
    private String password;
    private String authCode;
    private OAuthServerParameters params;
    private OAuthListener listener;

    public GetUserCredentialsTask(OAuthServerParameters params,
            OAuthListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void run() {
        try {
            Configuration.logger.info("Request oAuth Credentials task started");

            // Only when no auth code was set beforehand are the username and password used to
            // fetch one.
            if (this.getAuthCode() == null) {
                GetAuthcodeRequest ga = new GetAuthcodeRequest(
                        this.params,
                        this.getUsername(),
                        this.getPassword());

                Configuration.requestExecutor.executeRequest(ga);

                this.setAuthCode(ga.getResponse());
            }

            GetAccessTokenRequest gar = new GetAccessTokenRequest(
                    this.params, this.getAuthCode());

            Configuration.requestExecutor.executeRequest(gar);

            // Reached only when both requests succeeded, so the listener gets credentials and a
            // null exception.
            CommunicationManager.fireListener(this.listener, gar.getCredentials(), null);

            Configuration.logger.info("Request oAuth Credentials task ended");
        } catch (OAuthException e) {
            Configuration.logger.error("Failed to obrain user credentials", e);
            CommunicationManager.fireListener(this.listener, null, e);
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
