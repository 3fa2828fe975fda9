/*
 * Reads the registrations from the registration OData service and turns each into an
 * AmcRegistration. Each one holds the active device's credentials, the account's contact data and
 * the user's tenant. doExecute gets the entity container from the factory with caching enabled and
 * hands the registrations collection to readRegistrations. That method builds the user through
 * readRegUser, which builds the tenant through readRegTenant by following user, mobile site and
 * mobile tenant. Registrations that cannot be read are logged and left out, so the result can hold
 * fewer entries than the server returned.
 */
package com.cyveria.MEClient.v40.registration.getregistrations;

import android.text.TextUtils;

import com.cyveria.MEClient.v40.network.odata.ODataInstruction;
import com.cyveria.MEClient.v40.registration.AmcRegTenant;
import com.cyveria.MEClient.v40.registration.AmcRegUser;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapper;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.cyveria.odata.pojos.registrationmodel.Registrations;
import com.cyveria.odata.pojos.registrationmodel.types.MobileTenant;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationDevice;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationUser;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

class GetRegistrationsInstruction extends ODataInstruction<AmcRegistrationData> {

    private final static String LOG_TAG = "GetRegistrationsInstr";
    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);


    @Override
    public AmcRegistrationData doExecute() {
        EntityContainerFactoryWrapper containerFactoryWrapper = getFactory();
        containerFactoryWrapper.setEnableCaching(true);
        RegistrationEntities container =  containerFactoryWrapper.getEntityContainer(RegistrationEntities.class);
        Registrations registrations = container.getRegistrations();

        return readRegistrations(registrations);
    }


    private AmcRegistrationData readRegistrations(Registrations registrations) {

        AmcRegistrationData amcRegistrationData = new AmcRegistrationData();

        // With no registrations the loop is skipped, and an empty AmcRegistrationData is returned
        // rather than null.
        if (registrations.count() > 0L) {

            for(Registration registration : registrations.getAll()) {

                RegistrationDevice registrationDevice=null;

                // The try covers one registration at a time. Any exception drops only that
                // registration, and the loop goes on with the next. This includes the
                // NullPointerException thrown when no device is active and registrationDevice
                // stays null.
                try {
                    for (RegistrationDevice registrationDevice1 : registration.getRegistrationDevices()) {

                        // The first active device is taken; any later active device of the same
                        // registration is ignored.
                        if (registrationDevice1.getIsActive() == true) {
                            registrationDevice = registrationDevice1;
                            break;
                        }
                    }

                    AmcRegistration newReg = new AmcRegistration();

                    newReg.setAuthCode(registrationDevice.getAuthCode());
                    newReg.setDeviceClientId(registrationDevice.getDevice().getClientId());
                    newReg.setDeviceClientPassword(registrationDevice.getDevice().getClientPassword());
                    newReg.setRegUser(readRegUser(registration.getRegistrationUser()));
                    newReg.setAmcStatus(registration.getMobileStatus());
                    newReg.setId(registration.getId());

                    newReg.setAmcVendorDeviceId(registration.getAccount().getMobileVendorDeviceId());
                    newReg.setEmail(registration.getAccount().getUsername());
                    newReg.setPhoneNumber(registration.getAccount().getMobileTelephoneNumber());
                    // True when the active device's auth code is neither null nor empty.
                    newReg.setRegAuthCodePresent(!TextUtils.isEmpty(registrationDevice.getAuthCode()));
                    newReg.setCreated(registration.getCreated().getTimestamp().getTime());

                    amcRegistrationData.addRegistration(newReg);
                } catch (Exception e) {
                    logger.error("Unable to read a registration -> spipping it!", e);
                }
            }
        }

        return amcRegistrationData;
    }


    private AmcRegUser readRegUser(RegistrationUser registrationUser) {

        // A null anywhere along user, mobile site and mobile tenant throws here and, through the
        // caller's catch, skips the whole registration.
        AmcRegUser amcRegUser = new AmcRegUser();
        amcRegUser.setUserId(registrationUser.getExtUserId());
        amcRegUser.setRegTenant(readRegTenant(registrationUser.getMobileSite().getMobileTenant()));

        return amcRegUser;
    }


    private AmcRegTenant readRegTenant(MobileTenant mobileTenant) {

        AmcRegTenant regTenant = new AmcRegTenant();

        regTenant.setAmcEnterpriseVersion(mobileTenant.getEnterpriseVersion());
        regTenant.setBaseUrl(mobileTenant.getBaseUrl());
        regTenant.setExtTenantName(mobileTenant.getExtTenantName());
        regTenant.setMessageDeliveryUrl(mobileTenant.getMessageDeliveryUrl());
        regTenant.setId(mobileTenant.getId());
        regTenant.setExtTenantId(mobileTenant.getExtTenantId());

        return regTenant;
    }


}
