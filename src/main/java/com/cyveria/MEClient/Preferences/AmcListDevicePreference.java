/*
 * List preference whose selected value is kept in the application-wide string store under its key.
 * The XML default is captured in onGetDefaultValue and becomes the read fallback, and the summary
 * shows the label of the current entry.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcListDevicePreference extends ListPreference
{
    private static final String TAG = "AMC_LIST_PREF";

    private final Logger logger = LoggerFactory.getInstance(TAG);

    /**
     * Must be set by onGetDefaultValue before the first read, because getPersistedString calls
     * toString on it.
     */
    private Object mDefaultValue;
    
    public AmcListDevicePreference(Context context)
    {
        super(context);

        // ANDing with isEnabled keeps an XML enabled=false in force even when the key is editable.
        setEnabled(PreferenceManager.getInstance().isEditable(getKey()) && isEnabled());
    }

    public AmcListDevicePreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setEnabled(PreferenceManager.getInstance().isEditable(getKey()) && isEnabled());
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
        // restoreValue is forced to true, so the stored value is read rather than overwritten by
        // the default.
        super.onSetInitialValue(true, defaultValue);
    }

    @Override
    public CharSequence getSummary()
    {
        // getEntry maps the current value to its label. It is null when the value matches no entry
        // in the list.
        CharSequence entry = getEntry();
        if (entry == null)
        {
            logger.error(null, "No entry for key " + getKey());
            // A null summary leaves the summary empty and logs the unmatched key.
            return null;
        }
        return entry.toString();
    }

    @Override
    protected String getPersistedString(String defaultReturnValue)
    {
        logger.debug("getPersistedString: defaultReturnValue=\""+defaultReturnValue+"\"");
        return PreferenceManager.getInstance().getGlobalString(getKey(), mDefaultValue.toString());
    }

    @Override
    protected boolean persistString(String value)
    {
        logger.debug("persistString: value=\""+value+"\"");
        PreferenceManager.getInstance().setGlobalString(getKey(), value);
        // notifyChanged refreshes the view, since the framework's own storage is not used.
        notifyChanged();

        return shouldPersist();
    }
}
