/*
 * Common base for operations that send one RegistrationInstruction to the registration core
 * service and keep a typed result. setRegistration is the point where the request setup is chosen:
 * OAuth-capable registrations get an OAuth configurator whose config also serves as the request
 * configuration, while others get a plain StandardRequestConfig. In both cases the core service
 * URL is applied. Subclasses set the instruction, and the caller reads requiresOAuth,
 * getOAuthConfigurator and getServerRequestConfiguration to send it.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.RegistrationOperation;
import com.cyveria.oauth.OAuthRequestConfigurator;

public abstract class RegistrationUpdateOperation<RESULT_TYPE> extends RegistrationOperation
{
	private String errorMessage;
	private RESULT_TYPE	result;
	private OAuthRequestConfigurator registrationUpdateOAuthConfigurator;
	private StandardRequestConfig<Void>  configuration;
	private AmcRegistration	registration;
	private RegistrationInstruction<RESULT_TYPE> instruction;
	/**
	 * Stays false, and configuration and the configurator stay null, until setRegistration is
	 * called with a non-null registration.
	 */
	private boolean	requiresOAuth	= false;
	/**
	 * Defaults to true, so OData entities are reported as to be detached unless a subclass or
	 * caller turns this off.
	 */
	private boolean shouldDetachContainers = true;
	
	public RegistrationUpdateOperation()
	{
		
	}
	
	public RegistrationUpdateOperation(AmcRegistration theRegistration)
	{
		setRegistration(theRegistration);
	}

	/**
	 * Failure is judged only by whether an exception has been recorded, so a subclass that stores
	 * an exception in a success hook also marks the operation failed.
	 */
	@Override
	public boolean hasFailed()
	{
		return (getException() != null);
	}

	public AmcRegistration getRegistration()
	{
		return registration;
	}

	public void setRegistration(AmcRegistration registration)
	{
		this.registration = registration;
		// A null registration clears the field but leaves the previous configuration, configurator
		// and requiresOAuth values in place.
		if (registration != null)
		{
			if (registration.isOAuthCapable())
			{
				RegistrationOAuthConfigurator configurator = new RegistrationOAuthConfigurator(registration);
				registrationUpdateOAuthConfigurator = configurator;
				// The OAuth configurator's own config is reused as the request configuration, so
				// the URL set below lands on the same object the configurator uses.
				configuration = configurator.getConfig();
				requiresOAuth = true;
			}
			else
			{
				// The non-OAuth branch does not reset registrationUpdateOAuthConfigurator, so a
				// configurator from an earlier OAuth-capable registration stays readable.
				configuration = new StandardRequestConfig<Void>();
				requiresOAuth = false;
			}
			
			configuration.setUrl(RegistrationConfiguration.getCoreServiceUrlForRegistration(registration));
		}
	}

	/**
	 * Every failure may be retried; the number of attempts is bounded only by the retry count a
	 * subclass sets.
	 */
	@Override
	public boolean onRetry()
	{
		return true;
	}

	public RegistrationInstruction<RESULT_TYPE> getInstruction()
	{
		return instruction;
	}

	public void setInstruction(RegistrationInstruction<RESULT_TYPE> theInstruction)
	{
		this.instruction = theInstruction;
	}

	public StandardRequestConfig<Void> getServerRequestConfiguration()
	{
		return configuration;
	}

	public RESULT_TYPE getResult()
	{
		return result;
	}

	public void setResult(RESULT_TYPE theResult)
	{
		this.result = theResult;
	}

	public OAuthRequestConfigurator getOAuthConfigurator()
	{
		return registrationUpdateOAuthConfigurator;
	}

	public boolean requiresOAuth()
	{
		return requiresOAuth;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
	
	public boolean isSetToDetachOdataEntities()
	{
		return shouldDetachContainers;
	}
	
	public void setToDetachOdataEntities(boolean theDetachOdataEntities)
	{
		shouldDetachContainers = theDetachOdataEntities;
	}
}
