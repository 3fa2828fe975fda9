/*
 * Sends one Request to a given URL and returns the response as text; closeAllConnections
 * interrupts sends still in progress.
 */
package com.cyveria.MEClient.net;

import com.cyveria.MEClient.net.exception.UnauthorizedException;

import java.io.IOException;

public interface IHttpClient {

    public abstract String dispatchRequest(Request r, String urlIn)
            throws IOException, UnauthorizedException;

    public abstract void closeAllConnections();
}
