/*
 * Screen where the user sets or changes the stored access code. onCreate reads the stored code and
 * the required minimum length from the shared PreferenceManager, sets length hints and hides the
 * old-code field when no code is stored yet. okClicked validates the three fields in a fixed order
 * and saves only if every check passes. Back and cancel are refused while setting a code is
 * mandatory. update reapplies the hints when the required minimum length changes after the screen
 * was built.
 */
package com.cyveria.MEClient.AccessCode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;

/**
 * Buttons in the layout call okClicked and cancelClicked by name, so both must stay public and
 * take a View.
 */
public class AccessCodeEditActivity extends AmcActivity {

	private EditText oldCodeField;
	private EditText newCodeField;
	private EditText confirmCodeField;

	/**
	 * Length of the stored code when the screen opened, 0 if none; update uses it to decide
	 * whether the typed fields must be cleared.
	 */
	private int currentAccessCodeLength;
	/**
	 * Minimum length the hints were last built for; update compares against it to skip unchanged
	 * values.
	 */
	private int currentAccessCodeMinLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle(R.string.pref_access_code_title);

		setContentView(R.layout.access_code_edit);

		PreferenceManager mgr = PreferenceManager.getInstance();
		currentAccessCodeLength = mgr.getGlobalString("ACCESS_CODE", "").length();
		currentAccessCodeMinLength = mgr.getAccessCodeRequiredMinLength();

		oldCodeField = (EditText) findViewById(R.id.access_code_old);
		newCodeField = (EditText) findViewById(R.id.access_code_new);
		confirmCodeField = (EditText) findViewById(R.id.access_code_confirm);


		// A hint is shown only when the minimum exceeds 1; for example, a minimum of 1 keeps the
		// layout's default hint.
		if(mgr.isAccessCodeRequired() && currentAccessCodeMinLength > 1){
			String requireCodeHint = getString(R.string.access_code_min_lenght_required_hint,
					currentAccessCodeMinLength);

			newCodeField.setHint(requireCodeHint);
			confirmCodeField.setHint(requireCodeHint);
		}

		if ("".equals(mgr.getGlobalString("ACCESS_CODE",""))) {
			oldCodeField.setVisibility(View.GONE);
			// Nulling the field tells okClicked to skip the old-code comparison, since there is no
			// stored code to match.
			oldCodeField = null;
		}

		// Removes the up arrow so the user cannot leave before a code is set; back and cancel
		// enforce the same rule.
		if(mgr.isAccessCodeSetRequired()){
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * Checks run in order: old code, confirmation, non-empty, minimum length; the first failure
	 * shows a dialog and returns without saving.
	 */
	public void okClicked(View v)  {
		PreferenceManager mgr = PreferenceManager.getInstance();
		if (oldCodeField != null &&
				!mgr.getGlobalString("ACCESS_CODE", "").equals(oldCodeField.getText().toString())) {
			showDialog(R.string.access_code_old_code_does_not_match);
			return;
		}

		String newAccessCode = newCodeField.getText().toString();
		String confirmedAccessCode = confirmCodeField.getText().toString();
		// Read again at click time, so a minimum changed since onCreate is honored.
		int requiredCodeLength = mgr.getAccessCodeRequiredMinLength();
		
		if (!newAccessCode.equals(confirmedAccessCode)) {
			showDialog(R.string.access_code_new_codes_do_not_match);
			return;
		}
		
		// Tested before the length check so an empty code gets the "required" message rather than
		// the length one.
		if(mgr.isAccessCodeRequired() && newAccessCode.equals("")){
			showDialog(R.string.access_code_required);			
			return;
		}

		// With a minimum of 4, "123" fails here and "1234" passes.
		if(mgr.isAccessCodeRequired() && newAccessCode.length() < requiredCodeLength){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.access_code_min_lenght_required, requiredCodeLength));
			builder.setPositiveButton("OK", null);
			AlertDialog dialog = builder.show();
			dialog.show();
			return;
		}

		mgr.setGlobalString("ACCESS_CODE", newAccessCode);

		// Clearing the code also switches the fingerprint option off.
		if(newAccessCode.equals("")) mgr.setGlobalBool("Device.AccessCode.Fingerprint", false);

		this.finish();
	}	
	
	/**
	 * showDialog is called with string resource ids, so the id doubles as the dialog's message.
	 */
	protected Dialog onCreateDialog(int id) {
		return createErrorDialogWithText(id);
	}

	public void onBackPressed() {
		if(!PreferenceManager.getInstance().isAccessCodeSetRequired()){
			super.onBackPressed();
		} else{
			showDialog(R.string.access_code_required);	
		}
	}

    /**
     * Not cancelable, so it closes only through its OK button.
     */
    private Dialog createErrorDialogWithText(int msgid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgid)
               .setCancelable(false)
               .setPositiveButton(R.string.reply_dialog_ok,
                   new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                       }
                   });
        return builder.create();
    }
	
	public void cancelClicked(View v)  {
		if(!PreferenceManager.getInstance().isAccessCodeSetRequired()) this.finish();
		else showDialog(R.string.access_code_required);
	}
	
	/**
	 * With a stored code of length 4, a minimum raised from 4 to 6 clears both new-code fields and
	 * rehints them; lowered to 3, only the cached minimum changes.
	 */
	public void update(){
		final PreferenceManager mgr = PreferenceManager.getInstance();
		final int accessCodeMinLength = mgr.getAccessCodeRequiredMinLength();
		
		if(accessCodeMinLength == currentAccessCodeMinLength) return;
		currentAccessCodeMinLength = accessCodeMinLength;
		if(accessCodeMinLength > currentAccessCodeLength){
			final String accessCodeMinLengthHint = getString(
					R.string.access_code_min_lenght_required_hint,
					accessCodeMinLength);

			// post queues the change on the view's UI thread.
			newCodeField.post(new Runnable() {
				public void run() {
					newCodeField.setHint(accessCodeMinLengthHint);
					newCodeField.setText("");
				}
			});
			
			confirmCodeField.post(new Runnable() {
				public void run() {
					confirmCodeField.setHint(accessCodeMinLengthHint);
					confirmCodeField.setText("");
				}
			});
		}
		
	}
}
