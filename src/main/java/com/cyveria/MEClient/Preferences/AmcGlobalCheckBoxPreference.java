/*
 * Checkbox variant that stores its value under its own key in the application-wide store instead
 * of per site, reusing the parent's default capture through mDefaultValue. A change listener
 * installed at construction also writes the new value to the fixed VibrateOnly global key,
 * whatever this preference's key is.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * This is a checkbox preference that stores setting per application,
 * and not per site
 */
public class AmcGlobalCheckBoxPreference extends AmcCheckBoxPreference
{
    private static final String TAG = AmcGlobalCheckBoxPreference.class.getSimpleName();

    private final Logger logger = LoggerFactory.getInstance(TAG);
    
    /**
     * Set once in init. The listener rejects the change if it is null.
     */
    private PreferenceManager mPrefs;
    
    public AmcGlobalCheckBoxPreference(Context context)
    {
        super(context);
        init();
    }

    public AmcGlobalCheckBoxPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AmcGlobalCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init()
    {
        mPrefs = PreferenceManager.getInstance();

        // Registering here replaces any earlier listener, and a listener set later elsewhere would
        // replace this one.
        setOnPreferenceChangeListener(new OnPreferenceChangeListener()
        {
            
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {                
                if (mPrefs != null)
                {
                    // This writes the fixed VibrateOnly key, not getKey(). Returning true lets the
                    // framework go on to store the value through persistBoolean under this
                    // preference's own key.
                    mPrefs.setGlobalBool("Device.AlarmOptions.VibrateOnly", (Boolean) newValue);

                    return true;
                }

                return false;
            }
        });
    }
    
    @Override
    protected boolean getPersistedBoolean(boolean defaultReturnValue)
    {
        logger.debug("getPersistedString: defaultReturnValue=\""+defaultReturnValue+"\"");
        if(mDefaultValue == null)
        {
            mDefaultValue = defaultReturnValue;
        }

        // Same default caching as the parent, but the value is read from the global store instead
        // of the site's.
        return PreferenceManager.getInstance().getGlobalBool(getKey(),(Boolean)mDefaultValue);
    }

    @Override
    protected boolean persistBoolean(boolean value)
    {
        logger.debug("persistString: value=\""+value+"\"");
        PreferenceManager.getInstance().setGlobalBool(getKey(), value);
        // notifyChanged refreshes the view because this write also bypasses the shared
        // preferences.
        notifyChanged();

        return shouldPersist();
    }
}
