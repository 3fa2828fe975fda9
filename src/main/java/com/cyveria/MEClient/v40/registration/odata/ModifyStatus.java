package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.odata.pojos.coremodel.ContactStatuses;
import com.cyveria.odata.pojos.coremodel.types.ContactStatus;

/**
 * Copies the name, description and pageable flag of status onto the matching server status.
 */
public class ModifyStatus extends RegistrationInstruction<ContactStatus> {

	// the provided status
	private AmcContactStatus status;
	
	// the server status to be persisted
	private ContactStatus serverStatus;

	/*****************************************************************************/
	/* instruction */
	/*****************************************************************************/
	@Override
	public ContactStatus doExecute() {

		// A preset server status skips the lookup. An id the server doesn't have leaves it null,
		// so nothing is changed.
		if (getServerStatus() == null) {

			// get the servers contact statuses
			ContactStatuses contactStatuses = getCore().getContactStatuses();

			// if the status exists on the server
			if (contactStatuses.exists(getStatus().getId())) {

				setServerStatus(contactStatuses.get(getStatus().getId()));

			}
		}
		
		if (getServerStatus() != null) {

			// set the provided information to the server status
			getServerStatus().setName(getStatus().getName());
			getServerStatus().setDescription(getStatus().getDescription());
			getServerStatus().setIsPageable(getStatus().isPageable());
			
		}		

		// Returns null even after an update; the updated status is read through getServerStatus.
		return null;
	}

	/*****************************************************************************/
	/* getters / setters */
	/*****************************************************************************/
	// the provided status information
	public AmcContactStatus getStatus() {
		return this.status;
	}

	/**
	 * Must be set before doExecute, which reads its id, name, description and pageable flag.
	 */
	public void setStatus(AmcContactStatus status) {
		this.status = status;
	}

	// the server status
	public ContactStatus getServerStatus() {
		return this.serverStatus;
	}

	public void setServerStatus(ContactStatus value) {
		this.serverStatus = value;
	}


}
