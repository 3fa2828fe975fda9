/*
 * Receives start, result and completion notifications for an authentication attempt; each result
 * is one of the Status codes.
 */
package com.cyveria.MEClient.fingerprint;

public interface FingerprintResultListener {
	void onStarted();

	void onResult(int result);

	void onComplete();

	interface Status {
		int SUCCESS = 1;

		int FAILED = 2;

		int CANCELLED = 3;

		int ERROR = 4;
	}
}
