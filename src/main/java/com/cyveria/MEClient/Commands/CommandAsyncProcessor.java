/*
 * Runs commands asynchronously by handing them to a single CommandProcessingThread, and pause,
 * resume, reset and dispose are forwarded to that thread.
 */
package com.cyveria.MEClient.Commands;

import java.util.Collection;

public class CommandAsyncProcessor implements CommandProcessor {
	private final CommandProcessingThread thread;
	private long startDelay;
	
	public CommandAsyncProcessor() {
		thread = new CommandProcessingThread();
		startDelay = 0;
	}
	
	@Override
	public void pause() {
		thread.setPaused(true);
	}
	
	@Override
	public void resume() {
		thread.setPaused(false);
	}
	
	@Override
	public void reset() {
		thread.reset();		
	}
	
	@Override
	public void processCommands(Collection<Command> commands) {
		// Commands are queued before the start request. startDelayed starts the thread only on its
		// first call, so the stored delay applies only to the first batch, and later calls just
		// add to the queue.
		thread.enqueueCommands(commands);
		thread.startDelayed(startDelay);
	}

	@Override
	public void dispose() {
		thread.terminate();
	}

	@Override
	public void startDelay(long milliseconds) {
		startDelay = milliseconds;
	}

}
