/*
 * Static registry: notifyListener calls onPreferencesUpdate on each registered
 * IPreferenceListener, unless notifications have been switched off with setEnabled(false).
 */
package com.cyveria.MEClient.Preferences;

import java.util.Vector;

public class PreferenceObserver {
	private static Vector prefListeners = new Vector();
	private static boolean enabled = true;

	public static void registerListener(IPreferenceListener listener)
	{
		prefListeners.addElement(listener);
	}
	
	public static void unregisterListener(IPreferenceListener listener)
	{
		prefListeners.removeElement(listener);
	}
	
	/**
	 * Listeners run on the caller's thread, in registration order.
	 */
	public static void notifyListener()
	{
		if (enabled)
		{
			for (int i = 0; i < prefListeners.size(); i++)
			{
				((IPreferenceListener) prefListeners.elementAt(i)).onPreferencesUpdate();
			}
		}
	}

	public static void setEnabled(boolean enabled)
	{
		PreferenceObserver.enabled = enabled;
	}
}
