/*
 * Carries a push registration request: it holds the context weakly and receives the id from the
 * handler in this package. hasFailed checks for an exception first, treats cancellation as
 * non-failure, and otherwise fails when no non-empty id was set.
 */
package com.cyveria.MEClient.v40.registration.push;

import android.content.Context;

import com.cyveria.MEClient.v40.registration.RegistrationOperation;
import com.talsaro.push.SpokPushMessagingId;

import java.lang.ref.WeakReference;

public class RegistrationRegisterPushOperation extends RegistrationOperation {

	private SpokPushMessagingId id;
	/**
	 * Weak so that the operation does not keep the context alive; getContext can return null once
	 * the context has been collected.
	 */
	private final WeakReference<Context> context;

	public RegistrationRegisterPushOperation(Context context) {
		this.context = new WeakReference<>(context);

		setRetryCount(0);
	}

	@Override
	public boolean hasFailed() {

		Throwable exception = getException();
		if (exception != null) {
			return true;
		}

		if( isCanceled() ) {
			return false;
		}

		return id == null || id.isEmpty();
	}

	public SpokPushMessagingId getId()
	{
		return id;
	}

	void setSpokPushMessagingId(SpokPushMessagingId id)
	{
		this.id = id;
	}

	public Context getContext() {
		return context.get();
	}

	@Override
	public boolean onRetry() {
		return true;
	}

	@Override
	public void onOperationSuccess() {}

	@Override
	public void onOperationFailed() {}

	@Override
	public void onCompleted() {}
}
