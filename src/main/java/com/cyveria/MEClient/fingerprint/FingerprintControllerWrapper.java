/*
 * Keeps a failure in the chosen controller from reaching the caller. Each method delegates to the
 * inner controller. If that throws, onException swaps in a disabled controller, disables the
 * factory, shows a toast and posts EVENT_FINGERPRINT_FAILED, and then the same call is repeated on
 * the disabled controller. For example, if the Samsung controller's isAvailable throws, the
 * wrapper's isAvailable ends up returning false.
 */
package com.cyveria.MEClient.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.GlobalBusEvent;
import com.talsaro.logger.LoggerFactory;

import org.greenrobot.eventbus.EventBus;

public class FingerprintControllerWrapper implements FingerprintController {

	/**
	 * Starts as the factory's choice, or as a disabled controller when the factory passed null;
	 * onException replaces it with a disabled one.
	 */
	private FingerprintController controller;
	private FingerprintResultListener resultListener = null;

	FingerprintControllerWrapper(FingerprintController innerController) {
		if(innerController == null) {
			this.controller = new DisabledFingerprintController();
		} else {
			this.controller = innerController;
		}
	}

	@Override
	public boolean isAvailable() {
		try {
			return controller.isAvailable();
		} catch (Exception ex) {
			onException();
			return controller.isAvailable();
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			return controller.isEnabled();
		} catch (Exception ex) {
			onException();
			return controller.isEnabled();
		}
	}

	@Override
	public String getName() {
		try {
			return controller.getName();
		} catch (Exception ex) {
			onException();
			return controller.getName();
		}
	}

	@Override
	public void requestAuth(Activity activity) {
		try {
			controller.requestAuth(activity);
		} catch (Exception ex) {
			onException();

			controller.requestAuth(activity);
		}
	}

	@Override
	public void registerFingerprint(Context context) {
		try {
			controller.registerFingerprint(context);
		} catch (Exception ex) {
			onException();

			controller.registerFingerprint(context);
		}
	}

	@Override
	public boolean hasRegisteredFingerprints() {
		try {
			return controller.hasRegisteredFingerprints();
		} catch (Exception ex) {
			onException();
			return controller.hasRegisteredFingerprints();
		}
	}

	@Override
	public void setResultListener(FingerprintResultListener listener) {
		try {
			// After a failure the same listener is handed to the disabled controller that replaced
			// the inner one.
			resultListener = listener;
			controller.setResultListener(listener);
		} catch (Exception ex) {
			onException();

			controller.setResultListener(listener);
		}
	}

	@Override
	public void reset() {
		try {
			controller.reset();
		} catch (Exception ex) {
			onException();

			controller.reset();
		}
	}

	@Override
	public void cancel() {
		try {
			controller.cancel();
		} catch (Exception ex) {
			onException();

			controller.cancel();
		}
	}

	@Override
	public void onPause() {
		try {
			controller.onPause();
		} catch (Exception ex) {
			onException();

			controller.onPause();
		}
	}

	@Override
	public void onResume() {
		try {
			controller.onResume();
		} catch (Exception ex) {
			onException();

			controller.onResume();
		}
	}

	// Falls back to a disabled controller and turns fingerprint support off
	private void onException() {
		// Every step sits inside this try so that a failure in logging, the toast or the event bus
		// cannot stop the caller's fallback call that follows.
		try {
			this.controller = new DisabledFingerprintController();
			// Disabling the factory makes later getFingerprintController calls also return a
			// wrapper around a disabled controller.
			FingerprintControllerFactory.disable();
			LoggerFactory.getInstance().get("Fingerprint").error(null, "Fingerprint failed");
			Toast.makeText(AmcApplication.getInstance(), "Fingerprint Service failed.", Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new GlobalBusEvent(GlobalBusEvent.EVENT_FINGERPRINT_FAILED));
		} catch (Exception ex) {

		}
	}
}
