package com.cyveria.MEClient.v40.network.odata;

import com.cyveria.MEClient.v40.network.NetworkHandler;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapperFactory;

public class ODataRequestHandler extends NetworkHandler<ODataNetworkRequest<?>>
{
	/** Lock used to run only one request at a time. */
	private static final Object lock = new Object();
	
	/** {@inheritDoc} */
	@Override
	public void executeOperation(ODataNetworkRequest<?> request)
	{
		// Running the instruction synchronously
		doExecute(request);
	}

	/** Invokes the operation defined
	 * @param request The request to be performed.
	 */
	private <T> void doExecute(ODataNetworkRequest<T> request)
	{
		// This lock is separate from the one in ODataInstruction.execute. Factory selection,
		// execution, detaching and onOperationCompleted all run under it.
		synchronized (lock)
		{
			// Retrieving the instruction from the request
			ODataInstruction<T> instruction = request.getRequest();
			
			// Detaching Entity Containers if needed
			if(instruction.isDetachBeforeStart())
				EntityContainerFactoryWrapperFactory.detachAll();
			
			// Getting the Factory Object
			instruction.setFactory(EntityContainerFactoryWrapperFactory.getFactoryInstance(request.getServerConfiguration().getUrl(), request.getOAuthConfigurator()));
			
			// Passing the request as the operation
			instruction.setOperation(request);
			
			// An exception from execute leaves this method before the detach and
			// onOperationCompleted.
			request.setResponse(instruction.execute());
			
			// If we have to detach the factories, make sure to do so
			if(request.isDetachEntityContainerFactories())
				EntityContainerFactoryWrapperFactory.detachAll();
						
			// Calling the complete method
			onOperationCompleted(request);
		}
		
	}
}
