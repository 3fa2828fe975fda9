/*
 * Ties a fingerprint-unlock checkbox to whether fingerprints are actually enrolled, using a
 * FingerprintController obtained once per instance. Reads correct the global flag in two cases: a
 * persisted true with no fingerprints is reset to false, and a registration that was started and
 * now has fingerprints is promoted to true. Writing true without fingerprints starts registration
 * instead of storing the value, and records a started marker so that a later read can complete it.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.fingerprint.FingerprintController;
import com.cyveria.MEClient.fingerprint.FingerprintControllerFactory;

public class AmcFingerprintCheckBoxPreference extends CheckBoxPreference {
    private final FingerprintController controller;

    public AmcFingerprintCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        controller = FingerprintControllerFactory.getFingerprintController(context);
    }

    public AmcFingerprintCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = FingerprintControllerFactory.getFingerprintController(context);
    }

    public AmcFingerprintCheckBoxPreference(Context context) {
        super(context);
        controller = FingerprintControllerFactory.getFingerprintController(context);
    }

    @Override
    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        // Fingerprints were removed after the option was enabled: the global flag for the key is
        // cleared and false is returned.
        if (super.getPersistedBoolean(defaultReturnValue) && !controller.hasRegisteredFingerprints()) {
            PreferenceManager.getInstance().setGlobalBool(getKey(), false);
            return false;
        }
        // This completes a registration started in persistBoolean: once fingerprints exist while
        // the value still reads false, the flag is set to true.
        if(PreferenceManager.getInstance().getGlobalBool("KEY_ACCESS_CODE_FINGERPINT_REGISTRATION_STARTED", false)
                && controller.hasRegisteredFingerprints()
                && !super.getPersistedBoolean(defaultReturnValue)) {
            PreferenceManager.getInstance().setGlobalBool(getKey(), true);
            return true;
        }
        return super.getPersistedBoolean(defaultReturnValue);
    }

    @Override
    protected boolean persistBoolean(boolean value) {
        if(value) {
            if(controller.hasRegisteredFingerprints()) {
                super.persistBoolean(value);
            } else {
                //Register new fingerprint
                AmcActivity.setExternalActivityOpened(true);
                // Nothing is persisted for the key at this point; only the started marker is set
                // and the checkbox is shown checked.
                controller.registerFingerprint(getContext());
                PreferenceManager.getInstance().setGlobalBool(
                        "KEY_ACCESS_CODE_FINGERPINT_REGISTRATION_STARTED", true);
                setChecked(true);
            }
        }
        else{
            super.persistBoolean(value);
        }
        // This always reports success, even when only registration was started.
        return true;
    }
}
