/*
 * Hosts the settings fragment under a fixed tag in R.id.fragment_container. Only the extra value
 * "MAIN" gives the fragment arguments, with R.xml.preferences as its xml id; any other value, or
 * none, gives a fragment without arguments. The action bar Up button finishes the activity.
 */
package com.cyveria.MEClient.Preferences;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;

/**
 * Hosts PreferenceFragment. The PREFERENCE_XML extra names the screen ("MAIN" is R.xml.preferences);
 * the fragment receives it as the xml resource id.
 */
public class PreferencesFragmentActivity extends AmcActivity {

    private static final String FRAGMENT_PREFERENCES = "PreferencesFragmentTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment under this tag.
        if (fm.findFragmentByTag(FRAGMENT_PREFERENCES) == null) {
            // The fragment is made and added only on first creation, so a recreated activity does
            // not stack a second copy.
            PreferenceFragment fragment = new PreferenceFragment();
            if (PreferenceFragment.VIEW_MAIN.equals(getIntent().getStringExtra(PreferenceFragment.EXTRA_PREFERENCE_XML))) {
                Bundle args = new Bundle();
                args.putInt(PreferenceFragment.EXTRA_PREFERENCE_XML, R.xml.preferences);
                fragment.setArguments(args);
            }
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment, FRAGMENT_PREFERENCES)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of navigating to a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
