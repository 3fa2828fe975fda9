/*
 * Builds an asynchronous, OAuth-authenticated OData request with a retry count of 15 that sends
 * the current Firebase token to the registration service. The manufacturer picks the instruction.
 * "RIM" devices use the plain update with the RIM push type. Other devices use the on-premise
 * update, which prefers "GOOGLE.FCM" and falls back to "GOOGLE.GCM".
 */
package com.cyveria.MEClient.v40.registration.updatenotaddr;

import android.os.Build;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.network.odata.ODataInstruction;
import com.cyveria.MEClient.v40.network.odata.ODataNetworkRequest;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.talsaro.firebase.SpokFirebaseManager;

import java.lang.reflect.Field;

public class UpdateNotificationAddressOperation extends ODataNetworkRequest<Void> {

    public UpdateNotificationAddressOperation(PhysicalUser user) { this(user, true); }

    public UpdateNotificationAddressOperation(PhysicalUser user, boolean doflush) {

        setRetryCount(15);
        setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());

        String manufacturer = null;

        // Read through reflection; any failure leaves manufacturer null, which selects the
        // on-premise branch.
        try {
            Field field = Build.class.getField("MANUFACTURER");
            manufacturer = (String)field.get(null);
        } catch (Exception e) {
            // ignore
        }

        ODataInstruction<Void> instruction;

        if(manufacturer != null && manufacturer.equals("RIM")){
            // The token is read once, here, so the request carries the token that was current when
            // the operation was built.
            instruction = new UpdateNotificationAddressInstruction(SpokFirebaseManager.getId().getToken(), "RIM.ANDROID.PUSH");
        } else {
            instruction = new UpdateNotificationAddressOnPremiseInstruction(user, SpokFirebaseManager.getId().getToken(), "GOOGLE.FCM", "GOOGLE.GCM");
        }

        // doflush controls whether the instruction flushes its changes; the one-argument
        // constructor passes true.
        instruction.setFlushData(doflush);
        setODataInstruction(instruction);

        setServerConfiguration(new UpdateNotificationAddressServerConfig());
        setAsynchronous(true);
        setRequiresOAuth(true);
    }

    @Override
    public void onOperationFailed() { }

    @Override
    public void onCompleted() { }

}
