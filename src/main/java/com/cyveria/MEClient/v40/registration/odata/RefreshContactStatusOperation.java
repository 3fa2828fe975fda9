package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.storage.StoreAmcContactOperation;

import java.util.HashMap;
import java.util.List;

public class RefreshContactStatusOperation extends RegistrationUpdateOperation<Void> {

	// old status
	private List<AmcContactStatus> oldStatuses;
	
	public RefreshContactStatusOperation(AmcRegistration registration) {

		super();
		
		setRegistration(registration);
		
		// Kept so that callOnCompleted can put back the earlier statuses when the refresh fails.
		oldStatuses = registration.getAllStatuses().asList();
		
		// create the instruction
		RefreshContactStatusesInstruction instruction = new RefreshContactStatusesInstruction();
		setInstruction(instruction);

		// don't retry
		setRetryCount(1);

		// set the throttle min delay
		setThrottled(true);
		// Converted to milliseconds: the default of 30 seconds gives 30000.
		setThrottleMinDelay(getMinRefreshInterval());
	}

	// return refresh interval in milliseconds if it is greater than 0,
	// otherwise the value is returned unchanged
	private long getMinRefreshInterval() {

		// read the interval in seconds from the preferences
		long minRefreshIntervalSec = PreferenceManager.getInstance().getInteger(
				getRegistration().getRegUser().getRegTenant().getAmcSiteId(),
				"Device.GetStatusInterval", 
				30);
		
		// Only positive values are converted. Zero or a negative value passes through as is, so -1
		// stays -1.
		return (minRefreshIntervalSec > 0) ?  (minRefreshIntervalSec * 1000) : minRefreshIntervalSec ;
	}
	
	@Override
	public void onOperationSuccess() {
		
		// if the instruction was successful, store the contact locally
		final StoreAmcContactOperation storeContactOperation = new StoreAmcContactOperation(getRegistration());
		// Runs synchronously, so the contact is stored before this method returns.
		storeContactOperation.setAsynchronous(false);
		storeContactOperation.execute();
	}

	@Override
	public void onOperationFailed() {

	}

	
	@Override
	protected void callOnCompleted() {

		if (!hasFailed()) {
			
			getRegistration().getAllStatuses().notifyDataChanged();

		} else {
			
			// restore the previous statuses
			HashMap<String, AmcContactStatus> tmpHashMap = new HashMap<String, AmcContactStatus>(oldStatuses.size());
			
			for (AmcContactStatus tmp: oldStatuses) {
				// Keyed by the status id as text; if two statuses share an id, the later one is
				// kept.
				tmpHashMap.put(tmp.getId().toString(), tmp);
			}
			
			// Listeners are blocked while the map is replaced and notified once afterwards.
			getRegistration().getAllStatuses().blockListeners(true);
			getRegistration().getAllStatuses().replaceAll(tmpHashMap);
			getRegistration().getAllStatuses().blockListeners(false);
			getRegistration().getAllStatuses().notifyDataChanged();
		}
		
		// Runs after the statuses are settled, so the base handling sees either the refreshed or
		// the restored list.
		super.callOnCompleted();
	}
	
	@Override
	public void onCompleted() {

	}
}
