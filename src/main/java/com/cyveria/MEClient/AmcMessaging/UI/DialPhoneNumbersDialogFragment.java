package com.cyveria.MEClient.AmcMessaging.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Lists phone numbers for the user to pick. setDialog must be called before the dialog is created,
 * because onCreateDialog reads phoneList.
 */
public class DialPhoneNumbersDialogFragment extends DialogFragment implements TraceFieldInterface {
	/**
	 * A dialog the system re-created (after a rotation, say) was not given its numbers and
	 * listener through setDialog, so it closes instead of showing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (phoneList == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.select_phone_number);
		String[] phoneArray = new String[phoneList.size()];
		for (int i = 0; i < phoneList.size(); i++) {
			phoneArray[i] = phoneList.get(i);
		}
		builder.setItems(phoneArray, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only item rows (which >= 0) are forwarded to the listener.
				if (which >= 0) {
					// The weak references may have been cleared, in which case the listener
					// receives null for that button.
					listener.onPhoneSelected(phoneList.get(which), msg, ackWRButton.get(), ignWRButton.get());
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	private IPhoneSelectedListener listener;
	/**
	 * Held weakly, so an open dialog does not keep the buttons alive.
	 */
	private WeakReference<Button> ackWRButton;
	private WeakReference<Button> ignWRButton;
	private AmcMessage msg;
	private Vector<String> phoneList;

	public void setDialog(IPhoneSelectedListener listener, AmcMessage msg,
			final Button ackButton, final Button ignButton,
			Vector<String> phoneList) {
		this.listener = listener;
		ackWRButton = new WeakReference<Button>(ackButton);
		ignWRButton = new WeakReference<Button>(ignButton);
		this.msg = msg;
		this.phoneList = phoneList;
	}

	public interface IPhoneSelectedListener {
		/**
		 * Interface used to forward the phone number which was selected by
		 * user.
		 * 
		 * @param phone
		 *          - selected phone number
		 */
		public void onPhoneSelected(String phone, AmcMessage msg,
				Button ackButton, Button ignButton);
	}

	public static final String TAG = "DialPhoneNumbersDialogFragment";

public Trace _nr_trace;

	/**
	 * Holds the trace handed in through the New Relic TraceFieldInterface.
	 */
	@Override
	public void _nr_setTrace(Trace trace) {
		_nr_trace = trace;
	}

}
