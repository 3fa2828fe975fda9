package com.cyveria.MEClient.v40.network.odata;

/** This class represents the core registration for any DaoObject, allowing
 * the NetworkRequest package to access certain data.
 * <br /><br />To support this, a Static instance is implemented and accessible
 * throughout the application with static methods.  Every time the application
 * requires to restart, the method {@link #newInstante()} should do the trick
 * so data should be reset to their default values or null.
 */
public class ODataRegistrationObjects
{
	/** The current instance of this class */
	private static ODataRegistrationObjects currentInstance = null;
	
	/** Method to get a new instance.  This should be the first method
	 * to be used in order to prepare the objects.
	 * <br /><br />It disposes the previous instance, if any.
	 * @return The real registration objects.
	 */
	public static ODataRegistrationObjects newInstante()
	{
		// Disposing the current instance
		if(currentInstance != null)
			currentInstance.dispose();
		// Instantiating the new one
		currentInstance = new ODataRegistrationObjects();
		// Returning the object
		return currentInstance;
	}

	/** Disposes objects currently being held by this Registration */
	public void dispose()
	{
		
	}
	
}
