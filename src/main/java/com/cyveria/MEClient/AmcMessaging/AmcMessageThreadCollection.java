/*
 * Groups a vector of AmcMessage objects into AmcMessageThread containers by thread id, once, in
 * the constructor; afterwards the threads are only read by index. A Hashtable keyed by thread id
 * finds the thread already started for each message. Each thread is inserted at the front, so
 * threads appear in reverse order of their first message in the input.
 */
package com.cyveria.MEClient.AmcMessaging;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This represents an AmcMessageThreadCollection.  A collection is a container for
 * one or more collections of messages.  Each grouping of messages is assumed to
 * be from the same thread.
 */
public class AmcMessageThreadCollection implements IAmcMessageThreadCollection {
    public AmcMessageThreadCollection(Vector messages) {
        mThreads = new Vector();

        if (messages != null) {
            Hashtable messagesById = new Hashtable();

            int size = messages.size();
            for (int i = 0; i < size; i++) {
                AmcMessage message = (AmcMessage) messages.elementAt(i);
                String id = message.getThreadId();

                // An empty thread id gives every such message a thread of its own, even when
                // several messages share the empty id.
                if ("".equals(id)) {
                    AmcMessageThread thread = new AmcMessageThread();
                    thread.addMessage(message);
                    messagesById.put(id, thread);
                    mThreads.insertElementAt(thread, 0);
                }
                else {
                    // With ids "A", "B", "A", the threads end as [B, A], and A holds two messages.
                    // AmcMessageThread.addMessage prepends, so A's top message is the first "A" in
                    // the input.
                    if (messagesById.containsKey(id)) {
                        AmcMessageThread thread = (AmcMessageThread) messagesById.get(id);
                        thread.addMessage(message);
                    }
                    else {
                        AmcMessageThread thread = new AmcMessageThread();
                        thread.addMessage(message);
                        messagesById.put(id, thread);
                        mThreads.insertElementAt(thread, 0);
                    }
                }

            }
        }
    }

    @Override
    public int getCount() {
        return mThreads.size();
    }

    @Override
    public IAmcMessageThread getThread(int index) {
        // An index outside 0 to getCount() - 1, or any index when the input was null or empty,
        // gives null instead of an exception.
        if (index >= 0 && index < getCount()) {
            return (AmcMessageThread) mThreads.elementAt(index);
        }

        return null;
    }

    private Vector mThreads;
}
