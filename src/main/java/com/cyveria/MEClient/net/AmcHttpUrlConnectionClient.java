/*
 * Sends one request over a SpokHttpURLConnection and returns its body as a string, as the other
 * IHttpClient implementation does. dispatchRequest sets the method and headers and lets an OAuth
 * configurator adjust the underlying connection. It then connects, sends the body and reads the
 * response, in that order. Any failure inside, including the UnauthorizedException and
 * BadResponseCodeException it throws itself, leaves as a SpokNetworkException with the original as
 * its cause. The spokConnection field links dispatchRequest to closeAllConnections, which runs in
 * finally.
 */
package com.cyveria.MEClient.net;

import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Map;

public class AmcHttpUrlConnectionClient implements IHttpClient {

    /**
     * Holds the connection of the latest dispatchRequest; each call replaces it and nothing resets
     * it to null.
     */
    private SpokHttpURLConnection spokConnection = null;
	private final Logger logger;

	public AmcHttpUrlConnectionClient() {
		logger = LoggerFactory.getInstance("AMC_NetDispatcher");
    }

	@Override
	public String dispatchRequest(Request request, String endPoint) throws RuntimeException {
		try {
            spokConnection = new SpokHttpURLConnection(endPoint);

            int httpMethod = request.getHttpMethod();
            // Any method code other than GET or PUT is sent as POST.
            switch (httpMethod) {
                case Request.HTTP_METHOD_GET: // GET
                    spokConnection.setRequestMethod("GET");
                    if (request.getAcceptHeader() != null) {
                        spokConnection.addHeader("Accept", request.getAcceptHeader());
                    }
                    break;
                case Request.HTTP_METHOD_PUT: // PUT
                    spokConnection.setRequestMethod("PUT");
                    if (request.getContentType() != null) {
                        spokConnection.addHeader("Content-Type", request.getContentType());
                    }
                    break;
                default:
                    spokConnection.setRequestMethod("POST");
                    if (request.getContentType() != null) {
                        spokConnection.addHeader("Content-Type", request.getContentType());
                    }
                    break;
            }

			// set session token header
			String sessionCookie = request.getSessionToken();
			if (sessionCookie != null && sessionCookie.length() > 0) {
                spokConnection.addHeader("sessionToken", sessionCookie);
			}

            // Extra headers from the request are added after the session token; the Apache-based
            // client has no such step.
            if (request.getHeaders() != null && request.getHeaders().size() > 0) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    spokConnection.addHeader(entry.getKey(), entry.getValue());
                }
            }

            OAuthRequestConfigurator configurator = null;
            if (request.getoAuthListener() != null && request.getoAuthListener() instanceof OAuthRequestConfigurator) {
                configurator = (OAuthRequestConfigurator) request.getoAuthListener();
            }

            // The wrapper hands the raw connection to configureRequest, so the configurator's
            // changes land on it before connect.
            HttpUrlConnectionOauthConfiguratorWrapper fakeBase = new HttpUrlConnectionOauthConfiguratorWrapper(spokConnection.getConnection());
            if (configurator != null) {
                configurator.configureRequest(fakeBase);
            }

            // Every method gets a body, GET included. getBody() must not be null, or the
            // NullPointerException is wrapped like any other failure. getBytes() and new String
            // below use the platform default charset.
            spokConnection.setBody(request.getBody().getBytes());

            // These steps must stay in this order: headers and body are set before connect, and
            // the status is known only after readResponse.
            spokConnection.connect();
            spokConnection.sendBody();
            spokConnection.readResponse();

            int responseCode = spokConnection.getStatusCode();
            if (responseCode == 403) {
                throw new UnauthorizedException();
            }
            else if (responseCode == 401) {
                // With a configurator, a 401 is passed to it and the body is still read and
                // returned.
                if(configurator != null) {
                    configurator.onUnauthorizedAccess();
                } else {
                    throw new UnauthorizedException();
                }
            }
            else if (responseCode >= 300) {
                logger.debug("ResponseCode=" + responseCode);
                throw new BadResponseCodeException(spokConnection.getStatusCode(), spokConnection.getStatusMessage());
            }

            byte[] response = spokConnection.getResponse();
            // A missing or empty body gives an empty string here, where the Apache-based client
            // returns null.
            if (response == null || response.length <= 0) {
                return "";
            }
            String responseString = new String(response);

            logger.debug("response=" + responseString);
            return responseString;
        }
        catch (Exception e) {
            // Also catches the UnauthorizedException and BadResponseCodeException thrown above, so
            // callers must look at the cause to tell failures apart.
            throw new SpokNetworkException("SpokConnection Failed to execute request", e);
        }
        finally {
            closeAllConnections();
        }
    }

	/**
	 * Disposes the most recent connection on a background thread. The field is not cleared; the
	 * connection is taken before the thread starts, so a next request's one is left alone.
	 */
	@Override
	public void closeAllConnections() {
        final SpokHttpURLConnection connection = spokConnection;
        new Thread(new Runnable() {
            public void run() {
                if (connection != null) {
                    connection.dispose();
                }
            }
        }).start();
    }
}
