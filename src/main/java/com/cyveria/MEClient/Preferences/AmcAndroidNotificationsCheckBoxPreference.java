/*
 * Checkbox preference whose constructors all tie its enabled and checked state to the default
 * site's notification settings in the shared PreferenceManager.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.util.AttributeSet;

public class AmcAndroidNotificationsCheckBoxPreference extends AmcCheckBoxPreference{

	public AmcAndroidNotificationsCheckBoxPreference(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableNotifications();
	}

	public AmcAndroidNotificationsCheckBoxPreference(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		enableNotifications();
	}

	public AmcAndroidNotificationsCheckBoxPreference(Context context) {
		super(context);
		enableNotifications();
	}
	
	/**
	 * When Device.Notifications.Enabled is on, the box follows isEditable and is checked if
	 * Android notifications are on or CLEAR_NOTIFICATION_SETTINGS is set, and that flag is then
	 * cleared. When it is off, the box is disabled, unchecked, and the flag is raised, so the box
	 * shows checked once notifications return.
	 */
	private void enableNotifications(){
		PreferenceManager pm = PreferenceManager.getInstance();
		if (pm.getBoolean(pm.getDefaultSiteId(), "Device.Notifications.Enabled", true)){
			this.setEnabled(pm.isEditable(getKey()));	
			setChecked(pm.getBoolean(pm.getDefaultSiteId(), "ENABLE_ANDROID_NOTIFICATIONS", true)||pm.getBoolean(pm.getDefaultSiteId(), "CLEAR_NOTIFICATION_SETTINGS", false));
			
			pm.setBoolean(pm.getDefaultSiteId(), "CLEAR_NOTIFICATION_SETTINGS", false);
			
		}
		else{
			this.setEnabled(false);
			this.setChecked(false);
			pm.setBoolean(pm.getDefaultSiteId(), "CLEAR_NOTIFICATION_SETTINGS", true);
		}
		
		
	}

}
