/*
 * Sends a ModifyUser instruction carrying the registration's user to the server, with up to two
 * retries. When the update succeeds and the user has a contact, it runs a synchronous local device
 * id update for the same registration. Any exception from that follow-up becomes this operation's
 * exception. Failure needs no extra handling here.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.MEClient.v40.registration.localdeviceid.RegistrationUpdateLocalDeviceIdOperation;

public abstract class RegistrationUpdateUserOperation extends RegistrationUpdateOperation<AmcUser>
{
    public RegistrationUpdateUserOperation(AmcRegistration registration)
    {
        super(registration);
        // The instruction is built from the user at construction time, so later changes to the
        // registration's user are not sent.
        ModifyUser modify = new ModifyUser(registration.getUser());
        modify.setRegistration(getRegistration());
        setInstruction(modify);
        // Two retries on top of the first attempt; the base class's onRetry always allows them.
        setRetryCount(2);
    }

    /**
     *  Called when the user state is modified on the server, we should update the local deviceId if required
     */
    @Override
    public void onOperationSuccess()
    {
        // contact is needed to update local deviceId
        if (getRegistration().getUser() != null && getRegistration().getUser().getContact() != null)
        {
            updateLocalDeviceId();
        }
    }

    private void updateLocalDeviceId()
    {
        RegistrationUpdateLocalDeviceIdOperation operation = new RegistrationUpdateLocalDeviceIdOperation(
                getRegistration());

        operation.setAsynchronous(false);
        operation.execute();
        // Copying the nested operation's exception makes hasFailed true when the device id update
        // fails, even though the user update itself succeeded.
        setException(operation.getException());
    }
    
    @Override
    public void onOperationFailed()
    {
        
    }
}
