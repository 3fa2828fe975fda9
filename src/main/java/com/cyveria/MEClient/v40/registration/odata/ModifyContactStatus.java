/*
 * Copies the status chosen on a local contact onto the matching server contact. The contact is
 * loaded by id unless one was already supplied through setDbContact. Then the server status with
 * the local status's id is looked up and assigned to it.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.exception.CoreException;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactStatus;

public class ModifyContactStatus extends RegistrationInstruction<Void> {
	
	private AmcContact localContact;
	
	private Contact dbContact;

	public ModifyContactStatus(AmcContact contact) {
		this.localContact = contact;
	}

	@Override
	public Void doExecute() {

		if ((localContact == null) || (localContact.getStatus() == null)) {
			// Both null cases go through one throw, and the message tells which check failed.
			throw new CoreException(localContact == null ? "AmcConctact can not be null" : "AmcConctactStatus can not be null");
		}
		
		// make sure we have a dbContact
		if (dbContact == null) {
			// Lookup failures of any kind are rethrown as CoreException, carrying the contact id
			// and the original cause.
			try {
				dbContact = getCore().getContacts().get(localContact.getId());
			} catch (Exception exception) {
				throw new CoreException("Failed to get contact (" + localContact.getId() + ")", exception);
			}
		}
		
		ContactStatus serverStatus;
		try {
			serverStatus = getCore().getContactStatuses().get(localContact.getStatus().getId());
		} catch (Exception exception) {
			throw new CoreException("Failed to get contact status (" + localContact.getStatus().getId() + ")", exception);
		}
		
		// When the lookup yields no status, the contact keeps its current status and the call
		// still returns normally.
		if (serverStatus != null) {
			dbContact.setContactStatus(serverStatus);
		}
		
		return null;
	}


	/**
	 * @return the dbContact
	 */
	public Contact getDbContact() {
		return dbContact;
	}

	/**
	 * @param dbContact the dbContact to set
	 */
	public void setDbContact(Contact dbContact) {
		// A contact set here makes doExecute skip its server lookup.
		this.dbContact = dbContact;
	}	
}
