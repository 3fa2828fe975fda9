package com.cyveria.MEClient.AmcMessaging.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyveria.MEClient.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Long-press menu of a chat message: forward, copy or delete. The choice is posted as a
 * SelectionEvent (1 forward, 2 copy, 3 delete) with the message's adapter position, for the chat
 * view to carry out.
 */
public class ChatViewMessageContextDialogFragment extends DialogFragment {

	public static final String TAG = "ChatViewMessageContextDialogFragment";

	private static final String ARG_POSITION = "position";

	public static ChatViewMessageContextDialogFragment getInstance(int position) {
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		ChatViewMessageContextDialogFragment fragment = new ChatViewMessageContextDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int position = getArguments().getInt(ARG_POSITION);
		return new AlertDialog.Builder(getActivity())
				.setItems(R.array.chat_view_message_context_options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventBus.getDefault().post(new SelectionEvent(position, which + 1));
						dialog.dismiss();
					}
				})
				.create();
	}

	public static class SelectionEvent {
		public final int position;
		public final int selectionTypeId;

		public SelectionEvent(int position, int selectionTypeId) {
			this.position = position;
			this.selectionTypeId = selectionTypeId;
		}
	}
}
