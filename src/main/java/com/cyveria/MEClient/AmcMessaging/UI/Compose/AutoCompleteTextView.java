/*
 * Extends the platform AutoCompleteTextView to log window focus changes and to paste text from
 * ClipboardUtils. onTextContextMenuItem sends every menu id except paste to the superclass. For
 * paste, it replaces the current selection with the clipboard text.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.cyveria.MEClient.util.ClipboardUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AutoCompleteTextView extends android.widget.AutoCompleteTextView {
	
	private final Logger logger = LoggerFactory.getInstance("AutocompleteTextView");

	public AutoCompleteTextView(Context context) {
		super(context);
	}
	
	public AutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		logger.info("onWindowFocusChanged " + hasFocus);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id != android.R.id.paste) {
			return super.onTextContextMenuItem(id);
		}
		
		String text = ClipboardUtils.getInstance(getContext()).paste();
		
		// A -1 offset (no selection) is clamped to 0, and the min/max ordering handles a backwards
		// selection. For example, a selection of 7..3 replaces characters 3 to 7.
		int min = Math.max(getSelectionStart(), 0);
		int max = Math.max(getSelectionEnd(), 0);
		
		Editable edit = getText();
		edit.replace(Math.min(min, max), Math.max(min, max), text, 0, text.length());

		// Collapses the selection to a cursor at its current end.
		setSelection(getSelectionEnd());
		return true;
	}

}
