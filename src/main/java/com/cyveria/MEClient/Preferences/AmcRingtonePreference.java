/*
 * Shows a single-choice dialog of alarm ringtones and plays a sample of each tone the user picks.
 * A click on the preference picks the alarm volume and vibrate settings for the key's priority,
 * then binds to AlarmService. The dialog is built only once that binding connects. Clicks in the
 * list post delayed samples to a Handler that calls back into run(), which plays the sample
 * through the bound service. OK saves the clicked tone's name in PreferenceManager's store for the
 * default site, and every way of closing the dialog stops the sample and unbinds.
 */
package com.cyveria.MEClient.Preferences;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.preference.Preference;

import com.cyveria.MEClient.AlarmService;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.R;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * A {@link Preference} that lets the user pick an alarm ringtone from a
 * single-choice dialog and plays a sample of the selected tone.
 */
public class AmcRingtonePreference extends Preference implements DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener, Runnable {

	private final static String LOG_TAG = "AMC_RingtonePreference", TAG = "AMC_LIST_PREF";
		
	/**
	 * sampleRingtoneIndex is the entry run() plays, selectedIndex is the saved choice (reloaded
	 * each time the dialog is built), and clickedIndex is the last entry clicked in the open
	 * dialog, or -1 if none.
	 */
	private int sampleRingtoneIndex, selectedIndex = 1, clickedIndex = -1;
	/**
	 * Delay in milliseconds before a sample plays, so quick clicks through the list start only the
	 * last tone.
	 */
	private static final long RINGTONE_PLAY_DELAY = 300;
	/**
	 * Assigned only by onGetDefaultValue; the constructor, the dialog and getPersistedString call
	 * toString() on it, so that method must already have run.
	 */
	private Object mDefaultValue;
	private AlarmService boundAlarmService;
	
	/**
	 * Supplies the volume and vibrate flag that run() passes to the service.
	 */
	private PreferenceManager.AlarmPreferences alarmPreferences;

    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    
	public AmcRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Editability and the summary both come from the site-scoped store of the default site,
        // not from the platform SharedPreferences.
        setEnabled( PreferenceManager.getInstance().isEditable(getKey()));
        setSummary(PreferenceManager.getInstance().getString(PreferenceManager.getInstance().getDefaultSiteId(), getKey(),mDefaultValue.toString()));
	}

    /**
     * The dialog is shown from onServiceConnected, so if binding never connects, no dialog
     * appears.
     */
    private ServiceConnection alarmServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AlarmService.AlarmServiceBinder binder = (AlarmService.AlarmServiceBinder) service;
            boundAlarmService = binder.getService();
            buildAndShowRingtoneDialog();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            boundAlarmService = null;
        }
    };

    private boolean serviceBound;

    @Override
    protected void onClick() {
        String siteId = PreferenceManager.getInstance().getDefaultSiteId();


        // Each of the three sound keys maps to its priority's alarm settings; any other key leaves
        // alarmPreferences as it was.
        if (getKey().equals("Device.AlarmOptions.High.Sound")) {
            alarmPreferences = PreferenceManager.getAlarmPreferences(AmcMessage.PRIORITY_HIGH, siteId);
        } else if (getKey().equals("Device.AlarmOptions.Medium.Sound")) {
            alarmPreferences = PreferenceManager.getAlarmPreferences(AmcMessage.PRIORITY_MEDIUM, siteId);
        } else if (getKey().equals("Device.AlarmOptions.Low.Sound")) {
            alarmPreferences = PreferenceManager.getAlarmPreferences(AmcMessage.PRIORITY_LOW, siteId);
        }

        // Cleared on each open so that pressing OK without clicking a new entry saves nothing.
        clickedIndex = -1;

        // bind to the alarm service to play sample ringtone
        Context context = getContext();

        Intent serviceIntent = new Intent(context, AlarmService.class);
        // BIND_AUTO_CREATE starts the service if needed; serviceBound records success so that
        // unbindService is called only for a live binding.
        boolean bindResult = context.bindService(serviceIntent, alarmServiceConnection, Context.BIND_AUTO_CREATE);

        if (bindResult) {
            serviceBound = true;
        } else {
            logger.warn("Unable to bind to alarm service!");
        }
    }

    private void buildAndShowRingtoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.pref_alarm_sound_title);

        // The store holds a tone name, so it is mapped back to a list index to preselect the saved
        // entry.
        selectedIndex = PreferenceManager.getRingtoneIndexByName(PreferenceManager.getInstance().getString(PreferenceManager.getInstance().getDefaultSiteId(), getKey(),mDefaultValue.toString()));

        builder.setSingleChoiceItems(PreferenceManager.getRingtoneNames(), selectedIndex, this);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDialogButtonClick(dialog, true);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDialogButtonClick(dialog, false);
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogButtonClick(dialog, false);
            }
        });

        AlertDialog dialog = builder.create();
        // Moving the selection (for example with a keypad) plays a sample but does not set
        // clickedIndex, so only a click decides what OK saves.
        dialog.getListView().setOnItemSelectedListener(this);
        dialog.show();
    }

    private void onDialogButtonClick(DialogInterface dialog, boolean positiveResult) {
        // Saves only when OK is pressed and an entry was clicked; Cancel, back and OK without a
        // click only stop playback and close.
        if (positiveResult && clickedIndex >= 0) {

            persistString(PreferenceManager.getRingtoneValues()[clickedIndex]);
            setSummary(PreferenceManager.getRingtoneNames()[clickedIndex]);
            selectedIndex = clickedIndex;
        }

        // Stops the pending or playing sample before unbinding, so no delayed run() fires after
        // the dialog is gone.
        cancelSampleRingtone();
        dialog.dismiss();
        // The flag prevents a second unbind, which Android rejects with an exception.
        if (serviceBound) {
            getContext().unbindService(alarmServiceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickedIndex = which;
        play(which, RINGTONE_PLAY_DELAY);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        play(position, RINGTONE_PLAY_DELAY);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Linear search over the ringtone values; returns -1 when the value is absent.
     */
    private int getIndexOfValue(String value) {
        for (int i = 0, length = PreferenceManager.getRingtoneValues().length; i < length; i++) {
            if (PreferenceManager.getRingtoneValues()[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private String getValueAtIndex(int index) {
        return PreferenceManager.getRingtoneValues()[index];
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Ignores the XML attribute and always uses DEFAULT_SOUND's string form, caching it for
        // the string fallbacks.
        return mDefaultValue = PreferenceManager.DEFAULT_SOUND.toString();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference keeps its value in the store, so only a non-persistent one saves
        // selectedIndex here.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.ringtoneUri = getValueAtIndex(selectedIndex);
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Exact class match: any other state, including a subclass, goes to the superclass
        // unchanged.
        if (!state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Becomes -1 if the saved value is no longer in the ringtone list.
        selectedIndex = getIndexOfValue(myState.ringtoneUri);

        notifyChanged();
    }

    /**
     * Cancels any pending or playing sample first, so two clicks 100 ms apart play only the second
     * entry, 300 ms after it.
     */
    private void play(int index, long delayMillis) {
        cancelSampleRingtone();
        sampleRingtoneIndex = index;
        handler.postDelayed(this, delayMillis);
    }

    private void cancelSampleRingtone() {
        handler.removeCallbacks(this);
        if (boundAlarmService != null) {
            boundAlarmService.cancelAlarm();
        }
    }

    /**
     * Carries the selected ringtone value across recreation; writeToParcel writes the superclass
     * state and then the string, and the Parcel constructor reads them in the same order.
     */
    private static class SavedState extends BaseSavedState {
        String ringtoneUri;

        public SavedState(Parcel source) {
            super(source);
            ringtoneUri = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(ringtoneUri);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /** Handler for posting sample ringtone playback **/
    private Handler handler = new Handler();

    @Override
    public void run() {
        // Runs from the Handler after the play delay; without a bound service it only logs the
        // URI.
        Uri toneUri = Uri.parse(getValueAtIndex(sampleRingtoneIndex));
        logger.debug("alarm url=" + toneUri);
        if (boundAlarmService != null) {
            boundAlarmService.playAlarm(toneUri, alarmPreferences.alarmVolume, alarmPreferences.vibrate);
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValueObj) {
        logger.debug("onSetInitialValue: restoreValue=\"" + restoreValue + "\" ; defaultValue=\"" + defaultValueObj + "\"");
        // Always passes true, so the superclass takes the restore path and reads the value through
        // getPersistedString whatever restoreValue says.
        super.onSetInitialValue(true, defaultValueObj);
	}
	
	@Override
    protected String getPersistedString(String defaultReturnValue) {
		logger.debug("getPersistedString: defaultReturnValue=\"" + defaultReturnValue + "\"");
		// Ignores defaultReturnValue and reads the default site's value, falling back to
		// mDefaultValue.
		String name = PreferenceManager.getInstance().getString(PreferenceManager.getInstance().getDefaultSiteId(),getKey(), mDefaultValue.toString());
        return name;
    }
	
	@Override
    protected boolean persistString(String value) {
		logger.debug("persistString: value=\"" + value + "\"");
		// Stores the tone name derived from the value rather than the value itself, then reports
		// shouldPersist() whatever the write did.
		PreferenceManager.getInstance().setString(PreferenceManager.getInstance().getDefaultSiteId(),getKey(), PreferenceManager.getToneName(value));
        notifyChanged();
        return shouldPersist();
	}
}
