package com.cyveria.MEClient.Preferences;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;

/**
 * Confirmation dialog of AmcDeleteAllMessagesPreference (title, message and buttons come from the
 * preference). Confirming deletes every message of the current user.
 */
public class AmcDeleteAllMessagesFragment extends PreferenceDialogFragmentCompat {

    public static AmcDeleteAllMessagesFragment newInstance(Preference preference) {
        AmcDeleteAllMessagesFragment fragment = new AmcDeleteAllMessagesFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, preference.getKey());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            MessagePersistenceController.getInstance().deleteAllMessages();
        }
    }
}
