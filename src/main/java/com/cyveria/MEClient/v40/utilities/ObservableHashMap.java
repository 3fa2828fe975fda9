/*
 * Keeps keyed values in a concurrent map so observers can react to changes, with asList giving a
 * snapshot of the values for display. Each mutation writes to the map first and then notifies, so
 * a listener that reads the map already sees the change. Listener registration is synchronized.
 * Notification reads the volatile list reference once without locking, so it can run alongside an
 * add or a remove.
 */
package com.cyveria.MEClient.v40.utilities;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ConcurrentHashMap that tells every registered listener about each put, putAll, remove, clear and
 * replaceAll, unless listeners are blocked. The listener list is a CopyOnWriteArrayList created on the
 * first add.
 */
public class ObservableHashMap<K, V> extends ConcurrentHashMap<K, V> {

	private static final String TAG = "ObservableHashMap";
	private static final long serialVersionUID = 2958749650522825013L;
	private final Logger logger = LoggerFactory.getInstance(TAG);
	/**
	 * While true, mutations still update the map but no listener is told, and nothing replays the
	 * missed changes once unblocked.
	 */
	private boolean listenersBlocked = false;
	private Comparator<V> listComparator;
	private volatile Collection<DataSetChangeListener> listeners;

	public List<V> asList() {
		// Copies the values, so sorting does not reorder the map and later map changes do not
		// alter the returned list.
		List<V> list = new ArrayList<>(super.values());
		if (listComparator != null) {
			Collections.sort(list, listComparator);
		}
		return list;
	}

	public void replaceAll(HashMap<K, V> map) {
		logger.info("replaceAll");
		// Clears and refills through super, so listeners are told once and not once per step. For
		// example, replacing the contents with three entries fires one notification instead of
		// two.
		super.clear();
		super.putAll(map);
		notifyDataChanged();
	}

	protected void setListComparator(Comparator<V> comparator) {
		listComparator = comparator;
	}

	@Override
	public V put(K key, V value) {
		V ret = super.put(key, value);
		// Notifies even when the new value equals the one already stored.
		notifyDataChanged();
		return ret;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		super.putAll(map);
		notifyDataChanged();
	}

	@Override
	public V remove(Object key) {
		V result = super.remove(key);
		// Notifies even when the key was absent and nothing was removed.
		notifyDataChanged();
		return result;
	}

	@Override
	public void clear() {
		super.clear();
		notifyDataChanged();
	}

	public void blockListeners(boolean blocked) {
		listenersBlocked = blocked;
	}

	public void notifyDataChanged() {
		// The field is read once, so clearDataSetListeners setting it to null on another thread
		// cannot affect a loop already in progress.
		Collection<DataSetChangeListener> current = listeners;
		if (!listenersBlocked && current != null) {
			for (DataSetChangeListener listener : current) {
				listener.onDataSetChanged();
			}
		}

	}

	public synchronized void removeDataSetChangeListener(DataSetChangeListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public synchronized void clearDataSetListeners() {
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}

	public synchronized void addDataSetChangeListener(DataSetChangeListener listener) {
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<>();
		}
		listeners.add(listener);
	}


	public interface DataSetChangeListener {
		void onDataSetChanged();
	}

}
