/*
 * Controller that does nothing: it reports no hardware, not enabled and no enrolled fingerprints,
 * ignores every action and never notifies its listener. The wrapper uses it when no real
 * controller was found or after one threw.
 */
package com.cyveria.MEClient.fingerprint;

import android.app.Activity;
import android.content.Context;

public class DisabledFingerprintController extends BaseFingerprintController {

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public String getName() {
		return "Fingerprint Unavailable";
	}

	@Override
	public void requestAuth(Activity activity) {

	}

	@Override
	public void registerFingerprint(Context context) {

	}

	@Override
	public boolean hasRegisteredFingerprints() {
		return false;
	}

	@Override
	public void reset() {

	}

	@Override
	public void cancel() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
