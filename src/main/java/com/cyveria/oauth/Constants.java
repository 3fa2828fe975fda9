/*
 * Shared constants for the OAuth requests: the URL encoding, log level names, request method codes
 * and the query or form parameter names used when building auth-code and token requests.
 */
package com.cyveria.oauth;

public interface Constants {

    public static final String URL_ENCODING = "UTF-8";

    public static final String verbose = "VERBOSE";
    public static final String info = "INFO";
    public static final String debug = "DEBUG";
    public static final String error = "ERROR";

    /**
     * Interface constants representing request methods
     */
    public interface RequestMethod {

        /**
         * Integer codes rather than strings; the executor turns them into HTTP verbs, treating
         * anything other than POST as GET.
         */
        int GET = 0;
        int POST = 1;
    }

    /**
     * Parameter constants to request authentication code
     */
    public interface GetAuthCode {

        /**
         * Query parameter names appended by GetAuthcodeRequest in the order username, password,
         * client, scope.
         */
        String CLIENT = "client";
        String USERNAME = "username";
        String PASSWORD = "password";
        String SCOPE = "scope";
    }

    /**
     * Parameter constants to request Credentials
     */
    public interface GetAccessToken {

        /**
         * Form field names used in the token request body; only some of them appear in the body
         * that GetAccessTokenRequest builds.
         */
        String CODE = "code";
        String CLIENT_ID = "client_id";
        String CLIENT_SECRET = "client_secret";
        String EXPIRES_IN = "expires_in";
        String ACCESS_TOKEN = "access_token";
        String SCOPE = "scope";
        String REFRESH_TOKEN = "refresh_token";
        String REDIRECT_URI = "redirect_uri";
        String GRANT_TYPE = "grant_type";
    }
}
