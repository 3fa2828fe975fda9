package com.cyveria.MEClient.net;

public abstract class ResponseHandler
{
    /**
     * ResultReceiver removes the request only when the final ordered-broadcast result equals
     * REMOVE_REQUEST. RETRY_REQUEST is the initial result, so the request is retried unless a
     * listener changes it.
     */
    public static final int REMOVE_REQUEST = 1;
    public static final int RETRY_REQUEST = 2;

    private Class expectedRequestType;

    public void setExpectedRequestType(Class requestType)
    {
        expectedRequestType = requestType;
    }

    /**
     * Ensures a baseline that the current ResponseHandler is appropriate for the given request.
     *
     * @param request Request that was submitted to the server that is awaiting a response.
     * @return whether or not the request is of the expected request type.
     */
    public boolean respondsToRequest(Request request)
    {
        // setExpectedRequestType must be called first, or this throws NullPointerException.
        // Subclasses of the expected type also match.
        return expectedRequestType.isAssignableFrom(request.getClass());
    }

    public abstract void onHttpRequestFinished(Request request, Object response) throws Exception;

    public abstract int onHttpRequestError(Request request, Exception e) throws Exception;

    public abstract void onRequestCanceled(Request request);
}
