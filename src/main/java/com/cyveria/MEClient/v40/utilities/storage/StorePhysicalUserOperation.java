/*
 * Wraps a PhysicalUser as the bean of a database storage operation bound to
 * PhysicalUserOperationsHandler, and carries a storeRegistrations flag that starts true.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.PhysicalUser;

/**
 * Store physical user to Database operation
 *
 */
public class StorePhysicalUserOperation extends DatabaseStorageOperation<PhysicalUser>
{
    
    /**
     * True unless a caller switches it off through the setter before the operation is used.
     */
    private boolean storeRegistrations = true;
    
    /**
     * The bean and the handler class are both fixed at construction, so a new instance needs
     * nothing but the flag adjusted.
     */
    public StorePhysicalUserOperation(PhysicalUser data)
    {
        setBean(data);
        assignHandlerId(PhysicalUserOperationsHandler.class);
    }

    public boolean isStoreRegistrations()
    {
        return storeRegistrations;
    }

    public void setStoreRegistrations(boolean storeRegistrations)
    {
        this.storeRegistrations = storeRegistrations;
    }

}
