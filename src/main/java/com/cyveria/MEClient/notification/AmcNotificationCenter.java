/*
 * A lazily created process-wide singleton that maps string keys to lists of listeners and calls
 * them when content changes. Register and unregister calls build a key from a type and an id
 * through createKey, and the notify methods must rebuild the same key to reach those listeners;
 * for example, thread "7" maps to "t7" and a new-message registration for thread 42 maps to
 * "nm42". Thread and message notifications go to IContentObserver or IContentObserver2, recipient
 * notifications to IRecipientObserver, and new-message notifications to INewMessageObserver. Each
 * listener is invoked synchronously on the notifying thread, in the order it was registered.
 */
package com.cyveria.MEClient.notification;

import com.talsaro.logger.LoggerFactory;

import java.util.Hashtable;
import java.util.Vector;

public final class AmcNotificationCenter {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile AmcNotificationCenter instance;
	private static final String TAG = "AmcNotificationCenter";

	public static AmcNotificationCenter getInstance() {
		if (instance == null) {
			synchronized (AmcNotificationCenter.class) {
				if (instance == null) {
					instance = new AmcNotificationCenter();
				}
			}
		}

		return instance;
	}

	public static final int TYPE_THREAD = 0;
	public static final int TYPE_MESSAGE = 1;
	public static final int TYPE_RECIPIENT = 2;
	public static final int TYPE_NEW_MESSAGE = 3;

	private static final String THREAD_KEY = "t";
	private static final String ALL_THREADS_KEY = "r";
	private static final String MESSAGE_KEY = "m";
	private static final String RECIPIENT_KEY = "rec";
	private static final String NEW_MESSAGE_KEY = "nm";

	/**
	 * Raw Hashtable from key string to a Vector of listeners; a Vector is created on a key's first
	 * registration and is kept even after it becomes empty.
	 */
	private Hashtable threadListeners;

	private AmcNotificationCenter() {
		threadListeners = new Hashtable(5);
	}

	public void register(Object listener, int type, String id) {
		addObserver(createKey(type, id), listener);
	}

	public void register(IRecipientObserver listener, String addressId) {
		addObserver(createKey(TYPE_RECIPIENT, addressId), listener);
	}

	public void unregister(IRecipientObserver listener, String addressId) {
		removeObserver(createKey(TYPE_RECIPIENT, addressId), listener);
	}

	/**
	 * The thread id becomes its decimal string, matching the NEW_MESSAGE_KEY + threadId lookup in
	 * notifyNewMessageChange.
	 */
	public void register(INewMessageObserver listener, long threadId) {
		addObserver(createKey(TYPE_NEW_MESSAGE, String.valueOf(threadId)),
				listener);

	}

	public void unregister(INewMessageObserver listener, long threadId) {
		removeObserver(createKey(TYPE_NEW_MESSAGE, String.valueOf(threadId)),
				listener);

	}

	public void unregister(Object listener, int type, String id) {
		removeObserver(createKey(type, id), listener);
	}

	@SuppressWarnings("rawtypes")
	public void notifyChange(int type, String id, int changeType) {
		// Only thread and message types are dispatched here; any other type does nothing. A null
		// thread id reaches only listeners registered with a null id, and thread "7" reaches only
		// "t7", so all-thread listeners do not hear about single threads.
		if (type == TYPE_THREAD) {
			if (id == null) {
				notifyListeners(ALL_THREADS_KEY, changeType);
			} else {
				notifyListeners(THREAD_KEY + id, changeType);
			}
		} else if (type == TYPE_MESSAGE) {
			notifyListeners(MESSAGE_KEY + id, changeType);
		}
	}

	public void notifyChange(int type, String id) {
		// Passes change type 0, which is none of IContentObserver2's record constants.
		notifyChange(type, id, 0);
	}

	@SuppressWarnings("rawtypes")
	public void notifyRecipientChange(String addressId, long threadId,
			long recipientId) {
		// Listeners registered with TYPE_RECIPIENT and this address id live under "rec" +
		// addressId.
		Vector clientListener = (Vector) threadListeners.get(RECIPIENT_KEY
				+ addressId);
		if (clientListener != null) {
			for (int pos = 0; pos < clientListener.size(); pos++) {
				((IRecipientObserver) clientListener.elementAt(pos)).onUpdate(
						threadId, recipientId);

			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void notifyNewMessageChange(long threadId, String addressId) {
		Vector clientListener = (Vector) threadListeners.get(NEW_MESSAGE_KEY
				+ threadId);
		if (clientListener != null) {
			for (int pos = 0; pos < clientListener.size(); pos++) {
				((INewMessageObserver) clientListener.elementAt(pos))
						.onUpdate(addressId);

			}
		}
	}

	@SuppressWarnings("rawtypes")
	private void notifyListeners(String listenerKey, int changeType) {
		Vector clientListener = (Vector) threadListeners.get(listenerKey);
		if (clientListener != null) {
			for (int pos = 0; pos < clientListener.size(); pos++) {
				Object obj = clientListener.elementAt(pos);
				// Anything that is not an IContentObserver is cast to IContentObserver2, so every
				// listener under thread or message keys must implement one of the two interfaces.
				if (obj instanceof IContentObserver) {
					((IContentObserver) clientListener.elementAt(pos))
							.onUpdate();

				} else {
					((IContentObserver2) clientListener.elementAt(pos))
							.onContentChange(changeType);
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private synchronized void addObserver(String key, Object listener) {
		Vector clientListener = (Vector) threadListeners.get(key);
		if (clientListener == null) {
			clientListener = new Vector(5);
			threadListeners.put(key, clientListener);
		}
		clientListener.addElement(listener);
	}

	@SuppressWarnings("rawtypes")
	private void removeObserver(String key, Object listener) {
		// Unregistering under a key that never had listeners only logs at debug level and
		// otherwise has no effect.
		Vector clientListener = (Vector) threadListeners.get(key);
		if (clientListener == null) {
			LoggerFactory.getInstance(TAG).debug(
					"Unable to find listeners for key ", key);
		} else {
			clientListener.removeElement(listener);
		}

	}

	/**
	 * Unknown types yield null, and a null id for non-thread types becomes the literal "null"
	 * through string concatenation, for example "mnull".
	 */
	private static String createKey(int type, String id) {
		String result = null;
		switch (type) {
		case TYPE_THREAD:
			if (id == null) {
				result = ALL_THREADS_KEY;
			} else {
				result = THREAD_KEY + id;
			}
			break;
		case TYPE_RECIPIENT:
			result = RECIPIENT_KEY + id;
			break;
		case TYPE_MESSAGE:
			result = MESSAGE_KEY + id;
			break;
		case TYPE_NEW_MESSAGE:
			result = NEW_MESSAGE_KEY + id;
			break;

		}
		return result;
	}

}
