/*
 * Copies contact status values between the registration-side status model and the local
 * registration status model, in both directions. Each call creates a new target object. The server
 * id maps to serverSideContactStatusId and back.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.Registration.RegistrationUserContactStatus;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;

public class InterpreterAmcContactStatusToRegistrationUserContactStatus 
			implements Interpreter<AmcContactStatus, RegistrationUserContactStatus> {
	
	/**
	 * Each value is copied as its getter returns it, with no conversion; a null input throws
	 * NullPointerException at the first getter.
	 */
	@Override
	public RegistrationUserContactStatus encode(AmcContactStatus input) {
		RegistrationUserContactStatus registrationUserContactStatus = new RegistrationUserContactStatus();
		
		registrationUserContactStatus.setDefault(input.isDefault());
		registrationUserContactStatus.setDescription(input.getDescription());
		registrationUserContactStatus.setName(input.getName());
		registrationUserContactStatus.setPageable(input.isPageable());
		registrationUserContactStatus.setServerSideContactStatusId(input.getId());
		registrationUserContactStatus.setSiteId(input.getSiteId());
		registrationUserContactStatus.setRegistrationId(input.getRegistrationId());
		
		return registrationUserContactStatus;
		
	}

	/**
	 * Mirror of encode that copies the same seven values back, with serverSideContactStatusId
	 * returning to id.
	 */
	@Override
	public AmcContactStatus decode(RegistrationUserContactStatus output) {
		
		AmcContactStatus amcContactStatus = new AmcContactStatus();
		
		amcContactStatus.setDefault(output.isDefault());
		amcContactStatus.setDescription(output.getDescription());
		amcContactStatus.setId(output.getServerSideContactStatusId());
		amcContactStatus.setPageable(output.isPageable());
		amcContactStatus.setName(output.getName());
		amcContactStatus.setSiteId(output.getSiteId());
		amcContactStatus.setRegistrationId(output.getRegistrationId());
		
		return amcContactStatus;
	}
	
}
