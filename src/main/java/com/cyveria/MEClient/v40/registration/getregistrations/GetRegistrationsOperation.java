/*
 * Drives the retrieval of a user's registrations. The constructor checks the login data and
 * prepares the shared registration credentials, a handler then fills in the registration data, and
 * onOperationSuccess turns that data into the current physical user. The success path fetches
 * features for registrations that have no site name, deactivates registrations that failed or
 * exist only locally, and may re-encrypt a previous password. It then stores the user and runs the
 * configuration and notification-address operations in turn. hasFailed is checked again between
 * steps, because each step can set an exception or empty the registration list.
 */
package com.cyveria.MEClient.v40.registration.getregistrations;

import android.text.TextUtils;
import android.util.Patterns;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.AmcLoginData;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.v40.configuration.getConfiguration.GetConfigurationOperation;
import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.network.oauth.OAuthManager;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.RegistrationOperation;
import com.cyveria.MEClient.v40.registration.getfeatures.RegistrationGetFeaturesOperation;
import com.cyveria.MEClient.v40.registration.updatenotaddr.UpdateNotificationAddressOperation;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterSiteToAmcRegistration;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class GetRegistrationsOperation extends RegistrationOperation {

    private final static String LOG_TAG = "GetRegistrationsOp";
    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    private PhysicalUser physicalUser;
    private AmcLoginData loginData;
    private AmcRegistrationData regData;

    public GetRegistrationsOperation(AmcLoginData loginData) {
        super();

        // Both checks throw before any shared state is touched, so a rejected call leaves the
        // stored reg token and the OAuth state as they were.
        if (loginData == null) {
            throw new RegistrationException("Invalid Parameter: AmcLoginData must not be null");
        }

        if (TextUtils.isEmpty(loginData.getRegToken())) {
            throw new RegistrationException("Invalid Parameter: AmcLoginData must contain valid RegToken");
        }

        this.loginData = loginData;

        // Stores this login's reg token in the shared RegistrationConfiguration and resets
        // OAuthManager, so later registration requests start from this token.
        RegistrationConfiguration.setRegToken(loginData.getRegToken());

        OAuthManager.reset();

        // onRetry below returns true unconditionally, so no retry is refused by this class.
        setRetryCount(2);
    }

    @Override
    public boolean onRetry() {
        return true;
    }

    @Override
    public boolean hasFailed() {
        // An error-free response with no registrations still counts as failed. regData must
        // already have been set through setRegistrationData.
        return (getException() != null) || !regData.hasRegistrations();
    }

    @Override
    public void onOperationFailed() {
    }

    public AmcRegistrationData getRegistrationData() {
        return regData;
    }

    @Override
    public void onOperationSuccess() {

        if (!hasFailed()) {

            // Looks for a stored physical user that matches the returned registrations. When one
            // is found, its record is reloaded through StorageUtilities by its PUid.
            physicalUser = PhysicalUserDatabase.getInstance().getPhysicalUserByRegistrationData(regData);

            if (physicalUser == null) {
                // create new physical User
                physicalUser = PhysicalUserDatabase.getInstance().newPhysicalUser(loginData.getUsername());
            } else {
                physicalUser = StorageUtilities.loadPhysicalUserById(physicalUser.getPUid());
            }

            physicalUser.setRegistrationData(regData);
            PhysicalUser.setCurrentUser(physicalUser);

            /*
                This list stores the registrations that could not be
                updated with feature data, plus the locally stored ones
                the server no longer returns.
                ---------------------------------------------
                Send list to SiteDatabase for deactivation
             */
            List<AmcRegistration> deactivatedRegs = new ArrayList<>();

            for (AmcRegistration reg : regData.getRegistrations()) {

                // Only registrations without a site name have their features fetched, each fetch
                // synchronously. A failed fetch puts the registration on the deactivation list.
                if (TextUtils.isEmpty(reg.getSiteName())) {

                    RegistrationGetFeaturesOperation operation = new RegistrationGetFeaturesOperation(reg, regData);

                    operation.setAsynchronous(false);

                    operation.execute();

                    if (operation.hasFailed()) {

                        deactivatedRegs.add(reg);

                        if (operation.getException() != null) {

                            logger.error("Failed to get registration features for: " + reg.getId(), operation.getException());
                        } else {

                            logger.error("Failed to get registration features for: " + reg.getId());
                        }
                    }
                }
            }

            List<AmcRegistration> offlineRegistrations = new InterpreterSiteToAmcRegistration()
                    .encode(SiteDatabase.getInstance().getSitesByPhysicalUserId(PhysicalUser.getId()));

            // removeAll relies on AmcRegistration.equals and leaves the locally stored
            // registrations the server no longer returns. For example, local A, B and C with
            // server A and B leaves only C to deactivate.
            offlineRegistrations.removeAll(regData.getRegistrations());

            for (AmcRegistration offlineReg : offlineRegistrations) {

                deactivatedRegs.add(offlineReg);
            }

            if (!deactivatedRegs.isEmpty()) {

                SiteDatabase.getInstance().markAsInactive(deactivatedRegs);

                // If this removes every registration, hasFailed turns true and all the storing and
                // configuration steps below are skipped.
                regData.getRegistrations().removeAll(deactivatedRegs);
                physicalUser.getRegistrationData().getRegistrations().removeAll(deactivatedRegs);
            }

            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            String username = preferenceManager.getGlobalString("FORGOT_PASSWORD_USERNAME", "");
            String numberForActivation = preferenceManager.getGlobalString("OLD_PHONE_NUMBER", "");
            String oldPass = new EncryptionUtil().decryptPreviousPassword();

            // Re-encryption is considered only when an old phone number and a previous password
            // were saved and more than one registration remains.
            if (!TextUtils.isEmpty(numberForActivation) &&
                    !TextUtils.isEmpty(oldPass) &&
                    regData.getRegistrations().size() > 1) {

                for (AmcRegistration reg : regData.getRegistrations()) {
                    // A match needs a viral registration whose email and phone both differ from
                    // the forgot-password username. Its email must equal the saved
                    // OLD_PHONE_NUMBER value, which must itself match the email pattern.
                    if (reg.isViral() &&
                            (reg.getEmail() == null || !reg.getEmail().equals(username)) &&
                            (reg.getPhoneNumber() == null || !reg.getPhoneNumber().equals(username)) &&
                            reg.getEmail() != null &&
                            Patterns.EMAIL_ADDRESS.matcher(numberForActivation).matches() &&
                            reg.getEmail().equals(numberForActivation)) {

                        EncryptionUtil encryptionUtil = new EncryptionUtil();
                        encryptionUtil.encryptPassword(oldPass);
                    }
                }
            }


            if (!hasFailed()) {

                // The client version and the physical user are stored before configuration is
                // fetched, so they are saved even if the later steps fail.
                PreferenceManager.getInstance().setGlobalString("REGISTERED_VERSION", AmcApplication.getClientVersion());

                StorageUtilities.storePhysicalUser(physicalUser);

                // Retrieve configuration:
                GetConfigurationOperation operation = new GetConfigurationOperation();
                operation.setPhysicalUser(physicalUser);
                operation.setAsynchronous(false);
                operation.execute();

                // The configuration operation's exception is passed to this operation, so a
                // configuration failure makes hasFailed true and skips the notification-address
                // update.
                setException(operation.getException());

                // Update the Notification Address:
                if (!hasFailed()) {

                    UpdateNotificationAddressOperation notAddressSrvc = new UpdateNotificationAddressOperation(physicalUser, false);
                    notAddressSrvc.setDetachEntityContainerFactories(false);

                    notAddressSrvc.setAsynchronous(false);
                    notAddressSrvc.execute();

                    setException(notAddressSrvc.getException());
                }

                // Stored again whatever the configuration and notification results, so the saved
                // copy reflects the physical user after those operations ran.
                StorageUtilities.storePhysicalUser(physicalUser);
            }
        }
    }

    public PhysicalUser getPhysicalUser() {
        return physicalUser;
    }

    public void setRegistrationData(AmcRegistrationData regData) {
        this.regData = regData;
    }
}
