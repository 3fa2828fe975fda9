/*
 * Downloads configuration for each registration of the operation's physical user and then drops
 * the registrations whose download threw. Tenants at version 3.0 or later run
 * DownloadConfigCommand. Older ones are only marked as downloaded in SiteDatabase. Failed
 * registrations are marked inactive and removed, and the user is saved only if any remain.
 * onOperationCompleted then hands the operation to the dispatcher, which uses the exception set
 * here to choose between success and failure.
 */
package com.cyveria.MEClient.v40.configuration.getConfiguration;

import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.DownloadConfigCommand;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.onpremise.OnPremiseUtils;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.configuration.ConfigurationHandler;
import com.cyveria.MEClient.v40.exception.CoreException;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterSiteToAmcRegistration;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.ArrayList;
import java.util.List;

public class GetConfigurationHandler extends ConfigurationHandler<GetConfigurationOperation>
{
    private static final String LOG_TAG = "GetConfigurationHandler";
    private final Logger logger = LoggerFactory.getInstance().get(LOG_TAG);
    //	PROTECTED
    @Override
    protected void executeOperation(final GetConfigurationOperation getConfigurationOperation)
    {
        //	Get current physical user
        final PhysicalUser physicalUser = getConfigurationOperation.getPhysicalUser();
        // getPhysicalUser already falls back to the current physical user. The thrown
        // CoreException is caught by OperationHandler, stored on the operation and reported as a
        // failure.
        if (physicalUser == null)
        {
            throw new CoreException("Failed to obtain current physical user");
        }

        //	Convert registration objects to Site
        final Interpreter<Site, AmcRegistration> interpreter = new InterpreterSiteToAmcRegistration();
        final List<AmcRegistration> registrationsWithErrors = new ArrayList<>();

        // Failed registrations are collected here and removed only after the loop, because this
        // loop is iterating that same list.
        for (final AmcRegistration registration : physicalUser.getRegistrationData().getRegistrations())
        {
            final Site site = interpreter.decode(registration);
            final Version version = new Version(registration.getRegUser().getRegTenant().getAmcEnterpriseVersion());

            if (version.isGreaterOrEqual("3.0"))
            {
                try
                {
                    new DownloadConfigCommand(site, false).execute();
                }
                catch (final Exception e)
                {
                    //	The download config failed for this site/registration, lets remove it from the collection of registrations
                    FileHelper.e(LOG_TAG, "Download Config failed for registration: ", e);
                    logger.error(e, "Download Config failed for registration: ", registration.getId(),
                            TextUtils.isEmpty(registration.getSiteId()) ? "" : " (" + registration.getSiteId() + ")");
                    logger.debug("Adding failed registration to the failed registrations collections for removal");
                    // Only an exception from the download is caught here. One from decoding or
                    // version parsing leaves the loop and fails the whole operation.
                    registrationsWithErrors.add(registration);
                }
            }
            else
            {
                // Tenants below 3.0, for example 2.5, skip the download and are only recorded as
                // completed.
                site.setDownloadConfigCompleted(true);
                SiteDatabase.getInstance().update(site);
            }
        }

        //	Set the exception for the current operation
        if (registrationsWithErrors.size() == physicalUser.getRegistrationData().getRegistrations().size())
        {
            getConfigurationOperation.setException(new Exception("Getting configuration failed for all of the registrations"));
        }

        //	Remove the registrations with error from the physical user
        if (!registrationsWithErrors.isEmpty())
        {
            //	If there are registration with error, we should also mark them in the database
            SiteDatabase.getInstance().markAsInactive(registrationsWithErrors);
            // getPhysicalUser returns the same cached object as physicalUser, so this edits the
            // list that hasRegistrations checks below.
            getConfigurationOperation.getPhysicalUser().getRegistrationData().getRegistrations().removeAll(registrationsWithErrors);
        }

        //	Save the physical user into the database, but only if there are valid registrations
        if (physicalUser.hasRegistrations())
        {
            OnPremiseUtils.updateDatabase(physicalUser);
        }

        // Without this call the dispatcher never sees the outcome, so neither a retry nor
        // onCompleted would follow.
        onOperationCompleted(getConfigurationOperation);
    }
}
