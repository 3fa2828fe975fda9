/*
 * Runs interactors, optionally with an InteractorResult whose empty default methods let callers
 * override only onFinished or onCompleted.
 */
package com.cyveria.MEClient.presentation.executor;

public interface InteractorExecutor {
	public abstract class InteractorResult<T> {
		public void onFinished(T result) {

		}
		public void onCompleted() {

		}
	}
	
	public <IC extends InteractorError, T> void run(Interactor<IC, T> interactor);
	public <IC extends InteractorError, T> void run(Interactor<IC, T> interactor, InteractorResult<T> result);
}
