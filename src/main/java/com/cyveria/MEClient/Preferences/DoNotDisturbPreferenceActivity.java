/*
 * Hosts the do-not-disturb preference fragment in the container of a simple fragment layout.
 * setupFragment first looks the fragment up by tag, so after recreation the instance restored by
 * FragmentManager is reused instead of a second copy being added. The add is committed even if
 * state has already been saved.
 */
package com.cyveria.MEClient.Preferences;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;

public class DoNotDisturbPreferenceActivity extends AmcActivity {

    private static final String FRAGMENT_DO_NOT_DISTURB = "DoNotDisturbFragmentTag";
    private DoNotDisturbPreferenceFragment doNotDisturbPreferenceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_fragment);
        setupFragment();
    }

    private void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        doNotDisturbPreferenceFragment =
                (DoNotDisturbPreferenceFragment) fm.findFragmentByTag(FRAGMENT_DO_NOT_DISTURB);

        // Only on the first creation is a new fragment added; commitAllowingStateLoss does not
        // throw if state was already saved.
        if (doNotDisturbPreferenceFragment== null) {
            doNotDisturbPreferenceFragment = new DoNotDisturbPreferenceFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, doNotDisturbPreferenceFragment, FRAGMENT_DO_NOT_DISTURB)
                    .commitAllowingStateLoss();
        }
    }
}
