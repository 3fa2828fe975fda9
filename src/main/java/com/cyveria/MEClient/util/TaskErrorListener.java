/*
 * Callback invoked when a task completes, carrying an exception argument.
 */
package com.cyveria.MEClient.util;

public interface TaskErrorListener {
	public void onTaskCompleted(Exception exception);
}
