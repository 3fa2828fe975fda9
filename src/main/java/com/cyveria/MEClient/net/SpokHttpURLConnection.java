/*
 * Wraps one HttpURLConnection opened for a URL and runs a single exchange through it. Callers set
 * the method, headers and body first, then call connect, sendBody and readResponse, and afterwards
 * read getResponse or the status; dispose disconnects and drops the connection. connect enables
 * output only when there is a body and the method is PUT or POST, so setRequestMethod and setBody
 * must come before it. Most I/O failures are logged and swallowed; failures in construction and in
 * reading the response surface as SpokNetworkException.
 */
package com.cyveria.MEClient.net;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

/**
 * <p> This class represents a Connection to the server. </p> <p> It will abstract the interactions with the underying
 * HTTP library plugged to the service </p>
 * 
 */
public class SpokHttpURLConnection
{
    private final static String TAG = "SpokHttpURLConnection";

	private final Logger logger = LoggerFactory.getInstance().get("SpokHttpConnection");

	/**
	 * Held weakly, with a strong reference kept until dispose. Once it is cleared by dispose, get()
	 * returns null and every method that uses it throws NullPointerException.
	 */
	private final WeakReference<HttpURLConnection> httpUrlConnectionReference;

	private HttpURLConnection httpUrlConnection;

    /**
     * A null or empty array counts as no body.
     */
    private byte[] body;

    /**
     * Filled by readResponse from the input stream, or from the error stream after a failure; it
     * stays null until then or when no stream is returned.
     */
    private byte[] response;

    /**
     * Any failure while opening the connection, including a non-HTTP URL, is rethrown as
     * SpokNetworkException with the cause kept.
     */
    public SpokHttpURLConnection(String url) throws SpokNetworkException
    {
		HttpURLConnection connection;
		try{
			connection = initializeConnection(url);
		}catch(Exception exc){
            FileHelper.e(TAG,"Failed to initialize HTTP connection ", exc);
			throw new SpokNetworkException("Failed to initialize HTTP connection", exc);
		}

		this.httpUrlConnection = connection;
		this.httpUrlConnectionReference = new WeakReference<>(connection);
		logger.debug("SpokConnection Initialization Success");
	}

    private HttpURLConnection initializeConnection(String url) throws Exception{
        URL uri = new URL(url);
        // openConnection does not contact the server yet; the connection is passed through the
        // instrumentation wrapper before the type check.
        URLConnection urlConnection = URLConnectionInstrumentation.openConnection( uri.openConnection() );

        // A URL with another protocol, such as file, yields a non-HTTP connection and is rejected
        // here.
        if ( !(urlConnection instanceof HttpURLConnection) ){
            FileHelper.e(TAG,"The URL protocol is not of HTTP type.", new IllegalArgumentException());
            throw new IllegalArgumentException("The URL protocol is not of HTTP type.");
        } else {

            return (HttpURLConnection) urlConnection;
        }
    }

	/**
	 * Call this before connect, because HttpURLConnection refuses method changes once connected,
	 * and connect decides doOutput from the method.
	 */
	public void setRequestMethod(String method) throws ProtocolException
	{
		httpUrlConnectionReference.get().setRequestMethod(method);
	}

	public HttpURLConnection getConnection(){
	    return httpUrlConnectionReference.get();
    }

	/**
	 * Disconnect errors, including a second call after the reference was cleared, are ignored.
	 */
	public void dispose()
	{

        try
        {
            httpUrlConnectionReference.get().disconnect();
            logger.debug("SpokConnection disconnected");
        }
        catch (Exception ignored)
        {
        }

        httpUrlConnectionReference.clear();
        httpUrlConnection = null;
	}
	
	/**
	 * Adds rather than replaces, so a repeated key sends several values; it must be called before
	 * connect.
	 */
	public void addHeader(String key, String value)
	{
        httpUrlConnectionReference.get().addRequestProperty(key, value);
	}
	
	private boolean hasBody()
	{
		return this.body != null && this.body.length > 0;
	}

	
	/**
	 * Only PUT and POST may carry a body, so for GET a non-empty body is still not sent.
	 */
	public boolean isBodyAllowed()
	{

        String requestMethod = this.httpUrlConnectionReference.get().getRequestMethod();
        switch (requestMethod){
            case "PUT":
            case "POST":
                return true;
            default:
                return false;
        }

    }

    public void sendBody()
	{
		// For example, a POST with 12 body bytes is written, while a GET with the same bytes or a
		// POST with an empty array sends nothing.
		if ( hasBody() && isBodyAllowed() )
		{
		    logger.debug("SpokConnection preparing to send body");
            HttpURLConnection urlConnection = this.httpUrlConnectionReference.get();
            try
            {
                // A write failure is only logged and not rethrown, so the caller goes on to
                // readResponse.
                urlConnection.getOutputStream().write(body);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                FileHelper.e(TAG,"SpokConnection preparing to send body",e);
            }

            logger.debug("SpokConnection body send");

		}
	}
		
	public void setBody(byte[] outboundMessageQueue)
	{
		this.body = outboundMessageQueue;
	}

    public void connect(){
        try {
            // Without doOutput, set before connecting, sendBody's getOutputStream throws and no body goes out.
            this.httpUrlConnectionReference.get().setDoOutput(hasBody() && isBodyAllowed());
            // An IOException here is only logged and not reported to the caller, who continues to
            // sendBody.
            this.httpUrlConnectionReference.get().connect();
        } catch (IOException e) {
            e.printStackTrace();
            FileHelper.e(TAG,"Exception throw while connecting with SpokConnection ", e);
        }
        logger.debug("SpokConnection connected");

    }


    public void readResponse(){

        HttpURLConnection connection = httpUrlConnectionReference.get();
        InputStream stream = null, errorStream = null;

        try{

            try{
                // HttpURLConnection throws here for error statuses such as 404 or 500, which sends
                // control to the error-stream fallback below.
                stream = connection.getInputStream();
                if ( stream != null ){
                    logger.debug("SpokConnection preparing to read payload");
                    response = IOUtils.toByteArray(stream);
                    logger.debug("SpokConnection payload read");
                }else {
                    logger.debug("SpokConnection server did not send payload");
                }
            }catch (Exception exc){
                logger.error(exc,"SpokConnection failed to obtain payload, trying to obtain error");
                FileHelper.e(TAG,"SpokConnection failed to obtain payload, trying to obtain error", exc);
                try{
                    // The server's error body takes the place of the payload, so getResponse
                    // returns it the same way; if it cannot be read, the exchange fails with
                    // SpokNetworkException.
                    errorStream = connection.getErrorStream();
                    response = IOUtils.toByteArray(errorStream);
                }catch (Exception excInner){
                    FileHelper.e(TAG,"Failed to obtain payload from the server", exc);
                    throw new SpokNetworkException("Failed to obtain payload from the server", excInner);
                }
            }

        } finally {

            // Both streams are closed whichever path ran, and close failures are ignored so they
            // do not hide a thrown SpokNetworkException.
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {}
            }

            if(errorStream != null){
                try {
                    errorStream.close();
                } catch (IOException e) {}
            }

        }

    }

    public byte[] getResponse(){
	    return response;
    }

    /**
     * Blocks until the response headers arrive if they have not been read yet.
     */
    public int getStatusCode() throws IOException {
        return this.httpUrlConnectionReference.get().getResponseCode();
    }

    public String getStatusMessage() throws IOException {
        return httpUrlConnectionReference.get().getResponseMessage();
    }


}
