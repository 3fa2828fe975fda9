package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.User;

/**
 * Creates or modifies the Contact of the specified AmcUser
 */
class ModifyUser extends RegistrationInstruction<AmcUser> {

	// user to be created/modified
	private AmcUser amcUser;

	public ModifyUser(AmcUser amcUser) {

		this.amcUser = amcUser;
	}

	@Override
	public AmcUser doExecute() {
		
		// The contact is changed only through InsertOrModifyContact; the user record itself is not
		// modified here.
		setUserContact(getUser());
		
		return amcUser;
	}
	
	private void setUserContact(User user) {

		// Without a contact on amcUser, nothing is looked up or changed.
		if (amcUser.getContact() != null) {

			Contact contact = null;

			// try to obtain the contact associated with the user
			if (user.getContactId() != null) {

				// A user with no ContactId leaves contact null, and the instruction receives that
				// null.
				contact = getCore().getContacts().get(user.getContactId());
			}

			// create the instruction
			InsertOrModifyContact insertContact = new InsertOrModifyContact(amcUser, contact);
			insertContact.setCore(getCore());
			insertContact.setOperation(getOperation());

			// execute the instruction
			insertContact.doExecute();
		}
	}

}
