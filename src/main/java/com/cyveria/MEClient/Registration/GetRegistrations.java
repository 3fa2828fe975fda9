/*
 * Downloads the current physical user's registrations in a blocking call and fails unless the user
 * ends up with at least one site. Also offers a way to send the user through re-registration.
 */
package com.cyveria.MEClient.Registration;

import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.onpremise.OnPremiseService;
import com.cyveria.MEClient.util.NoSitesException;
import com.cyveria.MEClient.v40.registration.update.UpdateRegistrationsOperations;
import com.talsaro.utils.FileHelper;

public class GetRegistrations {

	/**
	 * Downloads registrations for the current physical user.
	 *
	 * @param context - context used by the update operation.
	 * @throws Exception
	 */
	public static void getRegistrations( Context context ) throws Exception
	{


		// Get current physical user.
		PhysicalUser user = PhysicalUser.getCurrentPhysicalUser();

		UpdateRegistrationsOperations op = new UpdateRegistrationsOperations( context, user );
		// Running synchronously and stopping on failure means the result and any error are ready
		// when execute returns.
		op.setAsynchronous( false );
		op.setContinueOnFail( false );
		op.execute(); // Initiate registration download.

		// Check if exception occured.
		if( op.getException() != null )
		{
			FileHelper.e( GetRegistrations.class.getSimpleName(), "Updating registrations failed.: ", op.getException() );
			throw new Exception( "Updating registrations failed.", op.getException() );
		}
		
		// This check runs only after a successful download, so a download failure is reported as
		// such and not as NoSitesException.
		if( !user.hasRegistrations() )
		{
			FileHelper.e( GetRegistrations.class.getSimpleName(), "User has no sites.:");
			
			throw new NoSitesException( "User has no sites.");
		}

	}

	public static void forceReRegistration(Context context) {

        // Clears REGISTERED_VERSION and stops the on-premise service before starting
        // ReRegistrationActivity with the blockbackspace extra set to true.
        PreferenceManager.getInstance().setGlobalString(
                "REGISTERED_VERSION", "");
        OnPremiseService.stop( context );
        Intent intent = new Intent( context, ReRegistrationActivity.class );
        intent.putExtra( "blockbackspace", true );
        context.startActivity( intent );
    }
}
