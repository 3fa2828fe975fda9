/*
 * Updates the notification address and push type of the current registration's active device,
 * taking values from preferences when no push address was supplied. With an empty default address,
 * the first registration decides. If its site has on-premise notifications enabled, an upgraded
 * device reuses the stored type and address; otherwise the device topic with "OnPremise.Only" is
 * used. The chosen type is sent to the on-premise sync and saved, then the code is resolved to a
 * server id with a fallback code. The device is changed, flushed and announced on EventBus only
 * when its id or address differ.
 */
package com.cyveria.MEClient.v40.registration.updatenotaddr;

import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.onpremise.OnPremiseUtils;
import com.cyveria.MEClient.onpremise.data.OnPremiseDataBus;
import com.cyveria.MEClient.v40.network.odata.ODataInstruction;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.cyveria.odata.pojos.registrationmodel.Registrations;
import com.cyveria.odata.pojos.registrationmodel.types.PushType;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationDevice;
import com.talsaro.firebase.SpokFirebaseUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import org.greenrobot.eventbus.EventBus;

class UpdateNotificationAddressOnPremiseInstruction extends ODataInstruction<Void> {

    public final Logger logger = LoggerFactory.getInstance().get("NotAddr => ", "Registration");

    final private PhysicalUser user;

    private String defaultPushAddress;
    private String defaultPushType;
    private String failPushType;

    /**
     *
     * @param defaultPushType If this push type is not found on the server, then the <code>failPushType</code> will be used instead (if it's also not found, then we can't continue)
     * @param failPushType If the <code>defaultPushType</code> was not found on the server, use this push type instead
     * @param defaultPushAddress If this address is empty, the on-premise push settings of the first registration may be used instead
     */
    public UpdateNotificationAddressOnPremiseInstruction(PhysicalUser user, String defaultPushAddress, String defaultPushType, String failPushType) {
        super();
        this.user = user;
        this.defaultPushAddress = defaultPushAddress;
        this.defaultPushType = defaultPushType;
        this.failPushType = failPushType;

        logger.debug("Starting Notification Address Update Instruction");
        logger.debug("Params");
        logger.debug("\tPushType: ",defaultPushType," (",failPushType,")");
        logger.debug("\tNotificationAddress: ", SpokFirebaseUtils.obfuscateId(defaultPushAddress, 5));
    }

    @Override
    public Void doExecute() {

        String pushType = defaultPushType;
        String pushAddr = defaultPushAddress;

        RegistrationEntities registrationEntities = getFactory().getEntityContainer(RegistrationEntities.class);

        Registrations registrations = registrationEntities.getRegistrations();
        if( registrations.count() > 0 )
        {
            Registration currentReg = null;

            // Only the empty-address path picks currentReg here; with a supplied address
            // currentReg stays null and is set further down.
            if(TextUtils.isEmpty(defaultPushAddress))
            {
                logger.debug("The device is non-gcm");

                boolean devicePreviouslyRegistered = PreferenceManager.getInstance().getGlobalBool("OnPremise.Device.IsUpgraded", false);

                // only the first registration is checked
                for( Registration reg: registrations.getAll()) {

                    currentReg = reg;

                    AmcRegistration loopReg = user.getRegistrationData().findByRegistrationId(reg.getId());

                    if(loopReg != null)
                    {
                        String regId = loopReg.getSiteId();

                        boolean isEnabled = PreferenceManager.getInstance().getBoolean(regId, "OnPremise.Notifications.Enabled", false);

                        if(isEnabled)
                        {
                            if(devicePreviouslyRegistered) {
                                // Each stored value falls back to the value already chosen, so a
                                // missing preference keeps the default type or address.
                                pushType = PreferenceManager.getInstance().getGlobalString("CurrentDevicePushType", pushType);
                                pushAddr = PreferenceManager.getInstance().getGlobalString("CurrentDeviceNotificationAddress", pushAddr);
                            } else {
                                pushAddr = OnPremiseUtils.getDeviceTopic();
                                pushType = "OnPremise.Only";
                            }
                        }
                    }

                    // Always taken, so later registrations are never examined.
                    break;
                }
            }

            // The type is sent to the sync, and both values are saved, before the empty-address
            // check. They are therefore recorded even when the method returns without touching the
            // device.
            OnPremiseDataBus sync = OnPremiseDataBus.Instance.getSync();
            OnPremiseDataBus.Request request = OnPremiseDataBus.Instance.createRequest(user);
            request.setNewPushType(pushType);
            sync.updatePushType(request);
            PreferenceManager.getInstance().setGlobalString("CurrentDevicePushType", pushType);
            PreferenceManager.getInstance().setGlobalString("CurrentDeviceNotificationAddress", pushAddr);

            if(TextUtils.isEmpty(pushAddr))
            {
                logger.warn("The push address is empty");
                return null;
            }

            // Happens when a push address was supplied; the first registration is then used.
            if (currentReg == null) {
                currentReg = registrations.getAll().iterator().next();
            }

            RegistrationDevice activeDev = null;
            for(RegistrationDevice dev : currentReg.getRegistrationDevices()) {
                if(dev.getIsActive()) {
                    activeDev = dev;
                    break;
                }
            }

            if (activeDev == null) {
                logger.warn("No active device found");
                return null;
            }

            // -1 marks "not found", which the >= 0 test below rejects.
            int fallbackPushTypeId = -1;
            int foundPushTypeId = -1;

            // The loop stops at the first pushType match, so a failPushType match seen earlier is
            // recorded but left unused. When pushType is absent, the last failPushType match is
            // used. Example: with [GOOGLE.GCM=2, GOOGLE.FCM=5] and pushType GOOGLE.FCM, the result
            // is 5. With only GOOGLE.GCM=2 listed, found stays -1 and the fallback 2 is used. With
            // neither listed, both stay -1.
            for (PushType pt : registrationEntities.getPushTypes()) {
                if (pt.getCode().equals(pushType)) {
                    foundPushTypeId = pt.getId();
                    break;
                }
                if (pt.getCode().equals(failPushType)) {
                    fallbackPushTypeId = pt.getId();
                }
            }

            int validPushTypeId;
            if (foundPushTypeId == -1) {
                logger.debug("PushType not found on the server");
                validPushTypeId = fallbackPushTypeId;
            } else {
                validPushTypeId = foundPushTypeId;
            }

            boolean shouldPost = false;

            if(validPushTypeId >= 0) {

                // TextUtils.equals treats two nulls as equal, so an unchanged null address is not
                // a change; a difference in either field rewrites both.
                if(activeDev.getDevice().getPushTypeId() != validPushTypeId
                        || !TextUtils.equals(pushAddr, activeDev.getDevice().getMobileNotificationAddress()))
                {
                    activeDev.getDevice().setPushTypeId(validPushTypeId);
                    activeDev.getDevice().setMobileNotificationAddress(pushAddr);

                    logger.info("Notification address updated (PT: ", validPushTypeId, "\tNA: ",SpokFirebaseUtils.obfuscateId(pushAddr, 5),")");
                    shouldPost = true;
                } else {
                    logger.debug("Notification address is already up-to-date");
                }
            } else {
                logger.warn("Failed to find proper push type");
            }

            // When shouldFlushData is false, the device change stays in memory only, yet the event
            // is still posted.
            if(shouldPost) {

                if (shouldFlushData())
                    registrationEntities.flush();

                // The event carries pushType, not the resolved id. After a fallback it names the
                // requested code, for example GOOGLE.FCM, while the GOOGLE.GCM id is what was
                // stored.
                EventBus.getDefault().post(new UpdateNotificationAddressEvent(pushType, pushAddr));
            }

        } else {
            logger.warn("No registrations found");
        }

        return null;
    }
}
