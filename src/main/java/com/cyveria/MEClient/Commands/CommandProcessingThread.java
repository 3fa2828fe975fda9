package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Background processing of the {@linkplain Command} instances<br>
 * <br>
 * Thread is automatically terminated after period of inactivity (15sec)
 */
public class CommandProcessingThread extends Thread {	
	static private final long    IDLE_TIMEOUT = 15000;       // 15 seconds to terminate this thread since last active job run
	static private final String  LOG_PREFIX   = "[ProcThread] ";
	
	// Queue containing all commands to be processed
	// All operations with the commands must be made only on the synchronized(commands)
	private final Queue<Command> commands  = new LinkedList<Command>();
	private volatile boolean     exited;    // false by default
	/**
	 * Starts true, so nothing is processed until the first enqueueCommands or reset clears it.
	 */
	private volatile boolean     modifying  = true;
	private volatile boolean     started    = false;
	private volatile boolean     interrupt  = false;
	private volatile boolean     paused     = false;
	private          Logger      logger     = LoggerFactory.getInstance().get("AMC_CmdService");
	/**
	 * 0 means processing is due immediately.
	 */
	private          long        startAt    = 0;
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// This thread must be started only once
		onStart();
		// Loop until timer to process commands expires
		doStartTimeoutLoop();
		// Process all commands as they become available
		doProcessLoop();
		// Shutdown processing
		onShutdown();
	}

	/**
	 * OVERRIDDEN: {@inheritDoc}<br>
	 * <br>
	 * Base implementation is replaced by the {@linkplain #startDelayed(long)}<br>
	 * - automatically call this variant with 0 timeout value if needed
	 */
	@Override
	public void start() {
		startDelayed(0);
	}
	
	/**
	 * On start handler
	 */
	private void onStart() {
		logger.debug(LOG_PREFIX, "Starting");
	}

	/**
	 * Start loop until this thread times out
	 */
	private void doStartTimeoutLoop() {
		while (!exited) {
			if (System.currentTimeMillis() > startAt) {
				break;
			} else {			
				sleep(startAt - System.currentTimeMillis(), false);
			}
		}
	}
	
	/**
	 * Loop to process all commands as they become available
	 */
	private void doProcessLoop() {
		// The thread ends after 15 s without a successfully executed command, checking every 100
		// ms. For example, a last success at t=0 means termination shortly after t=15000.
		long idleTimeout = System.currentTimeMillis() + IDLE_TIMEOUT;
		while (!exited) {
			// Cleared every pass, so an enqueue, reset or pause only stops the drain in progress,
			// not the loop.
			interrupt = false;
			// Reset timer if we processed commands
			if (isProcessingActive() && processQueueCommands()) {
				idleTimeout = System.currentTimeMillis() + IDLE_TIMEOUT;
				continue;
			}
			
			if (System.currentTimeMillis() > idleTimeout) {
				logger.debug(LOG_PREFIX, "Timeout reached... Terminating");
				terminate();
				continue;
			}
			
			sleep(100, true);
		}
	}
	
	public void onShutdown() {
		CommandProcessor.Event.post(CommandProcessor.Event.Id.SHUTDOWN); // processing shut down
		logger.debug(LOG_PREFIX, "Shutting down");
	}
	
	/**
	 * Helper to sleep for a given amount of time and optionally handle {@linkplain InterruptedException} internally
	 */
	private void sleep(long timeout, boolean breakOnInterrupt) {		
		long endAt = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < endAt) {
			try {
				// Sleep in small intervals
				Thread.sleep(Math.min(250L, Math.abs(endAt - System.currentTimeMillis())));
			} catch (InterruptedException e) {
				if (!breakOnInterrupt && !exited) {					
					continue; // Continue sleep on every interrupt unless requested to cancel sleep immediately
				}
				break;
			}
		}
	}
	
	/**
	 * Allow thread to start at some time in the future in a more controlled way
	 * @param milliseconds - delay in time to start processing
	 */
	public void startDelayed(long milliseconds) {
		// A Java thread can be started only once. After terminate, no start call can revive this
		// one.
		if (!started && !exited) {
			started = true;
			
			if (milliseconds > 0) {
				startAt = System.currentTimeMillis() + milliseconds;
				logger.debug(LOG_PREFIX, "Sending start command with delay", milliseconds);
			} else {
				// Start immediately
				startAt = 0;
				logger.debug(LOG_PREFIX, "Sending start command");
			}
			
			super.start();
		}
	}
	
	/**
	 * Helper to process all of the commands from the queue and forward them to the appropriate receiver
	 */
	private boolean processQueueCommands() {		
		// Process all commands
		Command command;
		Exception error;
		
		// Reads the size without the lock; it is only a quick emptiness check before draining.
		if (commands.size() == 0) {
			return false;
		}
		
		CommandProcessor.Event.post(CommandProcessor.Event.Id.STARTED); // processing next commands
		logger.debug(LOG_PREFIX, commands.size(), " commands to process found");
		
		boolean processed = false;
		while (isProcessingActive()) {
			
			synchronized (commands) {
				command = commands.poll();
			}
			
			// Nothing to process
			if (command == null) {
				logger.debug(LOG_PREFIX, "Cannot find more commands to process");
				CommandProcessor.Event.post(CommandProcessor.Event.Id.FINISHED); // processing complete
				return processed;
			}
			
			try {
				// The command was already polled, so with no user or a temporary user it is
				// dropped, not requeued.
				if ( (PhysicalUser.getCurrentPhysicalUser() == null) || PhysicalUser.isTempPhysicalUser() ) {
					continue;
				}
				
				logger.debug(LOG_PREFIX, "Processing command ", command.getId());				
				command.execute();                		
				logger.debug(LOG_PREFIX, "Command processed successfully ", command.getId());
				processed = true;
				CommandProcessor.Event.post(CommandProcessor.Event.Id.COMMAND_COMPLETE, command); // command processed
			} catch (Exception ex) {
				error = ex;
				logger.error(error, LOG_PREFIX, "Failed to process command ", command.getId());
				CommandProcessor.Event.post(CommandProcessor.Event.Id.COMMAND_FAILED, command); // command failed
			}
		}
		CommandProcessor.Event.post(CommandProcessor.Event.Id.INTERRUPTED); // processing interrupted
		logger.debug(LOG_PREFIX, "Processing interrupted");
		return processed;
	}

	private boolean isProcessingActive() {
		return !interrupt && !paused && !modifying && !exited;
	}
	
	public void enqueueCommands(Collection<Command> commandCollection) {
		logger.debug(LOG_PREFIX, "Queueing commands in thread");
		synchronized (commands) {
			// Interrupt will make sure not to process commands further
			modifying = true;
			interrupt = true;
			commands.addAll(commandCollection);
			modifying = false;
		}
	}

	public void reset() {
		logger.debug(LOG_PREFIX, "Thread reset");
		synchronized (commands) {
			modifying = true;
			interrupt = true;
			commands.clear();
			modifying = false;			
		}		
	}
	
	public boolean isTerminated() {
		return exited;
	}
	
	public void terminate() {
		logger.debug(LOG_PREFIX, "Thread termination requested");
		exited = true;
		// An unstarted thread has nothing to interrupt. exited alone stops it from ever starting.
		if (started) {
			// Thread will terminate execution after current run finishes
			interrupt = true;
			interrupt();
		}
	}

	public void setPaused(boolean pause) {
		paused = pause;
		logger.debug(LOG_PREFIX, "Thread paused ", paused);
		// Both pausing and resuming break the drain in progress. doProcessLoop clears the flag on
		// its next pass.
		interrupt = true;
	}
}
