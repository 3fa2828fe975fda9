/*
 * Shared base for the concrete controllers: it keeps one optional result listener and relays
 * start, result and completion notifications to it, dropping them while no listener is set.
 */
package com.cyveria.MEClient.fingerprint;

public abstract class BaseFingerprintController implements FingerprintController {
	protected FingerprintResultListener actionListener = null;

	public void setResultListener(FingerprintResultListener listener) {
		this.actionListener = listener;
	}

	protected void onStarted() {
		if (actionListener != null) {
			actionListener.onStarted();
		}
	}

	protected void onComplete() {
		if (actionListener != null) {
			actionListener.onComplete();
		}
	}

	protected void onResult(int result) {
		if (actionListener != null) {
			actionListener.onResult(result);
		}
	}
}
