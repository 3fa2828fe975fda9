/*
 * Loads the current user into an AmcUser with email, id and a contact built by a nested
 * GetContact, and stores it on the registration. When asked to, it also fills the registration's
 * status table through GetAllContactStatusesInstruction. Factory caching is switched on for the
 * run and switched off before returning. It returns null when there is no user.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.odata.pojos.coremodel.types.User;

class GetUser extends RegistrationInstruction<AmcUser> {
    /**
     * False by default, so statuses are fetched only after setObtainStatuses(true) is called.
     */
    private boolean mObtainStatuses;

    public void setObtainStatuses(boolean obtainStatuses) {
        mObtainStatuses = obtainStatuses;
    }

    @Override
    public AmcUser doExecute() {
        getFactory().setEnableCaching(true);
        AmcUser amcUser = null;

        User user = getUser();
        if (user != null) {
            amcUser = new AmcUser();
            amcUser.setEmail(user.getEmail());
            amcUser.setId(user.getId());
            amcUser.setContact(obtainContact(user));
            // The user must be stored before obtainStatuses, because that instruction, given no
            // contact, takes it from the registration's user.
            getRegistration().setUser(amcUser);
            if (mObtainStatuses) {
                obtainStatuses();
            }
        }
        getFactory().setEnableCaching(false);
        return amcUser;
    }

    @Override
    public void postExecute() {
    }

    private AmcContact obtainContact(User user) {
        GetContact instruction = new GetContact();
        instruction.setCore(getCore());
        instruction.setUser(user);
        instruction.setRegistration(getRegistration());
        instruction.setOperation(getOperation());
        AmcContact amcContact = instruction.doExecute();
        return amcContact;
    }

    /**
     * No AmcContact is set on the nested instruction, so it resolves the contact from the
     * registered user.
     */
    public void obtainStatuses() {
        GetAllContactStatusesInstruction instruction = new GetAllContactStatusesInstruction();
        instruction.setCore(getCore());
        instruction.setRegistration(getRegistration());
        instruction.setFactory(getFactory());
        instruction.setOperation(getOperation());
        instruction.doExecute();
    }
}
