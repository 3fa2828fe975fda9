/*
 * Holds pending Requests: getNextMessage yields the one to dispatch next, update and remove calls
 * change stored entries, and getCopyOfQueue returns them as a Vector.
 */
package com.cyveria.MEClient.net;

import java.util.Vector;

public interface IHttpQueue {

    public abstract void updateRequest(Request req) throws Exception;

    public abstract void removeRequest(Request req) throws Exception;

    public abstract void removeMatchingRequests(IRequestMatcher matcher)
            throws Exception;

    public abstract void removeAllRequests() throws Exception;

    public abstract boolean isEmpty();

    public abstract Vector getCopyOfQueue();

    public abstract Request getNextMessage();

    public abstract void addRequest(Request req) throws Exception;
}
