package com.cyveria.MEClient.net;

public class ServiceUpdateRequest extends Request
{
    /**
     * Leaves all fields at their defaults. Needed so that the class can be
     * instantiated by class name.
     */
    public ServiceUpdateRequest()
    { }

    public ServiceUpdateRequest(String url)
    {
        // relativeUrl stays "", so constructUrl1 yields this URL unchanged if it has an http or
        // https scheme.
        setSiteUrl(url);
    }

    /**
     * Always PUT, whatever setHttpMethod or the httpMethod field hold.
     */
    @Override
    public int getHttpMethod()
    {
        return HTTP_METHOD_PUT;
    }
}
