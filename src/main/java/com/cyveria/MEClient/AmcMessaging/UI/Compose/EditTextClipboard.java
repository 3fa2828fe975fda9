/*
 * Extends EditText so that the paste action inserts text from ClipboardUtils in place of the
 * current selection. Every other context menu action goes to the superclass.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyveria.MEClient.util.ClipboardUtils;

public class EditTextClipboard extends EditText {
	
	public EditTextClipboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public EditTextClipboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EditTextClipboard(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id != android.R.id.paste) {
			return super.onTextContextMenuItem(id);
		}
		
		String text = ClipboardUtils.getInstance(getContext()).paste();
		
		// A -1 offset (no selection) is clamped to 0, and the bounds are ordered so a backwards
		// selection is replaced as well.
		int min = Math.max(getSelectionStart(), 0);
		int max = Math.max(getSelectionEnd(), 0);
		
		Editable edit = getText();
		edit.replace(Math.min(min, max), Math.max(min, max), text, 0, text.length());

		setSelection(getSelectionEnd());
		return true;
	}
}
