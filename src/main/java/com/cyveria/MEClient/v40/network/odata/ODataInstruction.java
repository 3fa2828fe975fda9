package com.cyveria.MEClient.v40.network.odata;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapper;

/**
 * Base for one OData unit of work. execute() runs doExecute and then postExecute under one static
 * lock shared by every instance and subclass, so instructions never overlap. postExecute is
 * skipped if doExecute throws.
 */
public abstract class ODataInstruction<RESULT_TYPE>
{
	/** Lock object used to synchronize the instruction execution across all instances of this class. */
	private static final Object lock = new Object();
	/** The working factory.  This is populated by the request handler, not manually set. */
	private EntityContainerFactoryWrapper factory;
	/** The operation descriptor */
	private Operation operation = null;
	/** Property that describes whether to flush previous data before persisting new information.
	 * @see #shouldFlushData() */
	private boolean flushData = true;
	
	/** Constructor */
	public ODataInstruction()
	{
		
	}

	/** Returns the working factory set by the request handler 
	 * @return The factory object
	 */
	protected EntityContainerFactoryWrapper getFactory()
	{
		return factory;
	}

	/** Sets the factory object to be used
	 * @param factory The factory object
	 */
	public void setFactory(EntityContainerFactoryWrapper factory)
	{
		this.factory = factory;
	}

	/** Main public method for running this instruction.  It provides thread safety
	 * when accessing the synchronized block.
	 * @return The result object.
	 */
	public RESULT_TYPE execute()
	{
		// Using the static lock so only one instruction runs at a time
		synchronized (lock)
		{
			// Running the operation
			RESULT_TYPE result = doExecute();
			// Running the post execution
			postExecute();
			// Returning the result
			return result;
		}
		
		
	}
	
	/** The method to be implemented by each type of operation.
	 * 
	 * @return The result object, whatever this may be.
	 */
	public abstract RESULT_TYPE doExecute();

	/** Property to verify if the Entities must be detached from their context before starting the operation.
	 * 
	 * @return True to detach before running, false otherwise.
	 */
	public boolean isDetachBeforeStart()
	{
		// Defaults to false. When a subclass returns true, ODataRequestHandler detaches every
		// entity container factory before it sets this instruction's factory.
		return false;
	}
	
	/** This method is called right after the execution of the operation.
	 * Keep this to a minimum, and only where absolutely needed.
	 * 
	 */
	public void postExecute()
	{
		
	}

	/** Returns the operation for any internal use.  It may be null, so always verify.
	 * @return The Operation with information about this operation, if any.
	 */
	protected Operation getOperation()
	{
		// When run through ODataRequestHandler, this is the owning ODataNetworkRequest, set before
		// execute is called.
		return operation;
	}

	/** Sets a new operation 
	 * @param operation The new Operation to set.
	 */
	public void setOperation(Operation operation)
	{
		this.operation = operation;
	}

	/** Property to allow the Instruction to flush old data before adding the new one.
	 * 
	 * @param flushData Set to true if we must flush the data before registering them, false to avoid this.  By default, true.
	 */
	public void setFlushData(boolean flushData)
	{
		this.flushData = flushData;
	}

	/** Property used in order to know if the data must be flushed or not.
	 * @see #setFlushData(boolean)
	 * @return True if the data should be flushed, false otherwise.
	 */
	public boolean shouldFlushData()
	{
		return flushData;
	}
	
	
}
