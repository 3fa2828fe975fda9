/*
 * Carries the physical user for GetConfigurationHandler, which the constructor binds as its
 * handler. The operation reports failure whenever an exception is set. onRetry always returns
 * true, so every retry the count grants is taken.
 */
package com.cyveria.MEClient.v40.configuration.getConfiguration;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.configuration.ConfigurationOperation;

public class GetConfigurationOperation extends ConfigurationOperation
{
    //	PRIVATE
    private PhysicalUser physicalUser;
    //	PUBLIC
    public GetConfigurationOperation()
    {
        super();
        assignHandlerId(GetConfigurationHandler.class);
    }
    //	PUBLIC
    @Override
    public boolean hasFailed()
    {
        return getException() != null;
    }
    //	PUBLIC
    @Override
    public boolean onRetry()
    {
        return true;
    }
    //	PUBLIC
    @Override
    public void onOperationSuccess()
    {
    }
    //	PUBLIC
    @Override
    public void onOperationFailed()
    {
    }
    //	PUBLIC
    @Override
    public void onCompleted()
    {
    }
    //	PUBLIC
    public void setPhysicalUser(final PhysicalUser physicalUser)
    {
        this.physicalUser = physicalUser;
    }
    //	PUBLIC
    public PhysicalUser getPhysicalUser()
    {
        // The user is looked up lazily and then cached. If the current user is null, the lookup is
        // repeated on the next call.
        if (physicalUser == null)
        {
            physicalUser = PhysicalUser.getCurrentPhysicalUser();
        }
        return physicalUser;
    }
}
