/*
 * Chooses a fingerprint backend on each call and always returns it inside a new
 * FingerprintControllerWrapper, never null. A Samsung controller is tried first, then a Google one
 * on API 23+ with USE_FINGERPRINT granted. When neither is available the wrapper gets null and
 * falls back to a disabled controller. After disable, every later call skips detection entirely.
 */
package com.cyveria.MEClient.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class FingerprintControllerFactory {
	private static final String TAG = "FingerprintCtrlFactory";
	private static final Logger logger = LoggerFactory.getInstance(TAG);
	/**
	 * Process-wide switch; once disable clears it, it stays false, as nothing here sets it back.
	 */
	private static boolean isEnabled = true;

	public static FingerprintController getFingerprintController(Context context) {

		FingerprintController fingerprintController = null;
		if (isEnabled) {
			// Constructing the Samsung controller can throw, so the attempt is guarded and the
			// exception only logged.
			try {
				FingerprintController samsungController = new SamsungFingerprintController(context);
				if (samsungController.isAvailable()) {
					fingerprintController = samsungController;
				}
			} catch (Exception ex) {
				logger.warn("Samsung lib exception", ex);
			}
			logger.error("Samsung lib not available");
			FileHelper.e(TAG, "Samsung lib not available");

			// An available Google API controller takes precedence over the Samsung one
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
					(ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED)) {
				FingerprintController googleApiController = new GoogleFingerprintController(context);
				if (googleApiController.isAvailable()) {
					FileHelper.i(TAG, "Google Fingerprint API is available");
					fingerprintController = googleApiController;
				}
			}

			if (fingerprintController == null) {
				logger.error("Google API not available");
				FileHelper.e(TAG, "Google API not available");
			}
		}

		return new FingerprintControllerWrapper(fingerprintController);
	}

	public static void disable() {
		isEnabled = false;
	}
}
