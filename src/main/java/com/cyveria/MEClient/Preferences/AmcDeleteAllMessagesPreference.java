/*
 * Subclasses DialogPreference and only forwards XML attributes and style to the base class, so it
 * can be inflated from layout files. It adds no behaviour of its own.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class AmcDeleteAllMessagesPreference extends DialogPreference
{
	public AmcDeleteAllMessagesPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AmcDeleteAllMessagesPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
