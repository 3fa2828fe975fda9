package com.cyveria.MEClient.net;

/**
 * <p> Internal type of the network exception </p> <p> All exceptions related with network connectivity should be
 * encapsulated into this exception </p>
 * 
 */
public class SpokNetworkException extends RuntimeException
{

    public SpokNetworkException()
    {
    }

    public SpokNetworkException(String detailMessage)
    {
        super(detailMessage);
    }

    /**
     * Unchecked, so no throws clause is needed; SpokHttpURLConnection uses this form to wrap the
     * underlying cause.
     */
    public SpokNetworkException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public SpokNetworkException(Throwable throwable)
    {
        super(throwable);
    }
    
}
