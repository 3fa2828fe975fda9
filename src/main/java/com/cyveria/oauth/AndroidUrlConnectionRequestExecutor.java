/*
 * Runs an OAuthRequest over HttpURLConnection in three stages (open, configure, execute), each
 * failure rethrown as an OAuthException with a stage-specific message. Configuration applies the
 * TLS hooks held statically on AndroidOAuthClient, the method, headers and output mode; execution
 * connects, writes any POST body, reads the success or error stream, logs the outcome and passes
 * the raw text to request.setResponse, where the request object does its own parsing.
 * Configuration.logger must be set before any request runs.
 */
package com.cyveria.oauth;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class AndroidUrlConnectionRequestExecutor implements RequestExecutor
{

    @Override
    public void executeRequest(OAuthRequest request)
    {
        HttpURLConnection httpUrlConn = null;
        try
        {
            URL url = new URL(request.getUri());
            URLConnection urlConnection = url.openConnection();
            // The opened connection is passed through the instrumentation wrapper and cast to
            // HttpURLConnection; a non-HTTP URL fails the cast and ends up in the catch below.
            httpUrlConn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlConnection);
        }
        catch (Exception e)
        {
            throw new OAuthException("Failed to open connection", e);
        }

        Utils.printRequest(request);

        try
        {
            this.setupConnection(httpUrlConn, request);
        }
        catch (Exception e)
        {
            throw new OAuthException("Failed to setup connection", e);
        }

        try
        {
            Configuration.logger.info("[" + request.getId() + "] Executing request...");
            this.executeConnection(httpUrlConn, request);
        }
        catch (Exception e)
        {
            throw new OAuthException("[" + request
                    .getId() + "] Failed to execute request", e);
        }
    }

    private void setupConnection(HttpURLConnection urlConnection, OAuthRequest request)
            throws Exception
    {
        // The scheme check is a plain prefix test on the URI string, and the custom verifier and
        // socket factory are applied only when they have been set; otherwise the connection keeps
        // its defaults.
        if (request.getUri().startsWith("https"))
        {
            if (urlConnection instanceof HttpsURLConnection)
            {
                HttpsURLConnection httpUrlConnection = (HttpsURLConnection) urlConnection;

                if (AndroidOAuthClient.customHostnameVerified != null)
                {
                    httpUrlConnection.setHostnameVerifier(AndroidOAuthClient.customHostnameVerified);
                }

                if (AndroidOAuthClient.customSSLSocketFactory != null)
                {
                    httpUrlConnection.setSSLSocketFactory(AndroidOAuthClient.customSSLSocketFactory);
                }
            }
        }

        // Any method value other than POST is sent as GET, as requestMethodAsString shows.
        urlConnection.setRequestMethod(this.requestMethodAsString(request.getMethod()));

        Header[] headers = request.getHeaders();
        if (headers != null && headers.length > 0)
        {
            for (Header header : headers)
            {
                urlConnection.setRequestProperty(header.getName(), header.getValue());
            }
        }

        // Output mode must be enabled before connect is called, and only for a POST that has a
        // non-empty body, mirroring the write step in executeConnection.
        if (request.getMethod() == Constants.RequestMethod.POST)
        {
            if (!TextUtils.isEmpty(request.getBody()))
            {
                urlConnection.setDoOutput(true);
            }
        }
    }

    private void executeConnection(final HttpURLConnection connection, OAuthRequest request)
            throws Exception
    {
        connection.connect();
        Configuration.logger.info("[" + request.getId() + "] Connected");

        // Send data
        if (request.getMethod() == Constants.RequestMethod.POST)
        {
            // Same condition as in setupConnection, so the output stream is requested only when
            // output was enabled; the body bytes use the platform default charset.
            if (!TextUtils.isEmpty(request.getBody()))
            {
                OutputStream os = null;
                try
                {
                    os = connection.getOutputStream();
                    os.write(request.getBody().getBytes());
                }
                finally
                {
                    Utils.closeStream(os);
                }
            }
        }

        // Get output data
        Exception ioe = null;
        InputStream inputStream = null;

        // getInputStream throws for many error replies, so the exception is kept and the error
        // stream is tried next; ioe ends up holding the last failure seen.
        try
        {
            inputStream = connection.getInputStream();
        }
        catch (Exception e)
        {
            ioe = e;
        }

        try
        {
            if (inputStream == null)
            {
                inputStream = connection.getErrorStream();
            }
        }
        catch (Exception e)
        {
            ioe = e;
        }

        /*
         * If both input and errorStream are null, something really terrible
         * has happened.
         */
        if (inputStream == null)
        {
            Configuration.logger.info("[" + request.getId() + "] Request failed");
            throw new OAuthException("Failed to execute request", ioe);
        }

        // Stays -1 if the status cannot be read, which then falls into the info branch below with
        // message UNKNOWN.
        int statusCode = -1;
        String message;

        try
        {
            statusCode = connection.getResponseCode();
            message = connection.getResponseMessage();
        }
        catch (Exception noSuchMethodException)
        {
            Configuration.logger.debug("Failed to obtain status code - " + noSuchMethodException.getMessage());
            message = "UNKNOWN";
        }

        Configuration.logger.info("[" + request.getId()
                + "] Request receiving response from server...");

        // Read output stream and parse information
        String responseStream = Utils.convertStreamToString(inputStream);

        Configuration.logger.info("[" + request.getId() + "] Request response received");

        // A status of 400 or more is logged at warn level together with the body; anything lower,
        // including -1, at info.
        if (statusCode >= 400)
        {
            Configuration.logger.warn("[" + request.getId()
                    + "] Request executed - " + statusCode + " " + message);
            Configuration.logger.warn("[" + request.getId() + "] Response - " + responseStream);
        }
        else
        {
            Configuration.logger.info("[" + request.getId()
                    + "] Request executed - " + statusCode + " " + message);
            Configuration.logger.info("[" + request.getId() + "] Response - " + responseStream);
        }

        // The request object receives the raw text and may throw while parsing it; that exception
        // propagates to executeRequest and is wrapped there.
        request.setResponse(responseStream);
    }

    /**
     * Maps the Constants.RequestMethod ints to HTTP verbs; 1 gives POST, while 0 and any unknown
     * value give GET.
     */
    private String requestMethodAsString(int method)
    {
        switch (method)
        {
            case Constants.RequestMethod.POST:
                return "POST";

            case Constants.RequestMethod.GET:
            default:
                return "GET";
        }
    }
}
