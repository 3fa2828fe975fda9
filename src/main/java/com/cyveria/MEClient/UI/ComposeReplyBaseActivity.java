/*
 * Base for reply-composing screens. A subclass passes its layout and title resource, and this
 * class shows them and keeps the reply text across recreation under EXTRA_REPLY_TEXT. It also
 * builds the dialog for DIALOG_REPLY_REQUIRED, which tells the user a message is required.
 */
package com.cyveria.MEClient.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.cyveria.MEClient.R;

public class ComposeReplyBaseActivity extends AmcActivity
{

	protected EditText replyEditText;
	private int contentViewId;
	private int titleResId;

	/**
	 * The layout must contain reply_outbound_text; otherwise replyEditText is null and later calls
	 * fail.
	 */
	protected ComposeReplyBaseActivity(int contentViewId, int titleResId)
	{
		this.contentViewId = contentViewId;
		this.titleResId         = titleResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(contentViewId);
		getSupportActionBar().setTitle(titleResId);

		replyEditText = (EditText) findViewById(R.id.reply_outbound_text);

		// Restores the text only when some was saved, so a fresh start keeps the field as the
		// layout defines it.
		if (savedInstanceState != null)
		{
			String replyText = savedInstanceState.getString(EXTRA_REPLY_TEXT);
			if (replyText != null)
				replyEditText.setText(replyText);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_REPLY_TEXT, replyEditText.getText().toString());
	}

	@Override
	public Dialog onCreateDialog(int id)
	{
		if (id == DIALOG_REPLY_REQUIRED)
		{
			return createReplyMessageRequiredDialog();
		}
		return super.onCreateDialog(id);
	}

	protected Dialog createReplyMessageRequiredDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with back. Its only button closes it and does nothing
		// else.
		builder.setMessage(R.string.message_required)
				.setCancelable(false)
				.setPositiveButton(R.string.reply_dialog_ok,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.cancel();
							}
						});
		return builder.create();
	}

	public static final String EXTRA_REPLY_TEXT = "replyText";
	/**
	 * Dialog id handled in onCreateDialog; other ids go to the superclass.
	 */
	protected static final int DIALOG_REPLY_REQUIRED = 1;
}
