/*
 * Reloads the registration's contact statuses: the status list is cleared and refilled by a
 * GetContactStatus instruction while its listeners are blocked.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class RefreshContactStatusesInstruction extends RegistrationInstruction<Void> {

	@Override
	public Void doExecute() {

		// current registration
		AmcRegistration registration = getRegistration();

		// user contact should not be null
		if (registration.getUser().getContact() == null) {
			// Without a contact nothing is cleared, so the existing statuses stay as they were.
			return null;
		}
		
		// Listeners stay blocked across the clear and the refill, so the emptied, partly filled
		// list is not reported.
		registration.getAllStatuses().blockListeners(true);
		
		// get status for contact
		if (registration.getUser().getContact() != null) {
			
			registration.getAllStatuses().clear();
			
			GetContactStatus getContactStatus = new GetContactStatus();
			getContactStatus.setRegistration(registration);
			getContactStatus.setAmcContact(registration.getUser().getContact());
			getContactStatus.setFactory(getFactory());
			getContactStatus.setOperation(getOperation());
			
			// Runs the nested instruction by direct call, sharing this instruction's factory and
			// operation.
			getContactStatus.doExecute();
		}
		
		registration.getAllStatuses().blockListeners(false);
		
		return null;
	}

}
