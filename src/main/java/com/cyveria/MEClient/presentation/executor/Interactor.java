/*
 * Base for Callable tasks that report errors through a callback set by setCallback.
 */
package com.cyveria.MEClient.presentation.executor;

import java.util.concurrent.Callable;

public abstract class Interactor<IC extends InteractorError, T> implements Callable<T> {

	protected IC callback;
	
	public void setCallback(IC callback) {
		this.callback = callback;
	}
}
