/*
 * Shows a preference screen built from an XML resource chosen by the fragment arguments,
 * defaulting to the main preferences screen, and adjusts which entries appear on it. Only the main
 * screen gets the site-dependent removals, fingerprint handling and access-code checks.
 * onCreatePreferences sets the fingerprint controller that onResume later asks about registered
 * fingerprints. The fragment listens on the EventBus between onCreate and onDestroy, so a
 * fingerprint failure event hides the fingerprint option.
 */
package com.cyveria.MEClient.Preferences;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.fingerprint.DisabledFingerprintController;
import com.cyveria.MEClient.fingerprint.FingerprintController;
import com.cyveria.MEClient.fingerprint.FingerprintControllerFactory;
import com.talsaro.firebase.SpokFirebaseManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreferenceFragment extends PreferenceFragmentCompat {
    private int xmlID = R.xml.preferences;
    /**
     * Starts as the disabled controller, so calls made before onCreatePreferences, or on screens
     * other than the main one, always have a non-null object to ask.
     */
    private FingerprintController controller = new DisabledFingerprintController();

    public static final String EXTRA_PREFERENCE_XML = "PREFERENCE_XML";
    public static final String VIEW_MAIN = "MAIN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered checks avoid registering the same subscriber twice and unregister only
        // when registration happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Bundle args = getArguments();
        if (args != null) {
            xmlID = args.getInt(EXTRA_PREFERENCE_XML);
        }
        addPreferencesFromResource(xmlID);

        //Show whether push registration has succeeded
        Preference pushListenerOption = findPreference("PushListener");
        if (pushListenerOption != null) {
            // The summary reflects whether SpokFirebaseManager holds a non-empty id.
            if (!SpokFirebaseManager.getId().isEmpty()) {
                pushListenerOption.setSummary(R.string.c2dm_status_registered);
            } else {
                pushListenerOption.setSummary(R.string.c2dm_status_not_registered);
            }
        }

        if (xmlID == R.xml.preferences) {
            // The site is looked up by the default site id from PreferenceManager; the removals
            // below assume findSiteById returned a site.
            Site site = SiteDatabase.getInstance().findSiteById(PreferenceManager.getInstance().getDefaultSiteId());

            //Remove "Automatically download attachments" on BBOS10 or if the site doesn't support compose
            if ((AmcApplication.isRunningOnBlackBerry10() || !site.canCompose())) {
                PreferenceCategory category = (PreferenceCategory) findPreference("CATEGORY_MESSAGING");
                category.removePreference(findPreference("AUTO_LOAD_ATTACHMENTS"));
            }

            //Remove "Message Delivery Notifications" if the site doesn't support compose
            if (!site.canCompose()) {
                PreferenceCategory category = (PreferenceCategory) findPreference("CATEGORY_MESSAGING");
                category.removePreference(findPreference("MESSAGE_DELIVERY_NOTIFICATIONS"));
            }

            // Replaces the disabled placeholder with the device's controller; if it reports
            // unavailable, the fingerprint option is hidden.
            controller = FingerprintControllerFactory.getFingerprintController(getActivity());
            if (!controller.isAvailable()) {
                disableFingerprintPreference();
            }
        }
    }

    private void disableFingerprintPreference() {
        Preference fingerprintPreference_ = findPreference("Device.AccessCode.Fingerprint");
        if (fingerprintPreference_ != null) {
            fingerprintPreference_.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (xmlID == R.xml.preferences) {
            // An empty stored access code means no code is set, so the delay and fingerprint
            // options are disabled and fingerprint is unchecked. With a code set, both are
            // enabled, but fingerprint is still unchecked when no fingerprints are registered on
            // the device. Running this in onResume refreshes the state each time the screen is
            // shown again.
            String accessCode = PreferenceManager.getInstance().getGlobalString("ACCESS_CODE", "");
            if ("".equals(accessCode)) {
                findPreference("Device.AccessCode.Delay").setEnabled(false);
                Preference fingerprintPreference = findPreference("Device.AccessCode.Fingerprint");
                if (fingerprintPreference != null) {
                    fingerprintPreference.setEnabled(false);
                    ((CheckBoxPreference) fingerprintPreference).setChecked(false);
                }
            } else {
                findPreference("Device.AccessCode.Delay").setEnabled(true);
                Preference fingerprintPreference = findPreference("Device.AccessCode.Fingerprint");
                if (fingerprintPreference != null) {
                    fingerprintPreference.setEnabled(true);
                    if (!controller.hasRegisteredFingerprints()) {
                        ((CheckBoxPreference) fingerprintPreference).setChecked(false);
                    }
                }
            }

            // Clicking the screenshot option recreates the activity so the changed setting takes
            // effect there; returning true marks the click as handled.
            findPreference("USE_SCREENSHOT").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    getActivity().recreate();

                    return true;
                }
            });

            showAvatarSettings();
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // The delete-all-messages preference gets its own dialog fragment instead of the library
        // default; setting this fragment as the target gives the dialog a reference back to it.
        if (preference instanceof AmcDeleteAllMessagesPreference) {
            final DialogFragment f = AmcDeleteAllMessagesFragment.newInstance(preference);
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    private void showAvatarSettings() {
        PreferenceCategory visualSettingCategory = (PreferenceCategory) findPreference("VISUAL_SETTINGS");
        Preference showAvatars = findPreference("SHOW_AVATARS");
        // SHOW_AVATARS is removed from its category when PreferenceManager says the avatar setting
        // should not be offered.
        if (!PreferenceManager.getInstance().showAvatarsPreference() && showAvatars != null) {
            visualSettingCategory.removePreference(showAvatars);
        }
    }

    /**
     * Delivered on the main thread because hiding a preference changes the UI; other event ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalBusEvent(GlobalBusEvent event) {
        if (event.eventId == GlobalBusEvent.EVENT_FINGERPRINT_FAILED) {
            disableFingerprintPreference();
        }
    }
}
