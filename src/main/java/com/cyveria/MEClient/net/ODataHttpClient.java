/*
 * Sends GET and PUT requests through Apache HttpClient with 30-second connect and read timeouts,
 * and returns the response body as a UTF-8 string. When the site id resolves to a site, the site's
 * session token and OAuth signing are added to the request. Each call builds a new client and
 * request into the two fields; dispatchRequest executes them, and closeAllConnections clears them
 * in a finally block. Status 403, or 401 when no OAuth configurator exists, raises
 * UnauthorizedException. Any other status of 300 or higher raises BadResponseCodeException.
 */
package com.cyveria.MEClient.net;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.v40.utilities.OldRequestConfigurator;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ODataHttpClient implements com.cyveria.MEClient.odata.IHttpClient {
    /**
     * The client and request fields hold only the call in flight, and both are nulled once it
     * finishes.
     */
    protected HttpClient httpClient;
    protected HttpRequestBase httpRequest;

    private final Logger logger = LoggerFactory.getInstance("AMC_NetDispatcher");

    @Override
    public String get(String url, String accept) throws IOException, UnauthorizedException {
        // The short overloads all end in the map-based get. Passing a null site id means no site
        // is looked up.
        return get(url, accept, null);
    }

    public String get(String url, Map<String, String> headerParamsMap) throws IOException, UnauthorizedException {
        return get(url, headerParamsMap, null);
    }

    @Override
    public String get(String url, String accept, String siteId) throws IOException, UnauthorizedException {
        // A single Accept header is sent, carrying the given value.
        Map<String, String> headerParamsMap = new HashMap<>();
        headerParamsMap.put("Accept", accept);
        return get(url, headerParamsMap, siteId);
    }

    public String get(String url, Map<String, String> headerParamsMap, String siteId) throws IOException, UnauthorizedException {
        HttpParams httpConfig = new BasicHttpParams();
        // Both the connect timeout and the socket read timeout are 30000 ms.
        HttpConnectionParams.setConnectionTimeout(httpConfig, 30000);
        HttpConnectionParams.setSoTimeout(httpConfig, 30000);
        httpClient = createClient(url, httpConfig);
        httpRequest = new HttpGet(url);
        // A null or empty map adds no headers before dispatch.
        if (headerParamsMap != null && headerParamsMap.size() > 0) {
            Iterator it = headerParamsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                httpRequest.addHeader(pair.getKey(), pair.getValue());
            }
        }
        return dispatchRequest(siteId);
    }

    @Override
    public String put(String url, String body, String contentType) throws IOException, ParseException, UnauthorizedException {
        return put(url, body, contentType, null);
    }

    @Override
    public String put(String url, String body, String contentType, String siteId) throws IOException, UnauthorizedException {
        HttpParams httpConfig = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpConfig, 30000);
        HttpConnectionParams.setSoTimeout(httpConfig, 30000);
        httpClient = createClient(url, httpConfig);
        httpRequest = new HttpPut(url);

        ((HttpPut) httpRequest).setEntity(new StringEntity(body, "UTF-8"));
        httpRequest.addHeader("Content-Type", contentType);

        return dispatchRequest(siteId);
    }

    private HttpClient createClient(String url, HttpParams httpConfig) {
        // Every call gets a fresh SpokSSLHttpClient built from the given timeout parameters.
        return new SpokSSLHttpClient(httpConfig);
    }

    private String dispatchRequest(String siteId) throws IOException, UnauthorizedException {
        OAuthRequestConfigurator oauth = null;
        HttpEntity entity;
        String response = null;
        // If no site is found, the request goes out without a session token or OAuth signing.
        Site site = SiteDatabase.getInstance().findSiteById(siteId);
        if(null != site) {
            String sessionToken = site.getSessionToken();
            if(sessionToken != null)
                httpRequest.addHeader("sessionToken", sessionToken);
            oauth = (OAuthRequestConfigurator) site.getoAuthConfigurator();
            // If the site has no configurator yet, OldRequestConfigurator is asked to set one and
            // the site is read again. If it is still null, the request is not signed.
            if(oauth == null) {
                OldRequestConfigurator.configureOAuth(site);
                oauth = (OAuthRequestConfigurator) site.getoAuthConfigurator();
            }
            if(oauth != null) {
                oauth.configureRequest(httpRequest);
            }
        }

        try {
            HttpResponse httpResponse = ApacheInstrumentation.execute(httpClient, httpRequest);
            // Clearing the field means closeAllConnections only shuts down the connection manager.
            // If execute throws instead, the field stays set and the request is aborted.
            httpRequest = null;
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            if (responseCode == 403)
            {
                throw new UnauthorizedException();
            } else if (responseCode == 401) {
                if(null == oauth)
                    throw new UnauthorizedException();
                // With OAuth present, a 401 calls onUnauthorizedAccess and then falls through, so
                // the body is read and returned as if the call had succeeded.
                oauth.onUnauthorizedAccess();
            } else if (responseCode >= 300) {
                logger.debug("ResponseCode=" + responseCode);
                StatusLine statusLine = httpResponse.getStatusLine();
                throw new BadResponseCodeException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
            }

            entity = httpResponse.getEntity();

            if (entity != null) {
                // Both branches read the whole entity. Lengths of zero or less include an unknown
                // length of -1, such as a chunked body.
                if(entity.getContentLength() > 0) {
                    response = EntityUtils.toString(entity, "UTF-8");
                    logger.debug("response=" + response);
                }
                else {
                    response = EntityUtils.toString(entity, "UTF-8");
                    if(null != response)
                        logger.debug("response=" + response);
                }
            }

        } finally {
            // Runs even when an exception is thrown, so each call ends with its connection manager
            // shut down.
            closeAllConnections();
        }

        // Null when the response has no entity.
        return response;
    }

    /**
     * Aborts any request still held and shuts down the client's connection manager. Fields that
     * are already null are skipped.
     */
    public void closeAllConnections() {
        if (httpRequest != null) {
            httpRequest.abort();
            httpRequest = null;
        }

        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
    }

}
