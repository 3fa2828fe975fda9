/*
 * Maps between a registration and the flattened user-contact record. encode reads ids and names
 * from the registration's user, contact, tenant and status into a new record. decode builds a new
 * user and contact from a record and attaches them to a registration. decode writes into the
 * registration given to setRegistration, or into one it creates and keeps on first use, so
 * setRegistration must come first to update an existing registration, and later decodes keep
 * reusing the same instance.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.Registration.RegistrationUserContact;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcUser;

public class InterpreterAmcContactToRegistrationUserContact implements Interpreter<AmcRegistration, RegistrationUserContact> {

	/**
	 * Target of decode; it is replaced only by setRegistration, or created by decode when null.
	 */
	private AmcRegistration registration;

    public void setRegistration(AmcRegistration registration) {
        this.registration = registration;
    }

    /**
     * Returns null when the registration has no user or the user has no contact. Otherwise regUser
     * and its regTenant must also be non-null to read the site id.
     */
    @Override
	public RegistrationUserContact encode(AmcRegistration input) {
		RegistrationUserContact result = null;

        if (null == input.getUser() || null == input.getUser().getContact())
            return result;

        result = new RegistrationUserContact();

		result.setFirstName(input.getUser().getContact().getFirstName());
		result.setLastName(input.getUser().getContact().getLastName());
		result.setPhysicalUserId(input.getPhysicalUserId());
		result.setProfilePictureAssetId(input.getUser().getContact().getProfilePictureAssetId());
		result.setServerSideContactId(input.getUser().getContact().getId());
		result.setServerSideUserId(input.getUser().getId());
		result.setSiteId(input.getRegUser().getRegTenant().getAmcSiteId());
		result.setRegistrationId(input.getId());

        // The status id is optional and stays unset when the contact has no status.
        if (null != input.getUser().getContact().getStatus())
            result.setServerSideContactStatusId(input.getUser().getContact().getStatus().getId());

        return result;
	}

	/**
	 * Only the names, picture asset id, contact id, user id and status flow back; the record's
	 * physical user id, site id and registration id are not written. The status is resolved by
	 * server-side status id from the registration's statuses, so those statuses must already be on
	 * the registration. The new user replaces any existing one.
	 */
	@Override
	public AmcRegistration decode(RegistrationUserContact output) {

        if (null == registration)
            registration = new AmcRegistration();

		AmcUser user = new AmcUser();
		AmcContact contact = new AmcContact();

		contact.setFirstName(output.getFirstName());
		contact.setLastName(output.getLastName());
		contact.setProfilePictureAssetId(output.getProfilePictureAssetId());
		contact.setId(output.getServerSideContactId());
        // Look up the contact status among the registration's statuses
		contact.setStatus(registration.getAllStatuses().get(output.getServerSideContactStatusId()));

		user.setId(output.getServerSideUserId());
		user.setContact(contact);

		registration.setUser(user);

		return registration;
	}
	
}
