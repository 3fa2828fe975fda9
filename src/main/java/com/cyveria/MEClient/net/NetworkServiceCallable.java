package com.cyveria.MEClient.net;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.util.CyveriaRuntimeException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Callable that sends a request to the server and passes the result to the {@link ResultReceiver}.
 * <br> It can be aborted or canceled, which closes the client's connections.
 */
public class NetworkServiceCallable implements Callable<Exception>{

    protected static final String LOG_TAG = "NetworkServiceCallable"; //$NON-NLS-1$
    private static final Logger logger = LoggerFactory.getInstance().get("[NetworkRequest] ", "AMC_NetService");

    /**
     * The actual network request.
     */
    private final Request request;
    /**
     * Lock object passed in by the owner.
     */
    private final Object lock;
    /**
     * Callback for notifying result
     */
    private final ResultReceiver resultReceiver;
    /**
     * Determines if this callable was canceled.
     */
    private volatile boolean canceled = false;
    /**
     * Determines if abort was requested for this particular callable. When this becomes {@code true}, then
     * the result is no longer delivered and the receiver is told the request was canceled.
     */
    private volatile boolean aborted = false;
    /**
     * Determines if the request was processed or aborted.
     */
    private volatile boolean complete = false;
    /**
     * The client used to send the request.
     */
    private final IHttpClient httpClient;

    /**
     * Creates a new {@code NetworkServiceCallable} for the given request.
     */
    public NetworkServiceCallable(Request request, Object lock,
                                  ResultReceiver resultReceiver, IHttpClient httpClient) {
        this.request = request;
        this.lock = lock;
        this.resultReceiver = resultReceiver;
        this.httpClient = httpClient;
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.Callable#call()
     */
    public Exception call() throws Exception {
        // Exit if the request was already processed
        if (complete || aborted || canceled) {
            // A callable that was cancelled or aborted before it ran returns without telling the
            // receiver anything.
            return null;
        }
        logger.debug("Sending request: ", request.toString());
        final String url;
        if (request.getUrlIndex() == 0) {
            url = request.constructUrl1();
        } else {
            url = request.constructUrl2();
        }
        logger.debug("URL=", url);
        boolean notified = false;
        try {
            PhysicalUser user = PhysicalUser.getCurrentPhysicalUser();
            // With no registered user and no temporary user, this throws, and the error goes to
            // the receiver as a failure.
            if ((user == null || !user.isRegistrationProcessPassed()) && !PhysicalUser.isTempPhysicalUser()) {
                throw new CyveriaRuntimeException("No current PhysicalUser set");
            }
            String httpResponse = httpClient.dispatchRequest(request, url);
            logger.debug("received response: ", httpResponse);
            // If abort came during the call, the response is dropped, and the receiver gets a
            // cancel instead.
            if (!aborted) {
                this.resultReceiver.handleResponse(request, httpResponse);
                notified = true;
            }
        } catch (Exception e) {
            if (!aborted) {
                if (e instanceof IOException) {
                    logger.warn("Error sending request ", e.toString());
                } else {
                    logger.error(e,"Error sending request");
                }
                FileHelper.e(LOG_TAG, "Error sending request:", e);
                if (!aborted) {
                    this.resultReceiver.handleMessageFailure(request, e);
                    notified = true;
                }
            }
        }
        // Reached only once per run, so the receiver gets exactly one of response, failure or
        // cancel.
        if (aborted && !notified) {
            logger.debug("request was aborted, notifying listeners.");
            resultReceiver.handleCanceledRequest(request);
        }
        complete = true;
        // Always returns null; errors go to the receiver and are never returned to the executor.
        return null;
    }

    /**
     * Aborts this request and marks it complete so that {@link #call()} does nothing afterwards.
     * If the request was not yet complete, all connections of the client are closed.
     */
    public void abort() {
        // Read before the flags are set, so connections are closed only while the request may
        // still be running.
        boolean wasComplete = complete;
        aborted = true;
        complete = true;
        if (!wasComplete) {
            // Close the connections of a request that may still be running
            httpClient.closeAllConnections();
        }
    }

    /**
     * Whether this NetworkServiceCallable has processed or aborted {@link #request}
     * @return whether this has processed {@link #request}
     */
    public boolean isCompleted() {
        return complete;
    }

    /**
     * Cancels this {@code NetworkServiceCallable}.
     */
    public void cancel() {
        // Sets canceled, then calls abort, which also marks the callable complete so a later
        // call() returns at once.
        canceled = true;
        //use abort to release the resources at once.
        abort();
    }
}
