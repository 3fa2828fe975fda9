/*
 * Asks AmcRegistrationDataHandler to load every registration of the given physical user. The
 * handler reads the user through getPhysicalUser, queries sites by its PUid, and sets an
 * AmcRegistrationData as the bean.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;

public class LoadAmcRegistrationsOperation extends DatabaseStorageOperation<AmcRegistrationData> {

    private PhysicalUser physicalUser;

    public LoadAmcRegistrationsOperation(PhysicalUser physicalUser)
    {
        setPhysicalUser(physicalUser);
        assignHandlerId(AmcRegistrationDataHandler.class);
    }

    public PhysicalUser getPhysicalUser() {
        return physicalUser;
    }

    public void setPhysicalUser(PhysicalUser physicalUser) {
        this.physicalUser = physicalUser;
    }

    /**
     * Attaches the loaded data to the user, and does nothing if either the user or the bean is
     * null.
     */
    @Override
    public void onOperationSuccess() {
        if (physicalUser != null && getBean() != null) {
            physicalUser.setRegistrationData(getBean());
        }
    }
}
