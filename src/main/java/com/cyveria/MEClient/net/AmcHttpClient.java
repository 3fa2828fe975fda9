/*
 * Sends one HTTP request through a new Apache client and returns the response body as a UTF-8
 * string. dispatchRequest builds a GET, PUT or POST from the Request and adds the session and
 * OAuth headers. It then executes the request and turns 401, 403 and other codes of 300 or above
 * into exceptions. The httpClient and httpRequest fields are shared with closeAllConnections,
 * which the finally block calls on every exit, so the client built for a call is shut down when
 * that call ends. setTimeout only affects clients built by later calls.
 */
package com.cyveria.MEClient.net;

import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AmcHttpClient implements IHttpClient {

	private static final String TAG = "AmcHttpClient";
    /**
     * Rebuilt at the start of each dispatchRequest and set to null again by closeAllConnections.
     */
    protected HttpClient httpClient;
    /**
     * Set only while a request is being built or executed; closeAllConnections aborts it if it is
     * still set.
     */
    protected HttpRequestBase httpRequest;

    
    /**
     * Null until setTimeout is called; from then on every client built by dispatchRequest gets
     * these timeouts.
     */
    private HttpParams httpParams;

	private final Logger logger;

    public AmcHttpClient() {
		logger = LoggerFactory.getInstance("AMC_NetDispatcher");
    }
    
    @Override
    public String dispatchRequest(Request request, String endPoint) throws IOException, UnauthorizedException {

        try {
            if (httpParams != null) {
                httpClient = new SpokSSLHttpClient(httpParams);
            }else{
                httpClient = new SpokSSLHttpClient();
            }

            // Any method code other than GET or PUT is sent as a POST, with the body as its
            // entity.
            if (request.getHttpMethod() == Request.HTTP_METHOD_GET) { // GET
                httpRequest = new HttpGet(endPoint);
                // Accept is set only on GET, and Content-Type only on PUT and POST.
                if (request.getAcceptHeader() != null) {
                    httpRequest.addHeader("Accept", request.getAcceptHeader());
                }
            }
            else if (request.getHttpMethod() == Request.HTTP_METHOD_PUT) { // PUT
                httpRequest = new HttpPut(endPoint);
                ((HttpPut) httpRequest).setEntity(new StringEntity(request.getBody(), HTTP.UTF_8));
                if (request.getContentType() != null) {
                    httpRequest.addHeader("Content-Type", request.getContentType());
                }
            }
            else {
                httpRequest = new HttpPost(endPoint);
                ((HttpPost) httpRequest).setEntity(new StringEntity(request.getBody(), HTTP.UTF_8));
                if (request.getContentType() != null) {
                    httpRequest.addHeader("Content-Type", request.getContentType());
                }
            }

            // set session token header
            String sessionCookie = request.getSessionToken();
            // An empty token is treated like a missing one, and no header is sent.
            if (sessionCookie != null && sessionCookie.length() > 0) {
                httpRequest.addHeader("sessionToken", sessionCookie);
            }

            OAuthRequestConfigurator configurator = null;
            // Only a listener that is an OAuthRequestConfigurator takes part; a listener of any
            // other type is ignored.
            if (request.getoAuthListener() != null && request.getoAuthListener() instanceof OAuthRequestConfigurator) {
                configurator = (OAuthRequestConfigurator) request.getoAuthListener();
            }

            if (configurator != null) {
                // Runs after the method, body and session headers are in place, so the
                // configurator works on the finished request.
                configurator.configureRequest(httpRequest);
            }

            HttpResponse httpResponse;
            // Execution goes through New Relic's ApacheInstrumentation wrapper, so the call is
            // recorded by that agent.
            if (httpClient instanceof HttpClient) {
                httpResponse = ApacheInstrumentation.execute(httpClient, httpRequest);
            } else {
                httpResponse = httpClient.execute(httpRequest);
            }
            // Cleared once the response has arrived, so closeAllConnections does not abort a
            // finished request; it still shuts the client down.
            httpRequest = null;
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            // A 403 always throws and is logged to file, while the handling of a 401 depends on
            // whether OAuth is in use.
            if(responseCode==403)
            {
            	FileHelper.e(TAG, "UnauthorizedException exception thorw:", new UnauthorizedException());
            	throw new UnauthorizedException();
            }
            else if (responseCode == 401) {
                // With a configurator, a 401 is reported to it and nothing is thrown, so the code
                // falls through and returns the response body.
                if(configurator != null) {
                    configurator.onUnauthorizedAccess();
                } else {
                    throw new UnauthorizedException();
                }
            }
            else if (responseCode >= 300) {
                // Reached for 3xx, 4xx and 5xx codes other than 401 and 403, such as 404 or 500.
                // The exception carries the code and the reason phrase.
                logger.debug("ResponseCode=" + responseCode);
                final StatusLine statusLine = httpResponse.getStatusLine();
                throw new BadResponseCodeException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
            }

            HttpEntity entity = httpResponse.getEntity();
            // A length of 0 yields null, not an empty string. A length of -1 (unknown, as with
            // chunked bodies) is read.
            if (entity == null || entity.getContentLength() == 0) {
                return null;
            }
            // Reads the whole body into memory as UTF-8.
            String response = EntityUtils.toString(entity, HTTP.UTF_8);
            logger.debug("response=" + response);
            return response;
        } finally {
            // Runs on success and on every exception, so each call's client is closed and
            // connections are not reused across calls.
            closeAllConnections();
        }
    }
    
    /**
     * Clears both fields, then aborts the pending request and shuts down the connection manager
     * they held on a background thread.
     */
    @Override
    public void closeAllConnections() {
        // Local copies let both fields be cleared at once, while the background thread still works
        // on the old objects.
        final HttpRequestBase requestToClose = httpRequest;
        final HttpClient clientToClose = httpClient;
        httpRequest = null;
        httpClient = null;
        // abort and shutdown run off the calling thread, so this method returns without waiting
        // for sockets to close.
        new Thread(new Runnable() {
            public void run() {
                if (requestToClose != null) {
                    requestToClose.abort();
                }
                if (clientToClose != null) {
                    clientToClose.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Both values are in milliseconds, as HttpConnectionParams expects. The first limits the time
     * spent connecting, and the second the time spent waiting for data.
     */
    public void setTimeout(int connectionTimeout, int socketTimeout) {
        this.httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(this.httpParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(this.httpParams, socketTimeout);
    }

}
