/*
 * Shows a list dialog of avatar options and passes the user's choice to a listener as one of the
 * code constants. The labels come from a string array, which differs on BlackBerry 10, and a
 * Remove entry is appended only when the fragment is shown with SELECT_CAPTURE_REMOVE_TAG. Clicks
 * are mapped back to codes by comparing the label text with string resources, so setListener must
 * be called before the user can click.
 */
package com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class EditImageDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String TAG = "EditImageDialog";

    private final Logger logger = LoggerFactory.getInstance(TAG);

    // Asset image select options
    public static final int SELECT_IMAGE = 0;
    public static final int CAPTURE_IMAGE = 1;
    public static final int SELECT_FROM_BOX = 2;
    public static final int REMOVE_IMAGE = 3;

    public static final String SELECT_CAPTURE_REMOVE_TAG = "select_capture_remove";
    public static final String SELECT_CAPTURE_TAG = "select_capture";
    /**
     * Kept as a field so onClick can read the label at the clicked position.
     */
    private ArrayAdapter<String> adapter;
    private EditImageDialogListener mListener;

    public interface EditImageDialogListener {
        /**
         * Called when one of the options are selected by the user.
         *
         * @param choose EditImageDialog.SELECT_IMAGE, EditImageDialog.CAPTURE_IMAGE or EditImageDialog.REMOVE_IMAGE
         */
        void selectedItem(int choose);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createCaptureAssetDialog();
    }

    public void setListener(EditImageDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        Resources resources = getResources();
        // Codes come from label text, not position, so the array entries must equal these string
        // resources exactly. A label matching none of them is ignored.
        String command = adapter.getItem(position);
        logger.info("Click on " + command);
        if(resources.getString(R.string.select_image).equals(command)){
            mListener.selectedItem(SELECT_IMAGE);
        }else if(resources.getString(R.string.capture_image).equals(command)){
            mListener.selectedItem(CAPTURE_IMAGE);
        }else if(resources.getString(R.string.remove_image).equals(command)) {
            mListener.selectedItem(REMOVE_IMAGE);
        }
    }
    private Dialog createCaptureAssetDialog() {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.edit_image);

        final Resources resources = getResources();
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);

        if (AmcApplication.isRunningOnBlackBerry10()) {
            adapter.addAll(resources.getStringArray(R.array.dialog_items_select_file_type_bb10));
        } else {
            adapter.addAll(resources.getStringArray(R.array.dialog_items_select_file_type_profile));
        }

        // The fragment tag used when showing the dialog decides whether Remove is offered;
        // SELECT_CAPTURE_TAG or any other tag leaves it out.
        if (SELECT_CAPTURE_REMOVE_TAG.equals(getTag())) {
            // Addition of "Remove" option
            adapter.add(resources.getString(R.string.remove_image));
        }

        PreferenceManager.getInstance().getDefaultSiteId();
        builder.setAdapter(adapter, this);
        return builder.create();
    }
}
