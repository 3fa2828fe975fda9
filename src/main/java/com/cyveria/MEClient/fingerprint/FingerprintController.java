/*
 * Contract shared by the Samsung, Google and disabled controllers and by the wrapper that
 * delegates to them; outcomes of requestAuth reach the listener passed to setResultListener.
 */
package com.cyveria.MEClient.fingerprint;

import android.app.Activity;
import android.content.Context;

public interface FingerprintController {

	boolean isAvailable();

	boolean isEnabled();

	String getName();

	void setResultListener(FingerprintResultListener listener);

	void requestAuth(Activity activity);

	void registerFingerprint(Context context);

	boolean hasRegisteredFingerprints();

	void reset();

	void cancel();

	void onPause();
	void onResume();
}
