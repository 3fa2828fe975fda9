/*
 * Lets callers signal a sync-interval preference change or reset the interval task.
 */
package com.cyveria.MEClient.CoreAPI;

public interface IAutoSyncController {
	public void onSyncIntervalPreferenceChanged();

	public void resetSyncIntervalTask();
}
