/*
 * Writes the registration's user contact id, as a string, into the MobileHostSystemId of the
 * server registration found by the local registration's id.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;

class ModifyRegistrationLocalDeviceIdInstruction extends RegistrationInstruction<Void> {

	/*****************************************************************************/
	/* instruction */
	/*****************************************************************************/
	@Override
	public Void doExecute() {

		// the AmcRegistration operated on
		AmcRegistration amcRegistration = getRegistration();

		// current db Registration
		Registration dbRegistration = getRegistrationEntities().getRegistrations().createQuery()
				.setFilter("Id eq guid'" + amcRegistration.getId() +"'")
				.getSingleResult();
		
		// The three checks test user, contact and contact id in the same order the assignment
		// below dereferences them, each passing its own message to killOperation.
		if (amcRegistration.getUser() == null) {
			killOperation("The Registration doesn't have user");
		}
		
		if (amcRegistration.getUser().getContact() == null) {
			killOperation("The Registration doesn't have Contact");
		}
		
		if (amcRegistration.getUser().getContact().getId() == null) {
			killOperation("The Registration Contact doesn't have Id");
		}
		
		// The change is made on the entity returned by the single-result query for the guid filter
		// above.
		dbRegistration.setMobileHostSystemId(amcRegistration.getUser().getContact().getId().toString());
				
		
		return null;
	}

}
