/*
 * Keeps the available contact statuses in an observable map keyed by string, and maps UUID lookups
 * onto their string form. The list view is ordered by each status's index. getDefaultContactStatus
 * picks one status as the default and caches it until clear() empties the map and drops the cache.
 */
package com.cyveria.MEClient.v40.registration;

import android.text.TextUtils;

import com.cyveria.MEClient.v40.utilities.ObservableHashMap;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Collection;
import java.util.Comparator;
import java.util.UUID;

public class AmcContactStatuses extends ObservableHashMap<String, AmcContactStatus> {
	private static final long serialVersionUID = -2910467507633264561L;

	private static final String TAG = "AmcContactStatuses";
	private final Logger logger = LoggerFactory.getInstance(TAG);
    
    private static final Comparator<AmcContactStatus> LIST_COMPARATOR = new Comparator<AmcContactStatus>() {

		@Override
		public int compare(AmcContactStatus lhs, AmcContactStatus rhs) {
			// Sorts ascending by index: for indexes 2 and 5 this returns -3, so index 2 comes
			// first.
			return lhs.getIndex() - rhs.getIndex();
		}
    };
    
    private AmcContactStatus defaultStatus = null;

    public AmcContactStatuses() {
    	setListComparator(LIST_COMPARATOR);
    }
    
    @Override
	public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcContactStatuses-DefaultStatus: ");
    	builder.append(defaultStatus != null? defaultStatus.toString() : "Null");
    	for (AmcContactStatus status : values()) {
    		builder.append(status.toString());
    	}
    	return builder.toString();
    }

	/**
	 * With no cached status, the scan picks the first status it visits whose name is null or empty
	 * and stops there. Failing that, the last status visited that is flagged default wins, and if
	 * none is flagged, the first status visited is used. On an empty map it returns null and
	 * caches nothing, so the next call scans again.
	 */
	public AmcContactStatus getDefaultContactStatus() {
        AmcContactStatus result = defaultStatus;
        if (result == null) {
        	if (!isEmpty()) {
                Collection<AmcContactStatus> statuses = values();
                for (AmcContactStatus contactStatus : statuses) {
                	if (TextUtils.isEmpty(contactStatus.getName())) {
                		result = contactStatus;
                		break;
                	}
                    if (Boolean.TRUE.equals(contactStatus.isDefault())) {
                        result = contactStatus;
                    }
                    if (result == null) {
                        result = contactStatus;
                    }
                }
                defaultStatus = result;
        	}
        }
        return result;
    }

    public AmcContactStatus get(UUID key) {
        if (key != null) {
            // The lookup uses the UUID's string form; a null key returns null instead of calling
            // toString on it.
            return get(key.toString());
        }
        else {
            return null;
        }
    }

	@Override
	public void clear() {
		logger.info("clear statuses!!");
		defaultStatus = null;
		super.clear();
	}
}
