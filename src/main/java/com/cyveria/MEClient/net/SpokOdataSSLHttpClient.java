/*
 * Wraps a SpokSSLHttpClient and adds a disk cache for OData $metadata documents from two service
 * paths. Only the single-argument execute uses the cache. It turns the URL into a file name and
 * returns a stored response if there is one. Otherwise it calls the network, and for a 2xx
 * metadata reply it saves a serialized copy and puts a readable body back on the response. Every
 * other overload and getter passes straight through to the wrapped client.
 */
package com.cyveria.MEClient.net;

import com.cyveria.MEClient.net.mock.HttpResponseSerializable;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileCacheUtil;
import com.talsaro.utils.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class SpokOdataSSLHttpClient implements HttpClient {
    private static final String TAG = "SpokOdataSSLHttpClient";

    private final Logger logger = LoggerFactory.getInstance().get("OdataHttpCient");

    /**
     * Wrapped client that performs every real request: all cache misses, and every overload other
     * than execute(HttpUriRequest).
     */
    private final SpokSSLHttpClient original;

    public SpokOdataSSLHttpClient()
    {

        original = new SpokSSLHttpClient();
    }

    public SpokOdataSSLHttpClient(HttpParams params)
    {
        original = new SpokSSLHttpClient(params);
    }

    @Override
    public HttpParams getParams() {
        return original.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return original.getConnectionManager();
    }

    /**
     * A metadata URL is looked up on disk first, and a miss or any other URL goes to the network.
     * Only a metadata reply with status 200 to 299 is saved, so a 404 or 500 is never replayed
     * from the cache.
     */
    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException, ClientProtocolException {

        HttpResponse response = null;

        String requestLink = httpUriRequest.getURI().toString();
        boolean metadataReq = checkIfMetadata(requestLink);
        if(metadataReq) {
            // Null when no cache file exists or it cannot be read, which sends the request to the
            // network below.
            response = loadResponseFromFile(requestLink);
        }
        if(response == null) {
            response = original.execute(httpUriRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            if(metadataReq && statusCode >= 200 && statusCode < 300)storeResponseToFile(response, requestLink);
        }
        else
        {
            logger.debug("Cached metadata response found. Aborting network request");
            // On a cache hit the request is aborted rather than sent, and the deserialized
            // response is returned in its place.
            httpUriRequest.abort();
        }

        return response;
    }

    /**
     * This and the remaining overloads delegate unchanged, so calls with a context, host or
     * response handler never touch the metadata cache.
     */
    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) throws IOException, ClientProtocolException {
        return original.execute(httpUriRequest, httpContext);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) throws IOException, ClientProtocolException {
        return original.execute(httpHost, httpRequest);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) throws IOException, ClientProtocolException {
        return original.execute(httpHost, httpRequest, httpContext);
    }

    @Override
    public <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        return original.execute(httpUriRequest, responseHandler);
    }

    @Override
    public <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException, ClientProtocolException {
        return original.execute(httpUriRequest, responseHandler, httpContext);
    }

    @Override
    public <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        return original.execute(httpHost, httpRequest, responseHandler);
    }

    @Override
    public <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException, ClientProtocolException {
        return original.execute(httpHost, httpRequest, responseHandler, httpContext);
    }

    /**
     * True only when the link ends with "/$metadata" and contains one of the two versioned paths.
     * ".../CoreService/Core/v2-1-0/$metadata" matches, but the same link with a query string
     * appended does not end with the suffix.
     */
    private boolean checkIfMetadata(String link)
    {
        try {
            if (link.endsWith("/$metadata")) {
                if (link.contains("CoreService/Core/v2-1-0") ||
                        link.contains("RegistrationService/Registration/v1-1")) {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }

    /**
     * Consumes the response body, so it must put a new entity on the response for the caller.
     * Exceptions are logged or swallowed, so caching never fails the request.
     */
    private void storeResponseToFile(HttpResponse response, String link) throws IOException {

        File file;
        try {
            logger.debug("Caching metadata response");
            file = getMetadataFile(link);

            logger.debug("Storing metadata response to file");
            try {
                // The old file is replaced by a new empty one. If this fails, the method returns
                // before reading the body, so the entity is still unread.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                logger.debug("Metadata file created");
            } catch (Exception e) {
                logger.debug(e, "Failed to store metadata file");
                FileHelper.e(TAG, "Failed to store metadata file", e);
                return;
            }

            HttpResponseSerializable httpResponseSerializable = new HttpResponseSerializable(response);


            logger.debug("Starting download metadata from server");


                // Reads the whole body into memory as UTF-8; after this the original entity stream
                // is spent.
                String responseText = IOUtils.toString(response.getEntity().getContent(), HTTP.UTF_8);

            logger.debug("Downloading metadata from server complete");


            try {

                response.getEntity().getContent().close();
            }catch (Exception e)
            {
                // ignore
            }

            httpResponseSerializable.setContent(responseText);
            // A StringEntity with the same text lets the caller of execute read the body again,
            // although it was consumed above.
            response.setEntity(new StringEntity(responseText, HTTP.UTF_8));
            try (
                    ObjectOutputStream outStream = new ObjectOutputStream(new FileOutputStream(file))) {
                outStream.writeObject(httpResponseSerializable);
                logger.debug("Response cached to file");
            } catch (Exception e) {
                logger.debug(e, "Failed to cache response");
                FileHelper.e(TAG, "Failed to cache response", e);
                // A partly written file is removed so a later load does not find a truncated
                // object.
                if (file.exists()) file.delete();
            }

        }
        catch (Exception e)
        {
            // In case of error don't do anything
        }
    }

    /**
     * Returns the deserialized response, or null when the file is missing, unreadable or of the
     * wrong type; errors are never thrown.
     */
    private HttpResponse loadResponseFromFile(String link)  throws IOException {
        HttpResponse response = null;
        try {
            logger.debug("Metadata request detected");
            File file = getMetadataFile(link);
            if(file.exists())
            {
                logger.debug("Starting to load cached file");
                try (
                        ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file))) {
                    // A stored object that is not an HttpResponse fails the cast and is handled as
                    // a load failure.
                    response = (HttpResponse)objectInputStream.readObject();
                    logger.debug("Loading complete successfully");
                } catch(Exception e)
                {
                    FileHelper.e(TAG,"Loading failed",e);
                    logger.debug("Loading failed");
                }
            }
        }
        catch (Exception e)
        {
            // In case of error don't do anything
        }
        return response;
    }

    private File getMetadataFile(String link) throws IOException {


        // Store and load for the same link resolve to the same file under the "odata_net" cache
        // folder.
        return FileCacheUtil.getCacheFile("odata_net", toAlphaNum(link));

    }

    private String toAlphaNum(String text) {
        return text.replaceAll("\\W", "");
    }


}
