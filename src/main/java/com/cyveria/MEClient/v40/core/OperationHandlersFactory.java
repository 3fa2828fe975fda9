package com.cyveria.MEClient.v40.core;

import com.cyveria.MEClient.v40.exception.CoreException;
import com.cyveria.MEClient.v40.network.NetworkHandler;
import com.cyveria.MEClient.v40.registration.RegistrationHandler;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.MEClient.v40.utilities.storage.StorageHandler;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each handler class to one shared instance, created lazily by reflection.
 */
public class OperationHandlersFactory
{
	public static final long PURGE_PERIOD = 120000; // 2 mins

	//	PRIVATE
	private static final Map<Class<?>, OperationHandler<? extends Operation>> handlers = new HashMap<Class<?>, OperationHandler<? extends Operation>>();
	//	PUBLIC
	public static OperationHandler<? extends Operation> getStoredHandler(final Class<?> handlerClass)
	{
		if (handlerClass != null)
		{
			return handlers.get(handlerClass);
		}
		return null;
	}
	//	PUBLIC
	public static void storeHandler(final OperationHandler<? extends Operation> handler)
	{
		// Keyed by runtime class, so storing another instance of the same class replaces the
		// first.
		handlers.put(handler.getClass(), handler);
	}
	//	PUBLIC
	public static void removeHandler(final Class<?> handlerClass)
	{
		if (handlerClass != null)
		{
			handlers.remove(handlerClass);
		}
	}
    //	PUBLIC
    public static OperationHandler<? extends Operation> createHandler(final Operation operation)
    {
        if (operation == null)
        {
            throw new CoreException("Operation cannot be null");
        }

        OperationHandler<? extends Operation> handler = null;

        //	First, see if the operation has been assigned a concrete handler to use in handling the operation.
        Class<? extends OperationHandler<? extends Operation>> handlerClass = operation.getAssignedHandlerId();
        // An assigned handler wins. Otherwise the network, registration and storage checks run in
        // that order and the first match is used. GetConfigurationOperation always takes the
        // assigned path because its constructor sets the handler.
        if (handlerClass == null)
        {
            if (NetworkHandler.canHandle(operation))
            {
                handlerClass = NetworkHandler.findSuitableHandler(operation);
            }
            else if (RegistrationHandler.canHandle(operation))
            {
                handlerClass = RegistrationHandler.findSuitableHandler(operation);
            }
            else if (StorageHandler.canHandle(operation))
            {
                handlerClass = StorageHandler.findSuitableHandler(operation);
            }
        }
        if (handlerClass != null)
        {
            //	Lets search to see if there is such handler for the corresponding operation
            handler = getOrCreateHandler(handlerClass);

            //	Establish a strict relationship between the operation and the assigned operation handler.
            operation.assignHandlerId(handlerClass);
        }

        if (handler == null)
        {
            // Reached when no handler class was found; instantiation failures throw earlier.
            throw new CoreException("Cannot find suitable handler for " + Utilities.getClassName(operation));
        }
        return handler;
    }

    //	PUBLIC
    public static OperationHandler<? extends Operation> getOrCreateHandler(final Class<? extends OperationHandler<? extends Operation>> handlerClass)
    {
        OperationHandler<? extends Operation> handler = null;
        if (handlerClass != null)
        {
            handler = handlers.get(handlerClass);
            if (handler == null)
            {
                handler = instantiateHandler(handlerClass);
                // A failed instantiation throws before storing, so the next call tries to create the
                // handler again.
                handlers.put(handlerClass, handler);
            }
        }
        return handler;
    }

	//	PRIVATE
	private static OperationHandler<? extends Operation> instantiateHandler(final Class<? extends OperationHandler<? extends Operation>> handlerClass)
	{
		try
		{
			//	Get the constructor with no parameters of the class in question.
			final Constructor<?> constructor = Utilities.findConstructorWithNoParams(handlerClass);

			constructor.setAccessible(true);

			//	Instantiate corresponding handler for that operation.
			return (OperationHandler<? extends Operation>) constructor.newInstance();
		}
		catch (final Exception e)
		{
			//	The handler could not be instantiated.
			throw new CoreException("Cannot instantiate handler " + handlerClass.getName(), e);
		}
	}

}
