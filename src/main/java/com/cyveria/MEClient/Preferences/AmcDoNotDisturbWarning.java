/*
 * Shows an entry that opens the Do Not Disturb settings screen. On Android M and later, its title
 * is coloured to flag missing Do Not Disturb access. The appearance is computed at construction
 * and recomputed when an EventBus GlobalBusEvent signals a resume, a DND mode action or a
 * permission change. The preference is registered on the default bus only while attached, so
 * events sent while it is detached never reach it. Below M the entry is hidden.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.dnd.DoNotDisturbSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AmcDoNotDisturbWarning extends Preference {
    public AmcDoNotDisturbWarning(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    public AmcDoNotDisturbWarning(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public AmcDoNotDisturbWarning(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public AmcDoNotDisturbWarning(Context context) {
        super(context);
        init();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // This must stay paired with unregister in onDetached, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onClick() {
        // Clicking skips the framework's usual click handling and opens
        // DoNotDisturbPreferenceActivity directly.
        Intent intent = new Intent(getContext(), DoNotDisturbPreferenceActivity.class);
        getContext().startActivity(intent);
    }
    private void init() {
        updateAppearance();
    }

    /**
     * Refreshes title and visibility; the bus handler calls it for EVENT_ON_RESUME.
     */
    public void onResume() {
        updateAppearance();
    }

    private void updateAppearance() {
        updateImportance();
        updateVisibility();
    }

    @Subscribe
    public void onPreferenceBusEvent(GlobalBusEvent event) {
        // Event ids other than these three are ignored.
        switch (event.eventId) {
            case GlobalBusEvent.EVENT_ON_RESUME:
                onResume();
                break;

            case GlobalBusEvent.EVENT_DND_MODE_ACTION:
            case GlobalBusEvent.EVENT_DND_POLICY_PERMISSION_CHANGED:
                updateAppearance();
                break;
            default:
                break;
        }
    }

    private void updateVisibility(){
        // This matches the API 23 guard in updateImportance, which builds no title below M, so the
        // entry is hidden there.
        setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    private void updateImportance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isFontColorChanged = false;
            StringBuilder stringBuilder = new StringBuilder();

            //Checking only access rights. We don't need to care about DnD mode value if we can't modify it.
            if (!DoNotDisturbSettings.isDoNotDisturbAccessPrivilegesGranted(getContext())) {
                //Changing of font to red color if DND is turned on and to orange if is turned off.
                if (DoNotDisturbSettings.isDoNotDisturbModeOn(getContext())) {
                    stringBuilder.append("<font color='#FF0000'>");
                } else {
                    stringBuilder.append("<font color='#FFA500'>");
                }
                // When access is granted, the title is appended plain with no font tag.
                isFontColorChanged = true;
            }

            stringBuilder.append(getContext().getString(R.string.pref_dnd_access_title));

            if (isFontColorChanged) {
                //We have to close font tag only if color was changed.
                stringBuilder.append("</font>");
            }

            // Html.fromHtml turns the font tag into a coloured span. The single-argument form
            // works on all API levels, including those before 24.
            setTitle(Html.fromHtml(stringBuilder.toString()));
        }
    }
}
