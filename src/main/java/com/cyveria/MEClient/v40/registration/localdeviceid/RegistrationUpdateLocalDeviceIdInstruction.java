/*
 * Finds the server's Registration entity whose Id matches the local AmcRegistration and sets its
 * MobileHostSystemId to the id of that registration's user contact, then flushes the change. A
 * missing user, contact or contact id aborts through killOperation. killOperation zeroes the
 * owning operation's retry count and throws RegistrationException. setRegistration must be called
 * before doExecute.
 */
package com.cyveria.MEClient.v40.registration.localdeviceid;

import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.network.odata.ODataInstruction;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;

class RegistrationUpdateLocalDeviceIdInstruction extends ODataInstruction<Void> {

    private AmcRegistration registration;

    @Override
    public Void doExecute() {
        RegistrationEntities registrationEntities = getFactory().getEntityContainer(RegistrationEntities.class);
        // The matching server entity is fetched before the checks below, so this query runs even
        // when the operation is then aborted.
        Registration reg = registrationEntities.getRegistrations()
                .createQuery().setFilter("Id eq guid'" + getRegistration().getId() + "'")
                .getSingleResult();

        // The links are checked from the outermost inward, and killOperation throws, so execution
        // stops at the first missing link and no later getter chain runs on a null.
        if (getRegistration().getUser() == null){
            killOperation("The Registration doesn't have user");
        }

        if (getRegistration().getUser().getContact() == null){
            killOperation("The Registration doesn't have Contact");
        }
        if (getRegistration().getUser().getContact().getId() == null){
            killOperation("The Registration Contact doesn't have Id");
        }

        String localeDeviceId = getRegistration().getUser().getContact().getId().toString();
        reg.setMobileHostSystemId(localeDeviceId);

        // Sends the changed MobileHostSystemId to the registration service.
        registrationEntities.flush();
        return null;
    }

    protected void killOperation(String message){
        // The retry count is zeroed before throwing, so a registration missing its user data is
        // not retried.
        getOperation().setRetryCount(0);
        throw new RegistrationException(message);
    }

    @Override
    public boolean isDetachBeforeStart() {
        return false;
    }

    public AmcRegistration getRegistration() {
        return registration;
    }

    public void setRegistration(AmcRegistration registration) {
        this.registration = registration;
    }
}
