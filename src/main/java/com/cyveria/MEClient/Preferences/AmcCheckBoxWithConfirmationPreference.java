package com.cyveria.MEClient.Preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.cyveria.MEClient.R;

/**
 * Required for the auto-download attachment function.
 * We would like to warn the user that by selecting the auto-download attachment option, expensive
 * charges may be incurred from their carrier.
 *
 */

public class AmcCheckBoxWithConfirmationPreference extends CheckBoxPreference
{

    public AmcCheckBoxWithConfirmationPreference(Context context)
    {
        super(context);
    }

    public AmcCheckBoxWithConfirmationPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AmcCheckBoxWithConfirmationPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This method is an overwrite of the same called by the Android framework to handle click events.
     * We turn an alarm dialog when the user enables the preference and restrict further processing
     * till he hits okay on the alert and thereby agreeing to the charges.
     **/
    @Override
    protected void onClick() {

        // Unchecking needs no confirmation and goes through the normal click path, including the
        // change listener.
        if (isChecked()) {
            //Do regular processing and bail out
            super.onClick();
            return;
        }

        //Prepare the alert dialog
        Context appContext = getContext();
        // show() needs a window, so this relies on getContext() being an Activity context.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
        String positiveButtonString = appContext.getString(R.string.ok);
        String negativeButtonString = appContext.getString(R.string.cancel);

        alertDialogBuilder.setTitle(appContext.getString(R.string.auto_download_attachments));
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder.setMessage(appContext.getString(R.string.enabling_this_feature_message));


        // Confirming calls setChecked directly and skips super.onClick, so any
        // OnPreferenceChangeListener is not consulted when enabling.
        alertDialogBuilder.setPositiveButton(positiveButtonString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // If user hits ok, set checked and do not process further
                setChecked(true);
            }
        });

        // Cancelling leaves the box unchecked and stores nothing.
        alertDialogBuilder.setNegativeButton(negativeButtonString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Handle negative click. Bail out without calling further.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // onClick returns at once. The checked state only changes later, inside the
        // positive-button callback.
        alertDialog.show();

    }

}
