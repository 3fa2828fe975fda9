/*
 * Builds a two-row settings screen in code, with no XML. The summaries are set by updateSummaries
 * from DoNotDisturbSettings on every resume, and on Do Not Disturb bus events while the fragment
 * is started. The fragment is subscribed to the default EventBus between onStart and onStop.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.dnd.DoNotDisturbSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Do Not Disturb screen: shows whether the app may override Do Not Disturb and whether the mode is
 * on. Tapping the access row opens the system page that grants the access.
 */
public class DoNotDisturbPreferenceFragment extends PreferenceFragmentCompat {

    private Preference accessPreference;
    private Preference modePreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);

        // A preference with an intent starts that activity when tapped, so no click listener is
        // needed.
        accessPreference = new Preference(context);
        accessPreference.setTitle(R.string.pref_dnd_access_title);
        accessPreference.setIntent(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        screen.addPreference(accessPreference);

        modePreference = new Preference(context);
        modePreference.setTitle(R.string.pref_dnd_mode_title);
        // The mode row only shows state; it cannot be tapped.
        modePreference.setSelectable(false);
        screen.addPreference(modePreference);

        setPreferenceScreen(screen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so no summary updates reach a stopped fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Access may have been granted on the system page just left.
        updateSummaries();
    }

    /**
     * MAIN thread mode lets the summaries be set from events posted on any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalBusEvent(GlobalBusEvent event) {
        if (event.eventId == GlobalBusEvent.EVENT_DND_MODE_ACTION || event.eventId == GlobalBusEvent.EVENT_DND_POLICY_PERMISSION_CHANGED) {
            updateSummaries();
        }
    }

    private void updateSummaries() {
        Context context = getPreferenceManager().getContext();
        // Both rows are built in onCreatePreferences, which runs before onResume, so they are not
        // null here.
        accessPreference.setSummary(DoNotDisturbSettings.isDoNotDisturbAccessPrivilegesGranted(context)
                ? R.string.pref_dnd_access_granted : R.string.pref_dnd_access_missing);
        modePreference.setSummary(DoNotDisturbSettings.isDoNotDisturbModeOn(context)
                ? R.string.pref_dnd_mode_on : R.string.pref_dnd_mode_off);
    }
}
