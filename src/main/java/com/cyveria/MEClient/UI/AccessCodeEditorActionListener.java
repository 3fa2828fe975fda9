/*
 * Lets the soft keyboard's Done key submit access-code entry by calling the activity's okClicked
 * with a null view, just as if OK had been tapped.
 */
package com.cyveria.MEClient.UI;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AccessCodeEditorActionListener implements TextView.OnEditorActionListener
{

	final AmcActivity.AccessCodeEntryActivity activity;

	AccessCodeEditorActionListener(AmcActivity.AccessCodeEntryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returning true consumes Done; any other action returns false, so the editor handles it
		// normally.
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			activity.okClicked(null);
			return true;
		}
		return false;
	}
}
