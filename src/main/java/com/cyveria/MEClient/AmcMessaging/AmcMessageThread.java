package com.cyveria.MEClient.AmcMessaging;

import java.util.Vector;

/**
 * This represents an AmcMessageThread. A Thread is a container for one or more
 * messages that all belong to the same conversation thread.
 */
public class AmcMessageThread implements IAmcMessageThread {
    public AmcMessageThread() {
        mMessages = new Vector();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public String getThreadId() {
        // Throws NullPointerException on an empty thread, since getTopMessage then returns null.
        return getTopMessage().getThreadId();
    }

    public void addMessage(AmcMessage message) {
        // Each new message goes to index 0. So getMessage(0) is the last one added, and the top
        // message is the first one added.
        mMessages.insertElementAt(message, 0);
    }

    @Override
    public AmcMessage getMessage(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index >= 0 && index < getCount()) {
            return (AmcMessage) mMessages.elementAt(index);
        }

        return null;
    }

    @Override
    public AmcMessage getTopMessage() {
        if (getCount() > 0) {
            return (AmcMessage) mMessages.lastElement();
        }

        return null;
    }

    private Vector mMessages;
}
