/*
 * Single callback, onPreferencesUpdate, for listeners to be told that preferences changed.
 */
package com.cyveria.MEClient.Preferences;

public interface IPreferenceListener {

    void onPreferencesUpdate();

}
