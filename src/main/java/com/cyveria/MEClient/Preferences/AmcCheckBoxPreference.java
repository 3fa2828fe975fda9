/*
 * Keeps a checkbox's value in the app's own PreferenceManager store, under the preference key for
 * the default site, rather than in the framework's shared preferences. The XML default is captured
 * in onGetDefaultValue and cached in mDefaultValue, which is then the fallback for every read. Two
 * specific keys get their own rules for disabling dependents, based on stored values rather than
 * the checked state.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcCheckBoxPreference extends CheckBoxPreference
{
    private static final String TAG = "AMC_CHECKBOX_PREF";
    private final Logger logger = LoggerFactory.getInstance(TAG);

    /**
     * Protected so that subclasses such as AmcGlobalCheckBoxPreference can reuse the captured
     * default. It stays null until onGetDefaultValue or getPersistedBoolean assigns it.
     */
    protected Object mDefaultValue; // called mDefaultValue in base class, but it is private

    public AmcCheckBoxPreference(Context context)
    {
        super(context);
        // Editability is decided once, at construction, from the key. This class never checks it
        // again.
        setEnabled(PreferenceManager.getInstance().isEditable(getKey()));
    }

    public AmcCheckBoxPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setEnabled(PreferenceManager.getInstance().isEditable(getKey()));
    }

    public AmcCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setEnabled(PreferenceManager.getInstance().isEditable(getKey()));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        mDefaultValue = super.onGetDefaultValue(a, index);
        return mDefaultValue;
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
    {
        logger.debug("onSetInitialValue: " + getKey() + " restoreValue=\""+restoreValue+"\" ; defaultValue=\""+defaultValue+"\"");
        // restoreValue is forced to true, so the base class restores the stored value instead of
        // applying the default.
        super.onSetInitialValue(true, defaultValue);
    }

    @Override
    public boolean shouldDisableDependents() {
        boolean shouldDisableDependents;
        String amcDuPreferenceKeyString = "Device.UseDefaultSettings";
        String amcGlobalBoolPreferenceKeyString = "Device.AlarmOptions.VibrateOnly";
        // Dependents are disabled when the stored per-site value is true. If it is false, they
        // follow the global VibrateOnly flag: a stored false with VibrateOnly true still disables
        // them.
        if (getKey().equals(amcDuPreferenceKeyString)) {
            PreferenceManager prefs = PreferenceManager.getInstance();
            shouldDisableDependents = prefs.getBoolean(prefs.getDefaultSiteId(), getKey(), (Boolean)mDefaultValue);
            if (!shouldDisableDependents) {
                shouldDisableDependents = prefs.getGlobalBool(amcGlobalBoolPreferenceKeyString, false);
            }
        } else if (getKey().equals(amcGlobalBoolPreferenceKeyString)) {
            // VibrateOnly reads its application-wide value, not a per-site one.
            shouldDisableDependents = PreferenceManager.getInstance().getGlobalBool(getKey(), (Boolean)mDefaultValue);
        } else {
            shouldDisableDependents = super.shouldDisableDependents();
        }
        return shouldDisableDependents;
    }

    @Override
    protected boolean getPersistedBoolean(boolean defaultReturnValue)
    {
        logger.debug("getPersistedString: defaultReturnValue=\""+defaultReturnValue+"\"");
        if(mDefaultValue == null)
        {
            // The first caller's default becomes the cached fallback only when no XML default was
            // captured. Later calls with a different default do not replace it.
            mDefaultValue = defaultReturnValue;
        }

        return PreferenceManager.getInstance().getBoolean(PreferenceManager.getInstance().getDefaultSiteId(),
                getKey(), (Boolean)mDefaultValue);
    }

    @Override
    protected boolean persistBoolean(boolean value)
    {
        logger.debug("persistString: value=\""+value+"\"");
        PreferenceManager.getInstance().setBoolean(PreferenceManager.getInstance().getDefaultSiteId(), getKey(), value);
        // Writes bypass the shared preferences, so notifyChanged is what makes the framework
        // refresh the view.
        notifyChanged();

        // The return reports shouldPersist(), not whether the store accepted the write.
        return shouldPersist();
    }
}
