/*
 * Authenticates through the Samsung Pass SDK, whose own dialog collects the fingerprint.
 * requestAuth starts a RunnableRetrier that keeps calling startIdentifyWithDialog on the main
 * thread until the call stops throwing. The identify listener then relays ready, status and
 * completion to the base listener methods.
 */
package com.cyveria.MEClient.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class SamsungFingerprintController extends BaseFingerprintController {

	private final Context context;
	private boolean available = false;
	private final Spass spass;
	private final SpassFingerprint fingerprint;
	private final RunnableRetrier fingerprintDialogRetrier;
	private boolean requestStarted = false;
	/**
	 * Counts failed dialog launches in the current request; requestAuth resets it so each request
	 * gets the full retry budget.
	 */
	private int dialogAttempts = 0;
	private SpassFingerprint.IdentifyListener authListener = new SpassFingerprint.IdentifyListener() {
		@Override
		public void onFinished(int status) {
			// Maps the SDK status to a Status code; any status not listed reports FAILED.
			switch (status) {
				// identification succeeded
				case 0: {
					onResult(FingerprintResultListener.Status.SUCCESS);
				} break;

				// cancelled by the user
				case 8:
				case 13: {
					onResult(FingerprintResultListener.Status.CANCELLED);
				} break;

				default: {
					onResult(FingerprintResultListener.Status.FAILED);
				} break;
			}
			requestStarted = false;
		}

		@Override
		public void onReady() {
			requestStarted = true;
			// Qualified because the listener's own onStarted would otherwise shadow the base-class
			// method.
			SamsungFingerprintController.this.onStarted();
		}

		@Override
		public void onStarted() {}

		@Override
		public void onCompleted() {
			onComplete();
		}
	};

	public SamsungFingerprintController(Context context) {
		// When the feature is missing or initialisation throws, fingerprint and
		// fingerprintDialogRetrier are left null; the factory keeps this controller only when
		// isAvailable returns true.
		this.context = context.getApplicationContext();
		this.spass = new Spass();

		try {
			spass.initialize(context);
			// 0 is the fingerprint feature
			available = spass.isFeatureEnabled(0);
		} catch (Exception ex) {
			available = false;
		}

		if (available) {
			this.fingerprint = new SpassFingerprint(context);
			fingerprintDialogRetrier = new RunnableRetrier(new Runnable() {
				@Override
				public void run() {
					try {
						fingerprint.startIdentifyWithDialog(
								context,
								authListener,
								false);
					} catch (RuntimeException ex) {
						// The eleventh attempt is the last one the retrier makes.
						if (++dialogAttempts >= 11) {
							onResult(FingerprintResultListener.Status.FAILED);
						}
						// Rethrowing lets the retrier schedule the next attempt.
						throw ex;
					}
				}
			});
		} else {
			this.fingerprint = null;
			fingerprintDialogRetrier = null;
		}
	}

	@Override
	public boolean isAvailable() {

		return available;
	}

	@Override
	public boolean isEnabled() {
		return available;
	}

	@Override
	public String getName() {
		return "Samsung API " + spass.getVersionName();
	}

	@Override
	public void requestAuth(Activity activity) {
		dialogAttempts = 0;
		fingerprintDialogRetrier.start();
	}

	@Override
	public void registerFingerprint(Context context) {
		fingerprint.registerFinger(context, new SpassFingerprint.RegisterListener() {
			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void reset() {

	}

	@Override
	public void cancel() {
		// Stops pending dialog retries before cancelling an identification already in progress.
		fingerprintDialogRetrier.cancel();
		fingerprint.cancelIdentify();
	}

	@Override
	public void onPause() {
		// Pausing only stops further dialog retries; an identification that is already running is
		// left alone.
		fingerprintDialogRetrier.cancel();
	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean hasRegisteredFingerprints() {
		return fingerprint.hasRegisteredFinger();
	}
}
