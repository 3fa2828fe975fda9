/*
 * Per-site counterpart of AmcListDevicePreference: the value is read from and written to the
 * default site's string entry for the key in PreferenceManager. Enabling, default capture and
 * summary follow the same pattern. mDefaultValue must be captured from XML before the first read,
 * because it is dereferenced as the fallback.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcListPreference extends ListPreference
{
    private static final String TAG = "AMC_LIST_PREF";

    private final Logger logger = LoggerFactory.getInstance(TAG);

    private Object mDefaultValue;
    
    public AmcListPreference(Context context)
    {
        super(context);

        // ANDing with isEnabled keeps an XML enabled=false in force even for an editable key.
        setEnabled(PreferenceManager.getInstance().isEditable(getKey()) && isEnabled());
    }

    public AmcListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setEnabled(PreferenceManager.getInstance().isEditable(getKey()) && isEnabled());
    }

    @Override
    public CharSequence getSummary()
    {
        // getEntry is null when the stored value matches none of the list's entry values.
        CharSequence entry = getEntry();
        if (entry == null)
        {
            logger.error(null, "No entry for key " + getKey());
            return null;
        }
        return entry.toString();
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
        logger.debug("onSetInitialValue: restoreValue=\""+restoreValue+"\" ; defaultValue=\""+defaultValue+"\"");
        // restoreValue is forced to true so the stored per-site value wins over the default.
        super.onSetInitialValue(true, defaultValue);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue)
    {
        logger.debug("getPersistedString: defaultReturnValue=\""+defaultReturnValue+"\"");

        // The site is looked up again on every read, so a change of default site shows that site's
        // value.
        return PreferenceManager.getInstance().getString(PreferenceManager.getInstance().getDefaultSiteId(),
                getKey(), mDefaultValue.toString());
    }

    @Override
    protected boolean persistString(String value)
    {
        logger.debug("persistString: value=\""+value+"\"");
        // The write goes only to the current default site. Other sites keep their own values.
        PreferenceManager.getInstance().setString(PreferenceManager.getInstance().getDefaultSiteId(), getKey(), value);
        notifyChanged();

        // The return reports shouldPersist(), not whether the store accepted the write.
        return shouldPersist();
    }
}
